/*
 * Supplies AES keys in two ways: random 128-bit keys from one lazily created KeyGenerator, and
 * keys built directly from the UTF-8 bytes of a string. getProperties lazily creates a default
 * AesProperties shared by all callers. On first use it fills that object with a random key and the
 * key's hex text.
 */
package org.renmeto.encrypt.symmetrical.aes;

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
import org.renmeto.encrypt.exception.symmetrical.aes.AesException;

public class AesKeyGenerator {
    private static final Logger log = LoggerFactory.getLogger(AesKeyGenerator.class);

    /**
     * 秘钥位数（缺省）
     */
    private static final int KEY_BITS = 128;

    private AesKeyGenerator() {
    }

    private static final Object LOCK = new Object();
    private static volatile KeyGenerator keyGenerator;
    private static AesProperties properties;

    private static void init() throws AesException {
        if (BaseUtils.isNull(keyGenerator)) {
            synchronized (LOCK) {
                try {
                    if (BaseUtils.isNull(keyGenerator)) {
                        KeyGenerator generator = EncryptKeyGenerator.getKeyGenerator(AlgorithmEnum.AES.getAlgorithm());
                        // Always 128 bits, independent of any keyBits setting such as the 256
                        // default in AesProperties.
                        generator.init(KEY_BITS);
                        // The generator is published only after init(KEY_BITS). Together with the
                        // volatile field and the second null check, this means no thread sees an
                        // uninitialised generator.
                        keyGenerator = generator;
                    }
                } catch (NoSuchAlgorithmException e) {
                    log.error(e.getLocalizedMessage());
                    throw new AesException(e);
                }
            }
        }
    }

    /**
     * 获取 秘钥 key
     *
     * @return 秘钥 key
     * @throws AesException
     */
    public static SecretKey getSecretKey() throws AesException {
        init();
        // Each call returns a new random key from the shared generator.
        return keyGenerator.generateKey();
    }

    /**
     * 秘钥转十六进制字符串
     *
     */
    public static String getSecretKeyStr(SecretKey secretKey) {
        // Lowercase hex of the raw key bytes, e.g. 16 bytes give 32 characters.
        return Hex.encodeHexString(secretKey.getEncoded());
    }

    /**
     * 秘钥参数获取
     *
     * @param algorithm 加密算法
     * @param secretKey secretKey
     * @return SecretKey
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static SecretKey getSecretKey(String algorithm, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // No hashing or padding is applied: the text's UTF-8 bytes are the key. So the
        // 32-character hex from getSecretKeyStr yields a 32-byte key here, not the 16 bytes it
        // encodes.
        byte[] secretKeyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(secretKeyBytes, algorithm);
    }

    /**
     * 获取默认配置
     *
     * @return 默認配置
     * @throws AesException AesException
     */
    public static synchronized AesProperties getProperties() throws AesException {
        if (BaseUtils.isNull(properties)) {
            synchronized (LOCK) {
                if (BaseUtils.isNull(properties)) {
                    properties = new AesProperties();
                }
            }
        }

        if (BaseUtils.isEmpty(properties.getSecretKey(), properties.getAesKey())) {
            // The random key and its hex text are set together so both fields describe the same
            // key.
            properties.setAesKey(getSecretKey());
            properties.setSecretKey(getSecretKeyStr(properties.getAesKey()));
        }
        return properties;
    }

}
