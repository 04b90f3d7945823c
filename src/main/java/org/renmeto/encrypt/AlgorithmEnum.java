/*
 * Maps each algorithm constant to its standard JCA algorithm name, and resolves a name back to its
 * constant by exact, case-sensitive string comparison.
 */
package org.renmeto.encrypt;

import java.util.Arrays;

public enum AlgorithmEnum {

  /**
   * 算法
   */
  MD5("MD5"),
  SHA("SHA"),
  SHA1("SHA-1"),
  SHA256("SHA-256"),
  SHA384("SHA-384"),
  SHA512("SHA-512"),
  DES("DES"),
  DES_EDE("DESede"),
  RSA("RSA"),
  AES("AES"),
  /**
   * 数字签名
   */
  DSA("DSA"),
  ;

  private final String algorithm;

  /**
   * Overloads rather than overrides Object.equals, so it is chosen only when the argument's static
   * type is String.
   */
  public boolean equals(String algorithm) {
    return this.algorithm.equals(algorithm);
  }

  /**
   * Scans values() in declaration order; a name that matches no constant leaves the Optional
   * empty, so get() throws NoSuchElementException.
   */
  public static AlgorithmEnum enumName(String algorithm) {
    return Arrays.stream(AlgorithmEnum.values())
        .filter(algorithmEnum -> algorithmEnum.equals(algorithm)).findFirst().get();
  }

  public String getAlgorithm() {
    return algorithm;
  }

  AlgorithmEnum(String algorithm) {
    this.algorithm = algorithm;
  }
}
