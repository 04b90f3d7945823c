/*
 * Holds one process-wide RSA configuration and provides the encryption, decryption, signing and
 * verification calls that read it. The load overloads form a chain. load(KeyPair, name) picks a
 * named group entry or the root Rsa config, load(KeyPair) parses its Base64 keys into an
 * RsaProperties with defaults, and load(RsaProperties) stores that and refreshes the shared
 * Signature and Cipher fields. A load must complete before encode, decode, sign or verify, because
 * they all dereference the static properties. Overloads that take explicit keys still read the
 * algorithm, mode, IV and block sizes from the loaded properties.
 */
package org.renmeto.encrypt.asymmetric.rsa;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.bedrock.util.BaseUtils;
import org.renmeto.encrypt.entity.KeyPair;
import org.renmeto.encrypt.entity.asymmetric.Rsa;
import org.renmeto.encrypt.exception.EncryptException;
import org.renmeto.encrypt.exception.asymmetric.rsa.RsaException;

/**
 * RSA帮助类
 */
public class RsaHelper {

  private static final Logger log = LoggerFactory.getLogger(RsaHelper.class);

  /**
   * Assigned only by load(RsaProperties), and null until the first load.
   */
  private static RsaProperties properties;


  /**
   * Shared instances that load(RsaProperties) recreates when the configured sign algorithm or
   * transformation changes.
   */
  protected static Signature signature;
  protected static Cipher publicCipher;
  protected static Cipher privateCipher;

  private RsaHelper() {
  }


    /**
     * @param rsa  配置
     * @param keyPair 组内密钥对
     */
    private static void init(Rsa rsa, KeyPair keyPair) {
        // Mutates the group entry in place, so defaults copied from the root persist in the group
        // list for later loads; a value already set on the group is never overwritten.
        if (BaseUtils.isEmpty(keyPair.getKeyBits())) {
            keyPair.setKeyBits(rsa.getKeyBits());
        }
        if (BaseUtils.isEmpty(keyPair.getAlgorithm())) {
            keyPair.setAlgorithm(rsa.getAlgorithm());
        }
        if (BaseUtils.isEmpty(keyPair.getAlgorithmMode())) {
            keyPair.setAlgorithmMode(rsa.getAlgorithmMode());
        }
        if (BaseUtils.isEmpty(keyPair.getSignAlgorithm())) {
            keyPair.setSignAlgorithm(rsa.getSignAlgorithm());
        }
    }


  /**
   * RSA的初始化 （在rsa组中 查找密钥对 没有就使用默认密钥对）
   *
   * @param keyPair 使用指定非对称配置
   * @param name    组内密钥对名称
   */
  public static void load(KeyPair keyPair, String name)
      throws EncryptException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, NoSuchPaddingException {
    // The empty check runs before the type check, and the cast needs an Rsa because only that type
    // carries the enabled flags and the group list.
    if (BaseUtils.isEmpty(keyPair)) {
      throw new RsaException("keyPair 不能为空！");
    }
    if (!(keyPair instanceof Rsa)) {
      throw new RsaException(
          "load(KeyPair keyPair, String name) 需要传入 KeyPair 子类 Rsa ！");
    }
    Rsa rsa = (Rsa) keyPair;
    if (!rsa.getEnabled()) {
      throw new RsaException("Rsa enable: false");
    }
    // Matching uses name.equals, so name must be non-null when groups are enabled; the first entry
    // with an equal name wins, and later duplicates are ignored.
    if (rsa.getGroupEnabled()) {
      List<KeyPair> groupList = rsa.getGroup();
      for (KeyPair group : groupList) {
        if (name.equals(group.getName())) {
          // 组内未设置的 keyBits、algorithm、algorithmMode、signAlgorithm 用 rsa 的补齐
          init(rsa, group);
          load(group);
          return;
        }
      }
    }
    // Reached when groups are disabled or no entry matches, so the root Rsa keys and settings are
    // loaded.
    load(keyPair);
  }

  /**
   * RSA的初始化
   *
   * @param keyPair 使用指定非对称配置
   */
  public static void load(KeyPair keyPair) throws EncryptException, NoSuchAlgorithmException,
      InvalidKeySpecException, NoSuchPaddingException {
    if (BaseUtils.isEmpty(keyPair)) {
      throw new EncryptException("keyPair 不能为空！");
    }
    // A fresh RsaProperties supplies the defaults: each requireNonNullElse below keeps the key
    // pair's value and falls back to the new instance's value only when that is null.
    RsaProperties properties = new RsaProperties();
    properties.setPublicKey(keyPair.getPublicKey());
    properties.setPrivateKey(keyPair.getPrivateKey());
    // The Base64 strings are parsed here, so a malformed key fails at load time with
    // InvalidKeySpecException; the KeyFactory algorithm comes from RsaKeyGenerator's own
    // properties, not from keyPair.
    properties.setRsaPublicKey(RsaKeyGenerator.getPublicKey(keyPair.getPublicKey()));
    properties.setRsaPrivateKey(RsaKeyGenerator.getPrivateKey(keyPair.getPrivateKey()));
    properties.setIvParameter(keyPair.getIvParameter());
    properties.setAlgorithm(Objects.requireNonNullElse(keyPair.getAlgorithm(), properties.getAlgorithm()));
    properties.setAlgorithmMode(Objects.requireNonNullElse(keyPair.getAlgorithmMode(), properties.getAlgorithmMode()));
    properties.setSignAlgorithm(Objects.requireNonNullElse(keyPair.getSignAlgorithm(), properties.getSignAlgorithm()));
    properties.setKeyBits(Objects.requireNonNullElse(keyPair.getKeyBits(), properties.getKeyBits()));
    load(properties);
  }

  /**
   * RSA的初始化
   */
  public static void load(RsaProperties properties)
      throws EncryptException, NoSuchAlgorithmException, NoSuchPaddingException {
    if (BaseUtils.isEmpty(properties)) {
      throw new EncryptException("properties 不能为空！");
    }
    // Only the parsed key objects are required; the Base64 string fields are not checked.
    if (!BaseUtils.isNotEmpty(properties.getRsaPublicKey(), properties.getRsaPrivateKey())) {
      throw new EncryptException("publicKey|privateKey 不能为空！");
    }
    // Stored before the instances below are refreshed, so if getInstance then fails, the new
    // properties remain in place.
    RsaHelper.properties = properties;
    // 算法与新配置不一致时 重新创建算法实例
    if (BaseUtils.isNull(signature)
        || !Objects.equals(signature.getAlgorithm(), properties.getSignAlgorithm())) {
      signature = Signature.getInstance(properties.getSignAlgorithm());
    }
    // Both ciphers are recreated together when either is missing, when they disagree, or when
    // their transformation differs from the configured mode; they are only created here, not
    // initialised with a key.
    if (BaseUtils.isNull(publicCipher, privateCipher)
        || !Objects.equals(publicCipher.getAlgorithm(), privateCipher.getAlgorithm()) ||
        !Objects.equals(publicCipher.getAlgorithm(), properties.getAlgorithmMode())) {
      publicCipher = Cipher.getInstance(properties.getAlgorithmMode());
      privateCipher = Cipher.getInstance(properties.getAlgorithmMode());
    }
  }


  /**
   * RSA加密
   *
   * @param raw 原文字必须非空
   * @return 密文 = Base64(Rsa.Encode(原文, 公钥))
   */
  public static String encode(String raw) throws RsaException {
    // Encrypts with the parsed public key from the last load; with no prior load, properties is
    // null and this throws NullPointerException.
    return RsaUtils.encode(properties.getAlgorithm(), properties.getAlgorithmMode(),
        properties.getRsaPublicKey(), properties.getIvParameter(), raw,
        properties.getMaxEncryptBlock());
  }

  /**
   * RSA解密
   *
   * @param wrought 加密后文字必须非空
   * @return 原文 = Rsa.Decode(Base64(密文), 私钥)
   */
  public static String decode(String wrought) throws RsaException {
    // Decrypts with the loaded private key, passing the configured decrypt block size on to
    // RsaUtils.
    return RsaUtils.decode(properties.getAlgorithm(), properties.getAlgorithmMode(),
        properties.getRsaPrivateKey(), properties.getIvParameter(), wrought,
        properties.getMaxDecryptBlock());
  }

  /**
   * RSA加密
   *
   * @param publicKey 公钥（Base64 编码的密钥字节数组）
   * @param raw         原文字
   * @return 密文 = Base64(Rsa.Encode(原文, 公钥))
   */
  public static String encode(String publicKey, String raw) throws RsaException {
    try {
      // Parses the Base64 X.509 key, then delegates to the PublicKey overload; only parsing errors
      // are logged and wrapped here.
      return encode(RsaKeyGenerator.getPublicKey(publicKey), raw);
    } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
      log.error(e.getLocalizedMessage());
      throw new RsaException(e);
    }
  }

  /**
   * RSA解密
   *
   * @param privateKey 私钥（Base64 编码的密钥字节数组）
   * @param wrought    密文
   * @return 原文 = Rsa.Decode(Base64(密文), 私钥)
   */
  public static String decode(String privateKey, String wrought)
      throws EncryptException {
    try {
      // Parses a PKCS#8 key the same way as the public-key path, but wraps parsing errors in
      // EncryptException instead of RsaException.
      return decode(RsaKeyGenerator.getPrivateKey(privateKey), wrought);
    } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
      log.error(e.getLocalizedMessage());
      throw new EncryptException(e);
    }
  }

  /**
   * RSA加密
   *
   * @param raw 原文字
   * @return 密文 = Base64(Rsa.Encode(原文, 公钥))
   */
  public static String encode(PublicKey publicKey, String raw)
      throws RsaException {
    // Only the key is supplied by the caller; the algorithm, mode, IV and block size still come
    // from the loaded properties, so a load must have run.
    return RsaUtils.encode(properties.getAlgorithm(), properties.getAlgorithmMode(), publicKey,
        properties.getIvParameter(), raw, properties.getMaxEncryptBlock());
  }

  /**
   * RSA解密
   *
   * @param wrought 密文
   * @return 原文 = Rsa.Decode(Base64(密文), 私钥)
   */
  public static String decode(PrivateKey privateKey, String wrought)
      throws RsaException {
    return RsaUtils.decode(properties.getAlgorithm(), properties.getAlgorithmMode(), privateKey,
        properties.getIvParameter(), wrought, properties.getMaxDecryptBlock());
  }


  /**
   * Signs with the loaded private key under the configured signature algorithm.
   */
  public static String sign(String wrought) throws RsaException {
    return RsaUtils.sign(properties.getSignAlgorithm(), properties.getRsaPrivateKey(), wrought);
  }

  /**
   * Verifies with the loaded public key under the same signature algorithm that sign uses.
   */
  public static Boolean verify(String wrought, String sign) throws RsaException {
    return RsaUtils.verify(properties.getSignAlgorithm(), properties.getRsaPublicKey(), wrought,
        sign);
  }

  public static String sign(String privateKey, String wrought) throws RsaException {
    try {
      return sign(RsaKeyGenerator.getPrivateKey(privateKey), wrought);
    } catch (NoSuchAlgorithmException | InvalidKeySpecException | EncryptException e) {
      log.error(e.getLocalizedMessage());
      throw new RsaException(e);
    }
  }

  public static Boolean verify(String publicKey, String wrought, String sign)
      throws RsaException {
    try {
      return verify(RsaKeyGenerator.getPublicKey(publicKey), wrought, sign);
    } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
      log.error(e.getLocalizedMessage());
      throw new RsaException(e);
    }
  }

  public static String sign(PrivateKey privateKey, String wrought) throws RsaException {
    return RsaUtils.sign(properties.getSignAlgorithm(), privateKey, wrought);
  }

  public static Boolean verify(PublicKey publicKey, String wrought, String sign)
      throws RsaException {
    return RsaUtils.verify(properties.getSignAlgorithm(), publicKey, wrought, sign);
  }

  /**
   * Returns the live shared instance, so changes made through its setters affect every later call.
   */
  public static RsaProperties getProperties() {
    return properties;
  }
}
