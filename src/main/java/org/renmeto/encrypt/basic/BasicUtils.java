/*
 * Hashes a byte array in one call with the named MessageDigest algorithm; unknown names throw
 * NoSuchAlgorithmException.
 */
package org.renmeto.encrypt.basic;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BasicUtils {

    private BasicUtils() {}

    public static byte[] digest(String algorithm, byte[] raw) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm).digest(raw);
    }
}
