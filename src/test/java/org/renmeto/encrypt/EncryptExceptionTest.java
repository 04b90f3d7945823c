/*
 * Checks that failures reach callers as the library's own exceptions. assertThrows asks for the
 * EncryptException base type, and assertInstanceOf then asks for the specific subtype of each
 * failure.
 */
package org.renmeto.encrypt;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.Signature;

import org.junit.jupiter.api.Test;
import org.renmeto.encrypt.asymmetric.rsa.RsaHelper;
import org.renmeto.encrypt.asymmetric.rsa.RsaKeyGenerator;
import org.renmeto.encrypt.basic.md5.MD5Properties;
import org.renmeto.encrypt.basic.md5.MD5Utils;
import org.renmeto.encrypt.digitalsignature.SignatureUtils;
import org.renmeto.encrypt.digitalsignature.dsa.DsaUtils;
import org.renmeto.encrypt.exception.EncryptException;
import org.renmeto.encrypt.exception.asymmetric.AsymmetricException;
import org.renmeto.encrypt.exception.digitalsignature.DigitalSignatureException;
import org.renmeto.encrypt.exception.digitalsignature.dsa.DsaException;
import org.renmeto.encrypt.exception.symmetrical.SymmetricalException;
import org.renmeto.encrypt.symmetrical.SymmetricalUtils;
import org.renmeto.encrypt.symmetrical.des.DesKeyGenerator;

class EncryptExceptionTest {

    @Test
    void failuresComeOutAsTheLibrarysOwnExceptions() throws Exception {
        // With NoPadding, DES needs input in whole 8-byte blocks, and "7 bytes" is one byte short.
        assertInstanceOf(SymmetricalException.class, assertThrows(EncryptException.class,
                () -> SymmetricalUtils.encode("DES", "DES/ECB/NoPadding", DesKeyGenerator.getSecretKey(), null, "7 bytes")));
        // A string that is not a key makes RSA verify fail.
        assertInstanceOf(AsymmetricException.class, assertThrows(EncryptException.class,
                () -> RsaHelper.verify("not a key", "message", "sign")));
        // An RSA private key cannot start a DSA signature.
        assertInstanceOf(DsaException.class, assertThrows(EncryptException.class,
                () -> DsaUtils.sign("SHA256withDSA", RsaKeyGenerator.getPrivateKey(), "message")));
        // This Signature was never initialised, so signing with it fails.
        assertInstanceOf(DigitalSignatureException.class, assertThrows(EncryptException.class,
                () -> SignatureUtils.sign(Signature.getInstance("SHA256withDSA"), "message")));
        MD5Properties properties = new MD5Properties();
        properties.setAlgorithm("NO-SUCH-DIGEST");
        // An unknown digest name fails only when encode runs; the finally block restores the
        // default so other tests still get MD5.
        MD5Utils.load(properties);
        try {
            assertThrows(EncryptException.class, () -> MD5Utils.encode("a"));
        } finally {
            MD5Utils.setProperties(null);
        }
    }
}
