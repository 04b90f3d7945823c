/*
 * Keeps one shared DSA configuration (key objects and signature algorithm) and signs or verifies
 * text by passing those settings to DsaUtils. load must run first, because every sign and verify
 * overload reads the static properties. That includes the overloads that take explicit keys, which
 * still read the signature algorithm and the key-factory algorithm from it. load(KeyPair) decodes
 * Base64 key strings into key objects and then hands off to load(DsaProperties), which validates
 * and installs them.
 */
package org.renmeto.encrypt.digitalsignature.dsa;

import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.bedrock.util.BaseUtils;
import org.renmeto.encrypt.entity.KeyPair;
import org.renmeto.encrypt.exception.EncryptException;

/***************************************
 * @desc DSA算法处理类
 ***************************************/
public class DsaHelper {
    private static final Logger log = LoggerFactory.getLogger(DsaHelper.class);

    private DsaHelper() {}

    /**
     * Replaced as a whole by each successful load; read by every sign and verify call.
     */
    private static DsaProperties properties;

    /**
     * Cached Signature that load builds for the configured signature algorithm.
     */
    protected static Signature signature;

    /**
     * 根据密钥对加载DSA配置
     *
     * @param keyPair 配置对象
     */
    public static void load(KeyPair keyPair) throws EncryptException, NoSuchAlgorithmException, InvalidKeySpecException {
        if (BaseUtils.isEmpty(keyPair)) {
            throw new EncryptException("keyPair 不能为空！");
        }
        // A fresh object carries the default key-factory and signature algorithms from the
        // DsaProperties initializer, until setSignAlgorithm below overrides the latter.
        DsaProperties properties = new DsaProperties();
        properties.setPublicKey(keyPair.getPublicKey());
        properties.setPrivateKey(keyPair.getPrivateKey());
        // Decoding uses the default key-factory algorithm; malformed key bytes throw
        // InvalidKeySpecException out of load.
        properties.setDsaPublicKey(DsaKeyGenerator.getPublicKey(properties.getAlgorithm(), keyPair.getPublicKey()));
        properties.setDsaPrivateKey(DsaKeyGenerator.getPrivateKey(properties.getAlgorithm(), keyPair.getPrivateKey()));
        properties.setSignAlgorithm(keyPair.getSignAlgorithm());
        // Delegating repeats the checks on the decoded keys and installs the result.
        load(properties);
    }

    /**
     * 加载DSA配置
     *
     * @param properties 配置对象
     */
    public static void load(DsaProperties properties) throws EncryptException, NoSuchAlgorithmException {
        if (BaseUtils.isEmpty(properties)) {
            throw new EncryptException("properties 不能为空！");
        }
        // Only the decoded key objects are checked here, so the Base64 strings may be absent when
        // properties are built by hand.
        if (!BaseUtils.isNotEmpty(properties.getDsaPublicKey(), properties.getDsaPrivateKey())) {
            throw new EncryptException("publicKey|privateKey 不能为空！");
        }
        // Installed before the Signature lookup, so an unknown signature algorithm throws after
        // the new properties are already in place.
        DsaHelper.properties = properties;
        // Keeps the existing Signature when its algorithm name already matches, so repeated loads
        // with the same algorithm reuse the instance.
        if (BaseUtils.isNull(signature) || !Objects.equals(signature.getAlgorithm(), properties.getSignAlgorithm())) {
            signature = Signature.getInstance(properties.getSignAlgorithm());
        }
    }

    /**
     * 用对象中私钥对信息生成数字签名
     */
    public static String sign(String wrought) throws EncryptException {
        return DsaUtils.sign(properties.getSignAlgorithm(), properties.getDsaPrivateKey(), wrought);
    }

    /**
     * 用对象中公钥校验数字签名
     */
    public static Boolean verify(String wrought, String sign) throws EncryptException {
        return DsaUtils.verify(properties.getSignAlgorithm(), properties.getDsaPublicKey(), wrought, sign);
    }

    /**
     * 用私钥对信息生成数字签名
     */
    public static String sign(String privateKey, String wrought) throws EncryptException {
        try {
            // Decodes the Base64 PKCS#8 string with the configured key-factory algorithm, then
            // signs through the PrivateKey overload; an EncryptException from signing is wrapped
            // in another EncryptException.
            return sign(DsaKeyGenerator.getPrivateKey(properties.getAlgorithm(), privateKey), wrought);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | EncryptException e) {
            log.error(e.getLocalizedMessage());
            throw new EncryptException(e);
        }
    }

    /**
     * 校验数字签名
     */
    public static Boolean verify(String publicKey, String wrought, String sign) throws EncryptException {
        try {
            // Decodes the Base64 X.509 string the same way; unlike sign, errors from the
            // verification itself pass through unwrapped.
            return verify(DsaKeyGenerator.getPublicKey(properties.getAlgorithm(), publicKey), wrought, sign);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            log.error(e.getLocalizedMessage());
            throw new EncryptException(e);
        }
    }

    /**
     * 用私钥对信息生成数字签名
     */
    public static String sign(PrivateKey privateKey, String wrought) throws EncryptException {
        return DsaUtils.sign(properties.getSignAlgorithm(), privateKey, wrought);
    }

    /**
     * 校验数字签名
     */
    public static Boolean verify(PublicKey publicKey, String wrought, String sign) throws EncryptException {
        return DsaUtils.verify(properties.getSignAlgorithm(), publicKey, wrought, sign);
    }

    public static DsaProperties getProperties() {
        return properties;
    }
}
