/*
 * Tests RSA encryption of text longer than one block and RSA signing through RsaHelper and
 * RsaUtils. It covers loaded keys, key strings and key objects, plain "RSA" mode, concurrent
 * signing, and loading a named group from an Rsa entity.
 */
package org.renmeto.encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.renmeto.encrypt.asymmetric.rsa.RsaHelper;
import org.renmeto.encrypt.asymmetric.rsa.RsaKeyGenerator;
import org.renmeto.encrypt.asymmetric.rsa.RsaProperties;
import org.renmeto.encrypt.asymmetric.rsa.RsaUtils;
import org.renmeto.encrypt.entity.KeyPair;
import org.renmeto.encrypt.entity.asymmetric.Rsa;
import org.renmeto.encrypt.exception.asymmetric.rsa.RsaException;

class RsaTest {
    /** Longer than one RSA block in either mode. */
    private static final String LONG = "非对称加密 block by block. ".repeat(12);

    /**
     * A fresh 1024-bit pair, unrelated to the generator's keys, for the cases that must fail.
     */
    private static java.security.KeyPair otherKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    @Test
    void rsaEncodesAndDecodesLongTextWithLoadedKeysKeyStringsAndKeyObjects() throws Exception {
        RsaProperties properties = RsaKeyGenerator.getRsaProperties();
        RsaHelper.load(properties);
        assertEquals(LONG, RsaHelper.decode(RsaHelper.encode(LONG)));
        // The key-string overloads take the Base64 strings held by the properties.
        assertEquals(LONG, RsaHelper.decode(properties.getPrivateKey(), RsaHelper.encode(properties.getPublicKey(), LONG)));
        assertEquals(LONG, RsaHelper.decode(RsaKeyGenerator.getPrivateKey(), RsaHelper.encode(RsaKeyGenerator.getPublicKey(), LONG)));
        // Decoding with a private key that does not match the encoding key must throw RsaException
        // rather than return other text.
        assertThrows(RsaException.class, () -> RsaHelper.decode(otherKeys().getPrivate(), RsaHelper.encode(LONG)));
    }

    @Test
    void rsaModeRsaHandlesLongText() throws Exception {
        RsaProperties properties = new RsaProperties();
        // With the mode set to plain "RSA", the long text must still round-trip.
        properties.setAlgorithmMode("RSA");
        properties.setRsaPublicKey(RsaKeyGenerator.getPublicKey());
        properties.setRsaPrivateKey(RsaKeyGenerator.getPrivateKey());
        RsaHelper.load(properties);
        assertEquals(LONG, RsaHelper.decode(RsaHelper.encode(LONG)));
    }

    @Test
    void rsaSignsAndVerifiesWithLoadedKeysKeyStringsAndKeyObjects() throws Exception {
        RsaProperties properties = RsaKeyGenerator.getRsaProperties();
        RsaHelper.load(properties);
        String sign = RsaHelper.sign("message");
        assertTrue(RsaHelper.verify("message", sign));
        assertFalse(RsaHelper.verify("massage", sign));
        assertTrue(RsaHelper.verify(properties.getPublicKey(), "message", RsaHelper.sign(properties.getPrivateKey(), "message")));
        // A signature made with the generator's private key must not pass under an unrelated
        // public key.
        assertFalse(RsaHelper.verify(otherKeys().getPublic(), "message", RsaHelper.sign(RsaKeyGenerator.getPrivateKey(), "message")));
        sign = RsaUtils.sign("SHA256withRSA", RsaKeyGenerator.getPrivateKey(), "message");
        assertTrue(RsaUtils.verify("SHA256withRSA", RsaKeyGenerator.getPublicKey(), "message", sign));
    }

    @Test
    void rsaUtilsSignsAndVerifiesFromSeveralThreads() throws Exception {
        // 400 sign-then-verify tasks on 4 threads, each with its own text, check that RsaUtils
        // keeps no signing state shared between threads.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            String text = "message " + i;
            results.add(pool.submit(() -> RsaUtils.verify("SHA256withRSA", RsaKeyGenerator.getPublicKey(), text,
                    RsaUtils.sign("SHA256withRSA", RsaKeyGenerator.getPrivateKey(), text))));
        }
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
        pool.shutdown();
    }

    @Test
    void rsaEntityUsesNamedGroupWithParentSettingsElseParentKeys() throws Exception {
        java.security.KeyPair keys = otherKeys();
        // The group sets its own name, keys and signature algorithm but no algorithm mode.
        KeyPair group = new KeyPair();
        group.setName("g");
        group.setSignAlgorithm("SHA256withRSA");
        group.setPublicKey(RsaKeyGenerator.getPublicKeyStr(keys.getPublic()));
        group.setPrivateKey(RsaKeyGenerator.getPrivateKeyStr(keys.getPrivate()));
        Rsa rsa = new Rsa();
        rsa.setAlgorithmMode("RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING");
        rsa.setPublicKey(RsaKeyGenerator.getPublicKeyStr());
        rsa.setPrivateKey(RsaKeyGenerator.getPrivateKeyStr());
        rsa.setEnabled(true);
        rsa.setGroupEnabled(true);
        rsa.setGroup(List.of(group));
        // Loading by group name fills the group's missing mode from the parent, which changes the
        // group object itself, and loads the group's keys.
        RsaHelper.load(rsa, "g");
        assertEquals(rsa.getAlgorithmMode(), group.getAlgorithmMode());
        assertEquals(group.getPublicKey(), RsaHelper.getProperties().getPublicKey());
        // The helper's signature passes under the group's public key, so the group's private key
        // signed it.
        assertTrue(RsaUtils.verify("SHA256withRSA", keys.getPublic(), "message", RsaHelper.sign("message")));
        // A name that matches no group falls back to the parent's own keys.
        RsaHelper.load(rsa, "other");
        assertEquals(rsa.getPublicKey(), RsaHelper.getProperties().getPublicKey());
        rsa.setEnabled(false);
        // A disabled entity is refused with this exact message; a plain KeyPair that is not an Rsa
        // entity is refused, and so is null.
        assertEquals("Rsa enable: false", assertThrows(RsaException.class, () -> RsaHelper.load(rsa, "g")).getMessage());
        assertThrows(RsaException.class, () -> RsaHelper.load(new KeyPair(), "g"));
        assertThrows(RsaException.class, () -> RsaHelper.load(null, "g"));
    }
}
