/*
 * Produces DES keys in two ways: random ones from a lazily built KeyGenerator, or fixed ones from
 * the UTF-8 bytes of a string. It also lazily makes a shared DesProperties filled with a random
 * key. The generator and the properties object are each created once under LOCK with a double null
 * check, and later calls reuse them.
 */
package org.renmeto.encrypt.symmetrical.des;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.bedrock.util.BaseUtils;
import org.renmeto.encrypt.AlgorithmEnum;
import org.renmeto.encrypt.EncryptKeyGenerator;
import org.renmeto.encrypt.exception.symmetrical.des.DesException;

/**
 * 首先，需要大家了解，DES先有一个算法叫DES（Data Encription Standard 数据加密标准），然后有一个工具叫Cipher（密码/加密），
 * 最后我们能在Java 中使用更方便更快捷的实现DES算法。
 */

public class DesKeyGenerator {

    private static final Logger log = LoggerFactory.getLogger(DesKeyGenerator.class);

    /**
     * 56 is the DES key size given to KeyGenerator.init; the generated key still encodes to 8
     * bytes, because each byte carries a parity bit.
     */
    private static final int KEY_BITS = 56;

    private DesKeyGenerator() {
    }

    private static final Object LOCK = new Object();

    /**
     * volatile lets the unlocked first check in init see a fully set-up generator.
     */
    private static volatile KeyGenerator keyGenerator;
    private static DesProperties properties;

    private static void init() throws DesException {
        if (BaseUtils.isNull(keyGenerator)) {
            synchronized (LOCK) {
                try {

                    if (BaseUtils.isNull(keyGenerator)) {
                        KeyGenerator generator = EncryptKeyGenerator.getKeyGenerator(AlgorithmEnum.DES.getAlgorithm());
                        generator.init(KEY_BITS);
                        // The field is assigned only after init(KEY_BITS), so other threads never
                        // see an uninitialised generator.
                        keyGenerator = generator;
                    }
                } catch (NoSuchAlgorithmException e) {
                    log.error(e.getLocalizedMessage());
                    throw new DesException(e);
                }
            }
        }
    }

    /**
     * 获取密钥
     *
     * @return javax.crypto.SecretKey
     **/
    public static SecretKey getSecretKey() throws DesException {
        init();
        // Each call gives a new random key.
        return keyGenerator.generateKey();
    }

    /**
     * 获取密钥字符串
     *
     * @param secretKey 密钥
     * @return java.lang.String
     */
    public static String getSecretKeyStr(SecretKey secretKey) {
        // Writes each key byte as two hex digits, so an 8-byte DES key becomes a 16-character
        // string.
        return Hex.encodeHexString(secretKey.getEncoded());
    }

    /**
     * Uses the string's UTF-8 bytes, not their hex decoding. A 16-character hex string from
     * getSecretKeyStr therefore gives a 16-byte key, not the original 8 bytes.
     */
    public static SecretKey getSecretKey(String algorithm, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] secretKeyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(secretKeyBytes, algorithm);
    }

    public static synchronized DesProperties getProperties() throws DesException {
        if (BaseUtils.isNull(properties)) {
            synchronized (LOCK) {
                if (BaseUtils.isNull(properties)) {
                    properties = new DesProperties();
                }
            }
        }
        // When the key fields are empty, a random key is generated and its hex form is saved as
        // secretKey, so both fields describe the same key.
        if (BaseUtils.isEmpty(properties.getSecretKey(), properties.getDesKey())) {
            properties.setDesKey(getSecretKey());
            properties.setSecretKey(getSecretKeyStr(properties.getDesKey()));
        }


        return properties;
    }


}
