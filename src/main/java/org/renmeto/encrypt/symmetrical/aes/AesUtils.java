/*
 * Encrypts and decrypts text with a symmetric cipher picked by algorithm and mode names.
 * Encryption turns the text into UTF-8 bytes, runs them through a Cipher set up by
 * CipherUtils.prepCipher in encrypt mode, and Base64-encodes the output. Decryption runs the same
 * steps backwards: Base64 decoding, the cipher in decrypt mode, then UTF-8 decoding. Checked
 * cryptographic failures are logged with key and data masked and rethrown as AesException. The
 * class holds no state, so calls need no set order.
 */
package org.renmeto.encrypt.symmetrical.aes;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.encrypt.AlgorithmEnum;
import org.renmeto.encrypt.AlgorithmModeEnum;
import org.renmeto.encrypt.CipherUtils;
import org.renmeto.encrypt.exception.symmetrical.aes.AesException;

public class AesUtils {

    private static final Logger log = LoggerFactory.getLogger(AesUtils.class);

    private AesUtils() {
    }

    protected static SecureRandom getSecureRandom() {
        return new SecureRandom();
    }


    /**
     * Turns the two names into enums, lets CipherUtils.prepCipher build and initialise a Cipher
     * with the key, IV string and mode (Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE), then
     * processes all of stuff in one doFinal call. A new Cipher is made on every call, so no Cipher
     * object is shared between callers.
     */
    protected static byte[] actuator(String algorithm, String algorithmMode, Key secretKey, String ivParameter, int mode, byte[] stuff)
            throws InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {


        AlgorithmEnum algorithmEnum = AlgorithmEnum.enumName(algorithm);
        AlgorithmModeEnum algorithmModeEnum = AlgorithmModeEnum.enumName(algorithmMode);

        Cipher cipher = CipherUtils.prepCipher(algorithmEnum, algorithmModeEnum, secretKey, ivParameter, mode);

        // In decrypt mode doFinal throws IllegalBlockSizeException or BadPaddingException when the
        // input length or padding does not fit the cipher, as happens with a wrong key or damaged
        // text.
        return cipher.doFinal(stuff);
    }

    /**
     * 加密前转换
     *
     * @param todo 待加密字符串
     * @return UTF-8 字节数组
     */
    protected static byte[] encryptBefore(String todo) {
        return todo.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 加密后编码
     *
     * @param todo 加密后的byte数组
     * @return Base64 编码字符串
     */
    protected static String encryptAfter(byte[] todo) {
        return Base64.getEncoder().encodeToString(todo);
    }

    /**
     * 解密前解码
     *
     * @param todo 待解密的 Base64 字符串
     * @return 解密前byte数组
     */
    protected static byte[] decryptBefore(String todo) {
        return Base64.getDecoder().decode(todo);
    }

    protected static String decryptAfter(byte[] todo) {
        // Byte sequences that are not valid UTF-8 become replacement characters here rather than
        // causing an error.
        return new String(todo, StandardCharsets.UTF_8);
    }


    public static String encode(String algorithm, String algorithmMode, SecretKey secretKey, String ivParameter, String raw)
            throws AesException {

        // Runs outside the try, so a null raw ends in a NullPointerException, not an AesException.
        byte[] before = encryptBefore(raw);

        try {
            byte[] execute = actuator(algorithm, algorithmMode, secretKey, ivParameter, Cipher.ENCRYPT_MODE, before);
            return encryptAfter(execute);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            // The key and the plaintext are passed as "***", so only the algorithm, mode and IV
            // reach the log.
            log.error("encode error! algorithm {}, algorithmMode {}, secretKey {}, ivParameter {}, mode Cipher.ENCRYPT_MODE , before {}", algorithm, algorithmMode, "***", ivParameter, "***");
            // The original exception is kept as the cause.
            throw new AesException(e);
        }
    }


    public static String decode(String algorithm, String algorithmMode, SecretKey secretKey, String ivParameter, String wrought)
            throws AesException {
        // A string that is not valid Base64 makes the decoder throw IllegalArgumentException,
        // which is unchecked, is not caught below and reaches the caller unwrapped.
        byte[] before = decryptBefore(wrought);

        try {
            byte[] execute = actuator(algorithm, algorithmMode, secretKey, ivParameter, Cipher.DECRYPT_MODE, before);
            return decryptAfter(execute);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            log.error("decode error! algorithm {}, algorithmMode {}, secretKey {}, ivParameter {}, mode Cipher.ENCRYPT_MODE , before {}", algorithm, algorithmMode, "***", ivParameter, "***");
            throw new AesException(e);
        }
    }

}
