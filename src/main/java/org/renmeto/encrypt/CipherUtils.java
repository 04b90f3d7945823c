/*
 * Builds a javax.crypto Cipher for one transformation and initialises it for encryption or
 * decryption. The init form depends on the transformation: a plain key, the original RSA key, a
 * key with an IV made from a UTF-8 string, or a key with a fresh SecureRandom. The mode argument
 * is passed straight to Cipher.init, where 1 and 2 are Cipher.ENCRYPT_MODE and DECRYPT_MODE.
 */
package org.renmeto.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

  private CipherUtils() {
  }


  /**
   * 校验并初始化Cipher对象
   *
   * @param algorithm     算法
   * @param algorithmMode 加密算法模式
   * @param secretKey     秘钥
   * @param ivParameter   向量
   * @param mode          模式:1加密 2解密
   * @return 初始化后的 Cipher
   */
  public static Cipher prepCipher(AlgorithmEnum algorithm, AlgorithmModeEnum algorithmMode,
      Key secretKey, String ivParameter, int mode)
      throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
    Cipher cipher = Cipher.getInstance(algorithmMode.getAlgorithmMode());
    // Rewraps the raw key bytes under the algorithm name for the symmetric branches; the RSA
    // branches below pass the original key object instead.
    Key key = new SecretKeySpec(secretKey.getEncoded(), algorithm.getAlgorithm());
    switch (algorithmMode) {
      case DES_ECB_NO_PADDING:
        cipher.init(mode, key);
        break;
      case RSA_ECB_OAEPWITHSHA256ANDMGF1PADDING:
      case RSA:
      case RSA_NONE_NO_PADDING:
      case RSA_NONE_OAEPWITHSHA__256ANDMGF1PADDING:
        cipher.init(mode, secretKey);
        break;
      case AES_CBC_PKCS5PADDING:
      case DES_EDE_CBC_PKCS5Padding:
        // The IV is the UTF-8 bytes of ivParameter, so its byte count must equal the cipher block
        // size, e.g. 16 ASCII characters for AES or 8 for DESede; otherwise init throws
        // InvalidAlgorithmParameterException.
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes(StandardCharsets.UTF_8));
        cipher.init(mode, key, iv);
        break;
      case AES:
      case DES:
        SecureRandom random = new SecureRandom();
        cipher.init(mode, key, random);
        break;
      // Any other constant falls through here, and the cipher is returned without init.
      default:
    }
    return cipher;
  }

}
