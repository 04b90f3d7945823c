/*
 * Caches one KeyGenerator and one KeyPairGenerator in static fields. Each is replaced only when
 * the requested algorithm name differs from the cached instance's, so repeated calls with the same
 * name return the same object.
 */
package org.renmeto.encrypt;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.KeyGenerator;

import org.renmeto.bedrock.util.BaseUtils;

public class EncryptKeyGenerator {

  private static KeyGenerator keyGenerator;
  private static KeyPairGenerator keyPairGenerator;

  private EncryptKeyGenerator() {
  }

  public static KeyGenerator getKeyGenerator(String algorithm) throws NoSuchAlgorithmException {
    if (BaseUtils.isNull(keyGenerator) || !Objects.equals(algorithm, keyGenerator.getAlgorithm())) {
      keyGenerator = KeyGenerator.getInstance(algorithm);
    }
    return keyGenerator;
  }

  public static KeyPairGenerator getKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException {
    // A reused generator keeps whatever initialize() settings its last caller gave it; fetching it
    // again does not reset the key size.
    if (BaseUtils.isNull(keyPairGenerator) || !Objects.equals(algorithm, keyPairGenerator.getAlgorithm())) {
      keyPairGenerator = KeyPairGenerator.getInstance(algorithm);
    }
    return keyPairGenerator;
  }

}
