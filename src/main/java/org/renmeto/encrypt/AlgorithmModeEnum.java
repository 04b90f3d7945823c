/*
 * Maps each constant to a JCA transformation string, either a bare algorithm name or an
 * algorithm/mode/padding triple. CipherUtils passes the string to Cipher.getInstance and switches
 * on the constant to choose how the cipher is initialised. Lookup by string works the same way as
 * in AlgorithmEnum.
 */
package org.renmeto.encrypt;

import java.util.Arrays;

public enum AlgorithmModeEnum {

  /**
   * 消息摘要算法
   */
  MD5("MD5"),
  SHA("SHA"),
  SHA1("SHA-1"),
  SHA256("SHA-256"),
  SHA384("SHA-384"),
  SHA512("SHA-512"),

  /**
   * 对称算法
   */
  // DES 加密算法（密钥字节数>=8）
  DES("DES"),
  // DES 加密算法（算法，模式和填充）
  DES_ECB_NO_PADDING("DES/ECB/NoPadding"),
  // DESede 加密（三重加密）
  DES_EDE_CBC_PKCS5Padding("DESede/CBC/PKCS5Padding"),

  /**
   * 非对称算法
   */
  // 如果最后的 PADDING 没设定 那么加密解密要一致
  RSA("RSA"),
  RSA_NONE_NO_PADDING("RSA/None/NoPadding"),
  RSA_NONE_OAEPWITHSHA__256ANDMGF1PADDING("RSA/None/OAEPWITHSHA-256ANDMGF1PADDING"),
  RSA_ECB_OAEPWITHSHA256ANDMGF1PADDING("RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING"),

  /**
   * 对称算法
   */
  AES("AES"),
  AES_CBC_PKCS5PADDING("AES/CBC/PKCS5Padding"),

  /**
   * 数字签名算法
   */
  MD5withRSA("MD5withRSA");


  private final String algorithmMode;

  /**
   * Matches through the String overload of equals below, so the comparison is exact and
   * case-sensitive; an unknown string makes get() throw NoSuchElementException.
   */
  public static AlgorithmModeEnum enumName(String algorithmMode) {
    return Arrays.stream(AlgorithmModeEnum.values())
        .filter(algorithmModeEnum -> algorithmModeEnum.equals(algorithmMode)).findFirst().get();
  }


  /**
   * An overload, not an override of Object.equals, so it only applies when the argument is
   * statically typed as String.
   */
  public boolean equals(String algorithmMode) {
    return this.algorithmMode.equals(algorithmMode);
  }

  public String getAlgorithmMode() {
    return algorithmMode;
  }


  AlgorithmModeEnum(String algorithmMode) {
    this.algorithmMode = algorithmMode;
  }
}
