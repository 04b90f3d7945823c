/*
 * Turns MD5 digests of strings or bytes into hex text, upper case through a nibble lookup table or
 * lower case through BigInteger. The settings live in one static MD5Properties object. load or
 * setProperties replace it, and encode creates a default one lazily when none is present. Every
 * call reads that shared object, so swapping it changes all later output.
 */
package org.renmeto.encrypt.basic.md5;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.bedrock.util.BaseUtils;
import org.renmeto.encrypt.basic.BasicUtils;
import org.renmeto.encrypt.exception.EncryptException;

/***************************************
 * @desc MD5工具类
 ***************************************/
public class MD5Utils {

    private static final Logger log = LoggerFactory.getLogger(MD5Utils.class);

    private MD5Utils() {}

    /**
     * Shared by all callers; null until load, setProperties or the first encode call.
     */
    private static MD5Properties properties;

    /**
     * Supplies default settings so that encode works without a prior load.
     */
    private static void init() {
        if (BaseUtils.isEmpty(properties)) {
            properties = new MD5Properties();
        }
    }

    /**
     * 加载MD5配置
     *
     * @param properties 配置对象
     */
    public static void load(MD5Properties properties) throws EncryptException {
        if (BaseUtils.isEmpty(properties)) {
            throw new EncryptException("properties 不能为空！");
        }
        MD5Utils.properties = properties;
    }

    private static String byteToHex(byte[] byteArray) {
        // BigInteger.toString writes letters in lower case, which is why the lower-case path uses
        // it. It drops leading zeros, so the result is padded back to two digits a byte.
        String hex = new BigInteger(properties.getSignum(), byteArray).toString(properties.getRadix());
        // Two characters per byte: for a 16-byte digest whose first byte is 0x0A, BigInteger gives
        // "a..." in 31 characters, and padding to 32 restores "0a...".
        return String.format("%" + byteArray.length * 2 + "s", hex).replace(' ', '0');
    }

    private static String byteArrayToHex(byte[] byteArray) {
        char[] hexDigits = properties.getHexDigits();
        // new一个字符数组，这个就是用来组成结果字符串的（解释一下：一个byte是八位二进制，也就是2位十六进制字符
        // 所以字符数组长度是字节数组长度的2倍）
        char[] resultCharArray = new char[byteArray.length * 2];
        // 遍历字节数组，通过位运算（位运算效率高），转换成字符放到字符数组中去
        int index = 0;
        for (byte b : byteArray) {
            // The byte widens to an int with sign extension, so the mask keeps the index in 0 to
            // 15. For 0xAB (-85) the int is 0xFFFFFFAB, shifted it is 0x0FFFFFFA, masked it is
            // 0xA, giving 'A'. The next line masks the low nibble 0xB to 'B'.
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        // 字符数组组合成字符串返回
        return new String(resultCharArray);
    }

    /**
     * 根据String字符串生成大写字母md5加密
     */
    public static String encode(String raw) throws EncryptException {
        // Defaults to upper case; the empty-input check happens in the byte overload.
        return encode(raw.getBytes(), false);
    }

    /**
     * 根据String字符串生成md5加密，isLower为true时输出小写字母
     */
    public static String encode(String raw, boolean isLower) throws EncryptException {
        // When BaseUtils reports raw as empty, returns "" instead of the digest of zero bytes.
        if (BaseUtils.isEmpty(raw)) {
            return "";
        }
        // String.getBytes uses the platform default charset, so non-ASCII text can hash
        // differently on JVMs with different defaults.
        return encode(raw.getBytes(), isLower);
    }

    /**
     * 根据byte字节数组生成大写字母md5加密
     */
    public static String encode(byte[] raw) throws EncryptException {
        return encode(raw, false);
    }

    /**
     * 根据byte字节数组生成md5加密，isLower为true时输出小写字母
     */
    public static String encode(byte[] raw, boolean isLower) throws EncryptException {
        if (BaseUtils.isEmpty(raw)) {
            return "";
        }
        if (BaseUtils.isEmpty(properties)) {
            init();
        }
        byte[] bytes;
        try {
            // The algorithm comes from the current properties, so a replaced configuration can
            // pick another digest; an unknown name is wrapped in EncryptException.
            bytes = BasicUtils.digest(properties.getAlgorithm(), raw);
        } catch (NoSuchAlgorithmException e) {
            throw new EncryptException(e);
        }
        // Both paths emit two characters per byte, which is 32 characters for an MD5 digest.
        return isLower ? byteToHex(bytes) : byteArrayToHex(bytes);
    }

    public static MD5Properties getProperties() {
        return properties;
    }

    public static void setProperties(MD5Properties properties) {
        MD5Utils.properties = properties;
    }
}
