/*
 * Signs text with a private key and checks a signature with a public key, for any signature
 * algorithm name the JDK knows. Each call builds its own Signature object, initialises it for
 * signing or for verifying, and hands it to SignatureUtils for the rest of the work.
 */
package org.renmeto.encrypt.digitalsignature.dsa;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.encrypt.digitalsignature.SignatureUtils;
import org.renmeto.encrypt.exception.digitalsignature.DigitalSignatureException;
import org.renmeto.encrypt.exception.digitalsignature.dsa.DsaException;

/***************************************
 * @desc DSA签名工具类
 ***************************************/
public class DsaUtils {
    private static final Logger log = LoggerFactory.getLogger(DsaUtils.class);

    private DsaUtils() {}

    /**
     * 用私钥对信息生成数字签名
     */
    public static String sign(String signAlgorithm, PrivateKey privateKey, String wrought) throws DsaException {
        try {
            // An unknown algorithm name fails here with NoSuchAlgorithmException.
            Signature signature = Signature.getInstance(signAlgorithm);
            // A key of the wrong type fails here with InvalidKeyException, for example an RSA
            // private key with "SHA256withDSA".
            signature.initSign(privateKey);
            return SignatureUtils.sign(signature, wrought);
        } catch (DigitalSignatureException | InvalidKeyException | NoSuchAlgorithmException e) {
            // Every failure is logged and then rethrown as DsaException with the original as its
            // cause, so callers handle one checked type.
            log.error(e.getLocalizedMessage());
            throw new DsaException(e);
        }
    }

    /**
     * 用公钥校验数字签名
     */
    public static Boolean verify(String signAlgorithm, PublicKey publicKey, String wrought, String sign) throws DsaException {
        try {
            // As in sign, a fresh Signature per call means no object is shared between calls or
            // threads.
            Signature signature = Signature.getInstance(signAlgorithm);
            signature.initVerify(publicKey);
            return SignatureUtils.verify(signature, wrought, sign);
        } catch (DigitalSignatureException | InvalidKeyException | NoSuchAlgorithmException e) {
            log.error(e.getLocalizedMessage());
            throw new DsaException(e);
        }
    }
}
