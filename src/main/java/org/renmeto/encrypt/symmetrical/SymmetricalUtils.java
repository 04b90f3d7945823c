package org.renmeto.encrypt.symmetrical;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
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
import org.renmeto.encrypt.exception.symmetrical.SymmetricalException;

public class SymmetricalUtils {
    private static final Logger log = LoggerFactory.getLogger(SymmetricalUtils.class);

    /**
     * 执行
     *
     * @param algorithm        算法：AES/DES
     * @param algorithmMode    模式
     * @param secretKey        加密秘钥
     * @param ivParameter      iv
     * @param mode             加解密模式
     * @param stuff            待处理数据
     * @return 加密/解密数据
     * @throws InvalidAlgorithmParameterException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    protected static byte[] actuator(String algorithm, String algorithmMode, Key secretKey, String ivParameter, int mode, byte[] stuff) throws InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        AlgorithmEnum algorithmEnum = AlgorithmEnum.enumName(algorithm);
        AlgorithmModeEnum algorithmModeEnum = AlgorithmModeEnum.enumName(algorithmMode);
        Cipher cipher = CipherUtils.prepCipher(algorithmEnum, algorithmModeEnum, secretKey, ivParameter, mode);
        return cipher.doFinal(stuff);
    }

    /**
     * 加密之前执行
     *
     * @param todo 待处理
     * @return 结果
     */
    protected static byte[] encryptBefore(String todo) {
        return todo.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 加密之后执行
     *
     * @param todo 待处理
     * @return 结果
     */
    protected static String encryptAfter(byte[] todo) {
        return Base64.getEncoder().encodeToString(todo);
    }

    /**
     * 解密之前执行
     *
     * @param todo 待处理
     * @return 结果
     */
    protected static byte[] decryptBefore(String todo) {
        return Base64.getDecoder().decode(todo);
    }

    /**
     * 解密之后执行
     *
     * @param todo 待处理
     * @return 结果
     */
    protected static String decryptAfter(byte[] todo) {
        return new String(todo, StandardCharsets.UTF_8);
    }

    /**
     * 加密
     *
     * @param algorithm     算法：AES/DES
     * @param algorithmMode 模式
     * @param secretKey     加密秘钥
     * @param ivParameter   iv
     * @param raw           原生数据
     * @return 加密后数据
     */
    public static String encode(String algorithm, String algorithmMode, SecretKey secretKey, String ivParameter, String raw) throws SymmetricalException {
        byte[] before = encryptBefore(raw);
        try {
            byte[] execute = actuator(algorithm, algorithmMode, secretKey, ivParameter, Cipher.ENCRYPT_MODE, before);
            return encryptAfter(execute);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException |
                IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            log.error("encode error! algorithm {}, algorithmMode {}, secretKey {}, ivParameter {}, mode Cipher.ENCRYPT_MODE , before length {}"
                    , algorithm, algorithmMode, secretKey, ivParameter, before.length);
            throw new SymmetricalException(e);
        }
    }

    /**
     * 解密
     *
     * @param algorithm     算法：AES/DES
     * @param algorithmMode 模式
     * @param secretKey     加密秘钥
     * @param ivParameter   iv
     * @param wrought       待解密数据
     * @return 解密的数据
     */
    public static String decode(String algorithm, String algorithmMode, SecretKey secretKey, String ivParameter, String wrought) throws SymmetricalException {
        byte[] before = decryptBefore(wrought);
        try {
            byte[] execute = actuator(algorithm, algorithmMode, secretKey, ivParameter, Cipher.DECRYPT_MODE, before);
            return decryptAfter(execute);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException |
                IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            log.error("decode error! algorithm {}, algorithmMode {}, secretKey {}, ivParameter {}, mode Cipher.DECRYPT_MODE , before {}"
                    , algorithm, algorithmMode, secretKey, ivParameter, before);
            throw new SymmetricalException(e);
        }
    }
}
