/*
 * Tests DSA signing through DsaHelper with loaded keys, with key strings and with key objects. It
 * also tests DsaUtils with an algorithm name, loading from a KeyPair entity, and SignatureUtils
 * with a Signature object set up by the caller.
 */
package org.renmeto.encrypt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.Signature;

import org.junit.jupiter.api.Test;
import org.renmeto.encrypt.asymmetric.rsa.RsaKeyGenerator;
import org.renmeto.encrypt.digitalsignature.SignatureUtils;
import org.renmeto.encrypt.digitalsignature.dsa.DsaHelper;
import org.renmeto.encrypt.digitalsignature.dsa.DsaKeyGenerator;
import org.renmeto.encrypt.digitalsignature.dsa.DsaProperties;
import org.renmeto.encrypt.digitalsignature.dsa.DsaUtils;
import org.renmeto.encrypt.entity.KeyPair;

class DsaTest {

    @Test
    void dsaSignsAndVerifiesWithLoadedKeysKeyStringsAndKeyObjects() throws Exception {
        // The helper's sign and verify with no key arguments use the keys given to load.
        DsaProperties properties = new DsaProperties();
        properties.setDsaPublicKey(DsaKeyGenerator.getPublicKey());
        properties.setDsaPrivateKey(DsaKeyGenerator.getPrivateKey());
        DsaHelper.load(properties);
        String sign = DsaHelper.sign("message");
        assertTrue(DsaHelper.verify("message", sign));
        // Changing one letter of the text must make the check fail.
        assertFalse(DsaHelper.verify("massage", sign));
        String publicKey = DsaKeyGenerator.getPublicKeyStr();
        // The overloads take key strings and key objects in place of the loaded keys.
        assertTrue(DsaHelper.verify(publicKey, "message", DsaHelper.sign(DsaKeyGenerator.getPrivateKeyStr(), "message")));
        assertTrue(DsaHelper.verify(DsaKeyGenerator.getPublicKey(), "message", DsaHelper.sign(DsaKeyGenerator.getPrivateKey(), "message")));
        sign = DsaUtils.sign("SHA256withDSA", DsaKeyGenerator.getPrivateKey(), "message");
        assertTrue(DsaUtils.verify("SHA256withDSA", DsaKeyGenerator.getPublicKey(), "message", sign));
    }

    @Test
    void dsaLoadsKeyStringsFromKeyPair() throws Exception {
        // A fresh pair, unrelated to the generator's keys, proves that the keys loaded from the
        // entity are the ones used for signing.
        java.security.KeyPair other = java.security.KeyPairGenerator.getInstance("DSA").generateKeyPair();
        KeyPair keyPair = new KeyPair();
        keyPair.setPublicKey(DsaKeyGenerator.getPublicKeyStr(other.getPublic()));
        keyPair.setPrivateKey(DsaKeyGenerator.getPrivateKeyStr(other.getPrivate()));
        keyPair.setSignAlgorithm("SHA256withDSA");
        // The entity supplies both key strings and the signature algorithm name.
        DsaHelper.load(keyPair);
        assertTrue(DsaHelper.verify(other.getPublic(), "message", DsaHelper.sign("message")));
    }

    @Test
    void signatureUtilsSignsAndVerifiesWithCallersSignature() throws Exception {
        // SignatureUtils works with whatever state the caller put the Signature in: signing after
        // initSign, verifying after initVerify.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(RsaKeyGenerator.getPrivateKey());
        String sign = SignatureUtils.sign(signature, "message");
        signature.initVerify(RsaKeyGenerator.getPublicKey());
        assertTrue(SignatureUtils.verify(signature, "message", sign));
        // The same object is set up for verifying again before the second check.
        signature.initVerify(RsaKeyGenerator.getPublicKey());
        assertFalse(SignatureUtils.verify(signature, "massage", sign));
    }
}
