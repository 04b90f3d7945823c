/*
 * Static RSA helpers: encode turns a UTF-8 string into Base64 ciphertext with a public key, decode
 * reverses that with a private key, and sign and verify make and check signatures. Both cipher
 * directions go through actuator, which resolves the algorithm names to enums, gets a cipher in
 * the right mode from CipherUtils.prepCipher and passes it to subLevel, which runs the input
 * through in chunks and joins the outputs. sign and verify share one static Signature, rebuilt
 * only when the requested algorithm changes, and are synchronized so that one call's init and use
 * of it cannot interleave with another's.
 */
package org.renmeto.encrypt.asymmetric.rsa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.encrypt.AlgorithmEnum;
import org.renmeto.encrypt.AlgorithmModeEnum;
import org.renmeto.encrypt.CipherUtils;
import org.renmeto.encrypt.digitalsignature.SignatureUtils;
import org.renmeto.encrypt.exception.asymmetric.rsa.RsaException;
import org.renmeto.encrypt.exception.digitalsignature.DigitalSignatureException;

public class RsaUtils {
    private static final Logger log = LoggerFactory.getLogger(RsaUtils.class);
    /**
     * Shared by sign and verify, which create or replace it and re-initialise it with their own
     * key on every call.
     */
    protected static Signature signature;
    /**
     * 不允许外部 new
     */
    private RsaUtils() {
    }

    /**
     * 默认采用 Base64
     *
     * @param str String
     *
     * @return byte[]
     */
    protected static byte[] decodeBase64(String str) {
        return Base64.decodeBase64(str);
    }

    /**
     * 默认采用 Base64
     *
     * @param bytes byte[]
     *
     * @return String
     */
    protected static String encodeBase64(byte[] bytes) {
        return Base64.encodeBase64String(bytes);
    }

    /**
     * 加密
     *
     * @param secretKey 密钥
     * @param stuff     要处理的数据
     *
     * @return 结果
     */
    protected static byte[] actuator(String algorithm, String algorithmMode, PublicKey secretKey, String ivParameter, byte[] stuff, int maxBlock)
                    throws InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException,
                    BadPaddingException, IOException {
        //算法枚举
        AlgorithmEnum algorithmEnum = AlgorithmEnum.enumName(algorithm);
        //算法模式枚举
        AlgorithmModeEnum algorithmModeEnum = AlgorithmModeEnum.enumName(algorithmMode);
        //准备
        Cipher cipher = CipherUtils.prepCipher(algorithmEnum, algorithmModeEnum, secretKey, ivParameter, Cipher.ENCRYPT_MODE);
        // Each chunk encrypts to a block as long as the key, 128 bytes for 1024 bits, so 100 input
        // bytes with maxBlock 62 become two chunks (62 and 38) and 256 bytes of output.
        ByteArrayOutputStream out = subLevel(stuff, cipher, maxBlock);
        byte[] execute = out.toByteArray();
        out.close();
        return execute;
    }

    /**
     * 解密
     *
     * @param secretKey 密钥
     * @param stuff     要处理的数据
     *
     * @return 结果
     */
    protected static String actuator(String algorithm, String algorithmMode, PrivateKey secretKey, String ivParameter, byte[] stuff, int maxBlock)
                    throws NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, IOException, InvalidKeyException,
                    InvalidAlgorithmParameterException {
        AlgorithmEnum algorithmEnum = AlgorithmEnum.enumName(algorithm);
        AlgorithmModeEnum algorithmModeEnum = AlgorithmModeEnum.enumName(algorithmMode);

        Cipher cipher = CipherUtils.prepCipher(algorithmEnum, algorithmModeEnum, secretKey, ivParameter, Cipher.DECRYPT_MODE);
        ByteArrayOutputStream out = subLevel(stuff, cipher, maxBlock);
        // The chunks are joined before UTF-8 decoding because encryption split the raw UTF-8 bytes
        // at arbitrary points, which can cut a multibyte character in two.
        String execute = out.toString("UTF-8");
        out.close();
        return execute;
    }

    /**
     * 加解密的单独处理
     *
     * @param stuff    要处理的数据
     * @param cipher   密码器
     * @param maxBlock 最大块
     *
     * @return 结果
     */
    protected static ByteArrayOutputStream subLevel(byte[] stuff, Cipher cipher, int maxBlock) throws IllegalBlockSizeException, BadPaddingException {
        // Each doFinal is a separate RSA operation, and the cipher resets after it, so the same
        // cipher serves every chunk; maxBlock must be positive, which encode and decode ensure by
        // replacing zero or negative values.
        int inputLen = stuff.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加解密
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For decryption the chunk size has to equal the key's byte length, e.g. 256 ciphertext
        // bytes with maxBlock 128 are read at offsets 0 and 128, then the loop ends at 256; empty
        // input skips the loop and yields an empty result.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > maxBlock) {
                cache = cipher.doFinal(stuff, offSet, maxBlock);
            } else {
                cache = cipher.doFinal(stuff, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Recomputed from the chunk count, so only the last chunk can be shorter than
            // maxBlock.
            offSet = i * maxBlock;
        }
        return out;
    }

    /**
     * 加密的方法过度
     *
     * @param algorithm       AlgorithmEnum
     * @param algorithmMode   AlgorithmModeEnum
     * @param publicKey       PublicKey
     * @param ivParameter     String
     * @param raw             String
     * @param maxEncryptBlock int
     *
     * @return String
     *
     * @throws RsaException
     */
    public static String encode(String algorithm, String algorithmMode, PublicKey publicKey, String ivParameter, String raw, int maxEncryptBlock) throws RsaException {
        //要处理的数据
        byte[] before = raw.getBytes(StandardCharsets.UTF_8);
        byte[] execute;
        try {
            //负数或0时采用默认加密最大块
            if (maxEncryptBlock <= 0) {
                // 117 is 128 key bytes minus the 11-byte PKCS#1 v1.5 padding; under the OAEP
                // SHA-256 default mode the limit is 128 - 2*32 - 2 = 62, the default in
                // RsaProperties, so 117 suits only PKCS#1 padding.
                maxEncryptBlock = 117;
            }
            execute = RsaUtils.actuator(algorithm, algorithmMode, publicKey, ivParameter, before, maxEncryptBlock);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | IOException | InvalidAlgorithmParameterException e) {
            log.error(e.getLocalizedMessage());
            // Every cipher failure reaches callers as an RsaException carrying the original cause.
            throw new RsaException(e);
        }
        // Base64 lets the binary ciphertext travel as a string, and decode expects that same
        // encoding.
        return RsaUtils.encodeBase64(execute);
    }

    /**
     * 解密的方法过度
     *
     * @param algorithm       AlgorithmEnum
     * @param algorithmMode   AlgorithmModeEnum
     * @param privateKey      PrivateKey
     * @param ivParameter     String
     * @param wrought         String
     * @param maxDecryptBlock int
     *
     * @return String
     *
     * @throws RsaException
     */
    public static String decode(String algorithm, String algorithmMode, PrivateKey privateKey, String ivParameter, String wrought, int maxDecryptBlock) throws RsaException {
        //要处理的数据
        byte[] before = RsaUtils.decodeBase64(wrought);
        try {
            //负数或0时采用默认解密最大块
            if (maxDecryptBlock <= 0) {
                // 128 is the byte length of a 1024-bit key; ciphertext from a larger key needs its
                // own block size passed in.
                maxDecryptBlock = 128;
            }
            return RsaUtils.actuator(algorithm, algorithmMode, privateKey, ivParameter, before, maxDecryptBlock);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException | IOException e) {
            log.error(e.getLocalizedMessage());
            throw new RsaException(e);
        }
    }

    /**
     * 签名的方法过度
     *
     * @param signAlgorithm String
     * @param privateKey    PrivateKey
     * @param wrought       String
     *
     * @return String
     *
     * @throws RsaException
     */
    public static synchronized String sign(String signAlgorithm, PrivateKey privateKey, String wrought) throws RsaException {
        try {
            // A new Signature is made when none is cached or when the name differs from the cached
            // one's; a null name reuses the cached object, whatever its algorithm.
            if (Objects.isNull(RsaUtils.signature)
                    || (signAlgorithm != null && !signAlgorithm.equals(RsaUtils.signature.getAlgorithm()))) {
                signature = Signature.getInstance(signAlgorithm);
            }
            // initSign resets the shared object with this key, so data or mode from an earlier
            // sign or verify does not carry over.
            signature.initSign(privateKey);
            return SignatureUtils.sign(signature, wrought);
        } catch (DigitalSignatureException | InvalidKeyException | NoSuchAlgorithmException e) {
            log.error(e.getLocalizedMessage());
            throw new RsaException(e);
        }
    }

    /**
     * 签名验证的方法过度
     *
     * @param signAlgorithm String
     * @param publicKey     PublicKey
     * @param wrought       String
     * @param sign          String
     *
     * @return Boolean
     *
     * @throws RsaException
     */
    public static synchronized Boolean verify(String signAlgorithm, PublicKey publicKey, String wrought, String sign) throws RsaException {
        try {
            if (Objects.isNull(RsaUtils.signature)
                    || (signAlgorithm != null && !signAlgorithm.equals(RsaUtils.signature.getAlgorithm()))) {
                signature = Signature.getInstance(signAlgorithm);
            }
            // The same object switches to verify mode here; the class-level lock of the static
            // synchronized methods stops a concurrent sign from re-initialising it before
            // SignatureUtils.verify finishes.
            signature.initVerify(publicKey);
            return SignatureUtils.verify(signature, wrought, sign);
        } catch (DigitalSignatureException | InvalidKeyException | NoSuchAlgorithmException e) {
            log.error(e.getLocalizedMessage());
            throw new RsaException(e);
        }
    }
}
