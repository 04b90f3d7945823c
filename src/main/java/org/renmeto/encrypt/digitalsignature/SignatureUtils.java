/*
 * Signs text or checks a signature with a Signature object the caller supplies, carrying
 * signatures as Base64 text. Any failure is logged and rethrown as DigitalSignatureException.
 */
package org.renmeto.encrypt.digitalsignature;

import java.security.Signature;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.encrypt.exception.digitalsignature.DigitalSignatureException;

/***************************************
 * @desc 数字签名工具类
 ***************************************/
public class SignatureUtils {
    private static final Logger log = LoggerFactory.getLogger(SignatureUtils.class);

    private SignatureUtils() {}

    /**
     * 用私钥对信息生成数字签名
     */
    public static String sign(Signature signature, String wrought) throws DigitalSignatureException {
        // The Signature must already be initialized for signing with a private key; otherwise sign
        // throws, and the exception is wrapped below.
        try {
            // 用私钥对信息生成数字签名
            signature.update(wrought.getBytes());

            // The raw signature bytes are Base64-encoded so the result is printable text; verify
            // reverses this step.
            return new String(Base64.encodeBase64(signature.sign()));

        } catch (Exception e) {
            log.error(e.getLocalizedMessage());
            throw new DigitalSignatureException(e);
        }
    }

    /**
     * 校验数字签名
     */
    public static Boolean verify(Signature signature, String wrought, String sign) throws DigitalSignatureException {
        try {
            // Must feed the same bytes used when signing; getBytes uses the default charset on
            // both sides.
            signature.update(wrought.getBytes());

            // A signature that decodes but does not match returns false, while malformed signature
            // bytes can throw SignatureException, which becomes DigitalSignatureException.
            return signature.verify(Base64.decodeBase64(sign.getBytes()));

        } catch (Exception e) {
            log.error(e.getLocalizedMessage());
            throw new DigitalSignatureException(e);
        }
    }
}
