package org.renmeto.encrypt.basic;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/***************************************
 * @desc JSON Web Tokens 生成工具类，header.payload.signature
 * （1）header：带有哪些信息，包括算法和token类型
 * （2）payload：附带一些与用户相关的信息，最后进行base64处理，不可存放敏感信息
 * （3）signature：拼接前两者，采取相同算法，加上前面的盐值，组成三个部分，base64的处理，进行拼接，生成JWT
 *
 ***************************************/
public class JWTUtils {

    /**
     * Default HMAC key for every overload without a sign argument; setSign replaces it for all
     * later calls.
     */
    private static String sign = "JWT_SIGN_PLACEHOLDER";

    private JWTUtils() {}

    /**
     * 根据传入的负载信息生成token
     *
     * @param map 数据map
     * @return 签名
     */
    public static String generatorToken(Map<String, String> map) {
        // No exp claim is added, so verification will never reject this token for age.
        return generatorToken(map, sign);
    }

    /**
     * 根据传入的负载信息、盐值生成token
     *
     * @param map  数据map
     * @param sign 签名中混入的盐值
     * @return 签名
     */
    public static String generatorToken(Map<String, String> map, String sign) {
        JWTCreator.Builder builder = JWT.create();
        // Each map entry becomes a string claim in the payload.
        map.forEach(builder::withClaim);

        return builder.sign(Algorithm.HMAC256(sign));
    }

    /**
     * 根据传入的负载信息生成token
     *
     * @param map  数据map
     * @param date token到期时间
     * @return 签名
     */
    public static String generatorToken(Map<String, String> map, Date date) {
        return generatorToken(map, date, sign);
    }

    /**
     * 根据传入的负载信息、盐值生成token
     *
     * @param map  数据map
     * @param date token到期时间
     * @param sign 签名中混入的盐值
     * @return 签名
     */
    public static String generatorToken(Map<String, String> map, Date date, String sign) {
        JWTCreator.Builder builder = JWT.create();
        map.forEach(builder::withClaim);
        // The exp claim is written here; verify later rejects the token once this time has passed.
        builder.withExpiresAt(date);

        return builder.sign(Algorithm.HMAC256(sign));
    }

    /**
     * 解析token
     *
     * @param token token字符串
     * @return token中包含的有效负载
     */
    public static Map<String, String> parseToken(String token) {
        return parseToken(token, sign);
    }

    /**
     * 根据盐值解析token
     *
     * @param token token字符串
     * @param sign  盐值
     * @return token中包含的有效负载
     */
    public static Map<String, String> parseToken(String token, String sign) {
        Map<String, String> map = new HashMap<>();

        // verify throws if the signature does not match this key or the token has expired, so no
        // map is returned in those cases.
        DecodedJWT verify = JWT.require(Algorithm.HMAC256(sign)).build().verify(token);
        // Every claim is read as a string, so numeric claims such as exp come back as null in the
        // map.
        verify.getClaims().forEach((k, v) -> map.put(k, v.asString()));
        return map;
    }

    public static String getSign() {
        return sign;
    }

    public static void setSign(String sign) {
        // Static and shared, so every caller signs and checks with the new key from now on.
        JWTUtils.sign = sign;
    }
}
