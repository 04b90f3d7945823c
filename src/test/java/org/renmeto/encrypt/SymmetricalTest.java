/*
 * Tests AES and DES through their helpers with loaded keys, key strings and SecretKey objects. It
 * covers loading named groups from Aes and Des entities and the name-driven SymmetricalUtils, and
 * fixes some ciphertexts exactly.
 */
package org.renmeto.encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;
import org.renmeto.encrypt.entity.KeyPair;
import org.renmeto.encrypt.entity.symmetrical.Aes;
import org.renmeto.encrypt.entity.symmetrical.Des;
import org.renmeto.encrypt.exception.symmetrical.aes.AesException;
import org.renmeto.encrypt.exception.symmetrical.des.DesException;
import org.renmeto.encrypt.symmetrical.SymmetricalUtils;
import org.renmeto.encrypt.symmetrical.aes.AesHelper;
import org.renmeto.encrypt.symmetrical.aes.AesKeyGenerator;
import org.renmeto.encrypt.symmetrical.aes.AesProperties;
import org.renmeto.encrypt.symmetrical.des.DesHelper;
import org.renmeto.encrypt.symmetrical.des.DesKeyGenerator;

class SymmetricalTest {
    private static final String TEXT = "对称加密 text";
    /**
     * Sixteen ASCII characters, so the same string serves as an AES IV and as a 128-bit AES key.
     */
    private static final String IV = "0123456789abcdef";

    /**
     * Builds a group entry holding only a name, a key and an optional IV; every other setting is
     * left null.
     */
    private static KeyPair keyPair(String name, String secretKey, String ivParameter) {
        KeyPair keyPair = new KeyPair();
        keyPair.setName(name);
        keyPair.setSecretKey(secretKey);
        keyPair.setIvParameter(ivParameter);
        return keyPair;
    }

    @Test
    void aesEncodesAndDecodesWithLoadedKeyKeyStringAndSecretKey() throws Exception {
        AesProperties properties = AesKeyGenerator.getProperties();
        properties.setIvParameter(IV);
        AesHelper.load(properties);
        assertEquals(TEXT, AesHelper.decode(AesHelper.encode(TEXT)));
        // The two-string overloads use the same first argument to encode and to decode; a
        // different first argument makes decode throw AesException.
        assertEquals(TEXT, AesHelper.decode(IV, AesHelper.encode(IV, TEXT)));
        SecretKey secretKey = AesKeyGenerator.getSecretKey();
        assertEquals(TEXT, AesHelper.decode(secretKey, AesHelper.encode(secretKey, TEXT)));
        assertThrows(AesException.class, () -> AesHelper.decode("fedcba9876543210", AesHelper.encode(IV, TEXT)));
    }

    @Test
    void aesEntityUsesNamedGroupWithParentSettingsElseParentKey() throws Exception {
        Aes aes = new Aes();
        aes.setAlgorithm("AES");
        aes.setAlgorithmMode("AES");
        aes.setKeyBits(128);
        aes.setSecretKey(IV);
        aes.setEnabled(true);
        aes.setGroupEnabled(true);
        // The group gives only a key, so its mode comes from the parent.
        aes.setGroup(List.of(keyPair("g", "fedcba9876543210", null)));
        AesHelper.load(aes, "g");
        assertEquals("AES", AesHelper.getProperties().getAlgorithmMode());
        // AES/ECB of "hello" with key "fedcba9876543210"
        assertEquals("94cMbalJiOg2kh7YOyT7rQ==", AesHelper.encode("hello"));
        AesHelper.load(aes, "other");
        assertEquals("Z0x+8454yr2c7JwSWCOmOQ==", AesHelper.encode("hello"));
        aes.setEnabled(false);
        // A disabled entity, a plain KeyPair and null are all refused with AesException.
        assertThrows(AesException.class, () -> AesHelper.load(aes, "g"));
        assertThrows(AesException.class, () -> AesHelper.load(new KeyPair(), "g"));
        assertThrows(AesException.class, () -> AesHelper.load(null, "g"));
    }

    @Test
    void desEncodesAndDecodesWithLoadedKeyKeyStringAndSecretKey() throws Exception {
        DesHelper.load(DesKeyGenerator.getProperties());
        assertEquals(TEXT, DesHelper.decode(DesHelper.encode(TEXT)));
        // An 8-character string is a full 8-byte DES key.
        assertEquals(TEXT, DesHelper.decode("76543210", DesHelper.encode("76543210", TEXT)));
        SecretKey secretKey = DesKeyGenerator.getSecretKey("DES", "01234567");
        // A fixed key gives a fixed ciphertext for "hello", and decoding that ciphertext gives
        // "hello" back.
        assertEquals("EPWZJQJI3R4=", DesHelper.encode(secretKey, "hello"));
        assertEquals("hello", DesHelper.decode(secretKey, "EPWZJQJI3R4="));
    }

    @Test
    void desEntityGroupsRunDesEdeCbcAndDesEcbNoPadding() throws Exception {
        KeyPair noPadding = keyPair("ecb", "01234567", null);
        noPadding.setAlgorithmMode("DES/ECB/NoPadding");
        Des des = new Des();
        des.setAlgorithm("DESede");
        des.setAlgorithmMode("DESede/CBC/PKCS5Padding");
        des.setKeyBits(168);
        des.setEnabled(true);
        des.setGroupEnabled(true);
        // The "cbc" group has a 24-character DESede key and an 8-character IV, one DES block; the
        // other group keeps its own mode.
        des.setGroup(List.of(keyPair("cbc", "0123456789abcdefghijklmn", "12345678"), noPadding));
        DesHelper.load(des, "cbc");
        assertEquals(TEXT, DesHelper.decode(DesHelper.encode(TEXT)));
        // The "ecb" group names its own algorithm, so its 8-byte key is used with DES and not with
        // the parent's DESede.
        noPadding.setAlgorithm("DES");
        DesHelper.load(des, "ecb");
        // "8 bytes!" is exactly one block, so NoPadding accepts it; "7 bytes" is not a whole
        // block, so encode throws.
        assertEquals("8 bytes!", DesHelper.decode(DesHelper.encode("8 bytes!")));
        assertThrows(DesException.class, () -> DesHelper.encode("7 bytes"));
        des.setEnabled(false);
        // A disabled entity, a plain KeyPair and null are all refused with DesException.
        assertThrows(DesException.class, () -> DesHelper.load(des, "cbc"));
        assertThrows(DesException.class, () -> DesHelper.load(new KeyPair(), "cbc"));
        assertThrows(DesException.class, () -> DesHelper.load(null, "cbc"));
    }

    @Test
    void symmetricalUtilsEncodesByAlgorithmName() throws Exception {
        SecretKey key = AesKeyGenerator.getSecretKey("AES", IV);
        // A null IV is passed for the plain "AES" mode; the CBC mode takes the 16-character IV,
        // and decode needs the same IV.
        assertEquals("Z0x+8454yr2c7JwSWCOmOQ==", SymmetricalUtils.encode("AES", "AES", key, null, "hello"));
        String wrought = SymmetricalUtils.encode("AES", "AES/CBC/PKCS5Padding", key, IV, TEXT);
        assertEquals(TEXT, SymmetricalUtils.decode("AES", "AES/CBC/PKCS5Padding", key, IV, wrought));
    }
}
