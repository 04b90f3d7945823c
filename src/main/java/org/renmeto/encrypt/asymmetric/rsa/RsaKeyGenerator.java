/*
 * Generates one key pair lazily, caches it for the whole process, and converts keys to and from
 * Base64 strings in X.509 form for public keys and PKCS#8 form for private keys. A shared
 * RsaProperties, created on demand or supplied through setProperties, provides the algorithm name
 * and key size. getRsaProperties fills that instance with the generated keys when its key fields
 * are empty. Lazy setup uses double-checked locking on a single lock object.
 */
package org.renmeto.encrypt.asymmetric.rsa;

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
import org.renmeto.encrypt.EncryptKeyGenerator;
import org.renmeto.encrypt.exception.EncryptException;
import org.renmeto.encrypt.exception.asymmetric.rsa.RsaException;

/**
 * RSA 密钥生成器
 */

public class RsaKeyGenerator {

  private static final Logger log = LoggerFactory.getLogger(RsaKeyGenerator.class);

  private static final Object LOCK = new Object();
  private static RsaProperties properties;

  private static KeyPairGenerator keyPairGenerator;
  /**
   * Volatile so that a thread which sees a non-null pair at the unlocked check also sees the fully
   * built pair.
   */
  private static volatile KeyPair keyPair;

  private RsaKeyGenerator() {
  }

  private static void init() throws RsaException {
    initProperties();
    // A pair is generated only when the generator or the pair is missing; once both exist, later
    // calls return the same pair even if properties change.
    if (BaseUtils.isNull(keyPairGenerator, keyPair)) {
      synchronized (LOCK) {
        try {
          if (BaseUtils.isNull(keyPairGenerator, keyPair)) {
            // EncryptKeyGenerator may hand back its cached generator, so initialize must set the
            // configured key size here before generating.
            keyPairGenerator = EncryptKeyGenerator.getKeyPairGenerator(properties.getAlgorithm());
            keyPairGenerator.initialize(properties.getKeyBits());
            keyPair = keyPairGenerator.generateKeyPair();
          }
        } catch (NoSuchAlgorithmException e) {
          log.error(e.getLocalizedMessage());
          throw new RsaException(e);
        }
      }
    }
  }

    /**
     * 获取密钥对（首次调用时生成）
     *
     * @return 密钥对
     * @throws RsaException
     */
    public static KeyPair getKeyPair() throws RsaException {
        // Every key accessor below goes through here, so the first call to any of them triggers
        // generation.
        init();
        return keyPair;
    }

  public static PublicKey getPublicKey() throws RsaException {
    return getKeyPair().getPublic();
  }

  public static PrivateKey getPrivateKey() throws RsaException {
    return getKeyPair().getPrivate();
  }

  public static String getPublicKeyStr() throws EncryptException {
    // Returns the key's standard encoding (X.509 for a public key) in Base64, which is the form
    // getPublicKey(String) parses back.
    return Base64.encodeBase64String(getKeyPair().getPublic().getEncoded());
  }


  public static String getPrivateKeyStr() throws EncryptException {
    // Returns the PKCS#8 encoding in Base64, which is the form getPrivateKey(String) parses back.
    return Base64.encodeBase64String(getKeyPair().getPrivate().getEncoded());
  }

  public static String getPublicKeyStr(PublicKey publicKey) {
    return Base64.encodeBase64String(publicKey.getEncoded());
  }


  public static String getPrivateKeyStr(PrivateKey privateKey) {
    return Base64.encodeBase64String(privateKey.getEncoded());
  }


  public static PublicKey getPublicKey(String publicKey)
      throws NoSuchAlgorithmException, InvalidKeySpecException {
    initProperties();
    // The KeyFactory algorithm comes from the shared properties, not from the key string; a null
    // argument throws NullPointerException at getBytes.
    KeyFactory keyFactory = KeyFactory.getInstance(properties.getAlgorithm());
    byte[] decodedKey = Base64.decodeBase64(publicKey.getBytes());
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
    return keyFactory.generatePublic(keySpec);
  }

    /**
     * 按 PKCS#8 编码解析私钥
     *
     * @param privateKey 私钥字符串（Base64）
     * @return PrivateKey
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PrivateKey getPrivateKey(String privateKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        initProperties();
        KeyFactory keyFactory = KeyFactory.getInstance(properties.getAlgorithm());
        // Only PKCS#8 bytes parse; any other key structure fails in generatePrivate with
        // InvalidKeySpecException.
        byte[] decodedKey = Base64.decodeBase64(privateKey.getBytes());
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * The unlocked check skips locking once properties is set, and the second check inside the
     * lock stops two threads from each creating an instance.
     */
    private static void initProperties() {
        if (BaseUtils.isNull(properties)) {
            synchronized (LOCK) {
                if (BaseUtils.isNull(properties)) {
                    properties = new RsaProperties();
                }
            }
        }
    }

    /**
     * 获取带有密钥的 非对称配置
     *
     * @return 非对称配置
     * @throws EncryptException
     */
    public static RsaProperties getRsaProperties() throws EncryptException {
        initProperties();
        // When the key fields are judged empty, all four are filled from the cached generated
        // pair, and each string is the Base64 form of the key set just before it.
        if (BaseUtils.isEmpty(
                properties.getPublicKey(), properties.getPrivateKey())
                || BaseUtils.isEmpty(
                properties.getRsaPublicKey(), properties.getRsaPrivateKey())) {
            properties.setRsaPublicKey(getPublicKey());
            properties.setRsaPrivateKey(getPrivateKey());
            properties.setPublicKey(getPublicKeyStr(properties.getRsaPublicKey()));
            properties.setPrivateKey(getPrivateKeyStr(properties.getRsaPrivateKey()));
        }
        return properties;
    }

    /**
     * Replaces the shared instance without locking; a pair that init has already generated is
     * kept, because init only checks the generator and the pair.
     */
    public static void setProperties(RsaProperties properties) {
        RsaKeyGenerator.properties = properties;
    }

}
