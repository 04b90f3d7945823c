/*
 * Produces and caches one DSA key pair for the process, and converts keys to and from Base64 text.
 * init generates the pair on first access, using the algorithm and keyBits values set at that
 * moment. The static string converters work independently and accept any algorithm name. Public
 * keys are encoded in X.509 form and private keys in PKCS#8, so the output of getPublicKeyStr can
 * be fed back to getPublicKey(algorithm, string).
 */
package org.renmeto.encrypt.digitalsignature.dsa;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.bedrock.util.BaseUtils;
import org.renmeto.encrypt.AlgorithmEnum;
import org.renmeto.encrypt.EncryptKeyGenerator;
import org.renmeto.encrypt.exception.digitalsignature.DigitalSignatureException;

/***************************************
 * @desc DSA密钥生成器
 ***************************************/
public class DsaKeyGenerator {
    private static final Logger log = LoggerFactory.getLogger(DsaKeyGenerator.class);

    private DsaKeyGenerator() {}

    /**
     * Guards first-time generation so that concurrent callers don't each build a generator and a
     * pair.
     */
    private static final Object LOCK = new Object();
    private static String algorithm = AlgorithmEnum.DSA.getAlgorithm();
    private static int keyBits = 1024;
    private static KeyPairGenerator keyPairGenerator;
    /**
     * volatile so that a pair published inside the lock is seen fully by threads that take the
     * unlocked path.
     */
    private static volatile KeyPair keyPair;

    private static void init() throws DigitalSignatureException {
        // The outer check avoids locking once the pair exists; the inner check, under LOCK, stops
        // a thread that waited on the lock from generating again.
        if (BaseUtils.isNull(keyPairGenerator, keyPair)) {
            synchronized (LOCK) {
                try {
                    if (BaseUtils.isNull(keyPairGenerator, keyPair)) {
                        // setAlgorithm and setKeyBits only affect a pair generated after they are
                        // called.
                        keyPairGenerator = EncryptKeyGenerator.getKeyPairGenerator(algorithm);
                        // Providers reject key sizes they don't support with
                        // InvalidParameterException, which is not caught by the
                        // NoSuchAlgorithmException handler.
                        keyPairGenerator.initialize(keyBits);
                        // One pair is generated, once, under the lock.
                        keyPair = keyPairGenerator.generateKeyPair();
                    }
                } catch (NoSuchAlgorithmException e) {
                    log.error(e.getLocalizedMessage());
                    throw new DigitalSignatureException(e);
                }
            }
        }
    }

    public static KeyPair getKeyPair() throws DigitalSignatureException {
        init();
        return keyPair;
    }

    public static PublicKey getPublicKey() throws DigitalSignatureException {
        return getKeyPair().getPublic();
    }

    public static PrivateKey getPrivateKey() throws DigitalSignatureException {
        return getKeyPair().getPrivate();
    }

    public static String getPublicKeyStr() throws DigitalSignatureException {
        // getEncoded yields the X.509 SubjectPublicKeyInfo bytes, which getPublicKey(String,
        // String) below accepts.
        return Base64.encodeBase64String(getKeyPair().getPublic().getEncoded());
    }

    public static String getPrivateKeyStr() throws DigitalSignatureException {
        // getEncoded yields PKCS#8 bytes, the form getPrivateKey(String, String) expects.
        return Base64.encodeBase64String(getKeyPair().getPrivate().getEncoded());
    }

    public static String getPublicKeyStr(PublicKey publicKey) {
        return Base64.encodeBase64String(publicKey.getEncoded());
    }

    public static String getPrivateKeyStr(PrivateKey privateKey) {
        return Base64.encodeBase64String(privateKey.getEncoded());
    }

    public static PublicKey getPublicKey(String algorithm, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The algorithm must match the key's own, such as the DSA default for keys from this
        // class; a mismatch makes key generation throw InvalidKeySpecException.
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        // 读取公钥
        byte[] decodedKey = Base64.decodeBase64(publicKey.getBytes());
        // Treats the decoded bytes as X.509 SubjectPublicKeyInfo; bytes in another format fail in
        // generatePublic.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);

        return keyFactory.generatePublic(keySpec);
    }

    public static PrivateKey getPrivateKey(String algorithm, String privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        // 读取私钥
        byte[] decodedKey = Base64.decodeBase64(privateKey.getBytes());
        // Treats the bytes as PKCS#8, the form that getPrivateKeyStr produces.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);

        return keyFactory.generatePrivate(keySpec);
    }

    public static String getAlgorithm() {
        return algorithm;
    }

    public static void setAlgorithm(String algorithm) {
        DsaKeyGenerator.algorithm = algorithm;
    }

    public static int getKeyBits() {
        return keyBits;
    }

    public static void setKeyBits(int keyBits) {
        DsaKeyGenerator.keyBits = keyBits;
    }
}
