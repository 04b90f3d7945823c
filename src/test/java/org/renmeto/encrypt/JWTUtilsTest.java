/*
 * Tests that JWTUtils builds and parses tokens with its default signing key, with a key of the
 * caller's choosing and with expiry dates.
 */
package org.renmeto.encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import java.util.Map;

import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import org.junit.jupiter.api.Test;
import org.renmeto.encrypt.basic.JWTUtils;

class JWTUtilsTest {
    private static final Map<String, String> CLAIMS = Map.of("user", "renmeto");

    @Test
    void generatesAndParsesTokensWithDefaultAndOwnKeys() {
        assertEquals("renmeto", JWTUtils.parseToken(JWTUtils.generatorToken(CLAIMS)).get("user"));
        String token = JWTUtils.generatorToken(CLAIMS, "own key");
        assertEquals("renmeto", JWTUtils.parseToken(token, "own key").get("user"));
        // A token signed with "own key" fails the signature check under a wrong key and under the
        // default key.
        assertThrows(SignatureVerificationException.class, () -> JWTUtils.parseToken(token, "wrong key"));
        assertThrows(SignatureVerificationException.class, () -> JWTUtils.parseToken(token));
        // setSign replaces the default key for every caller, so the old key is saved and put back
        // in finally.
        String sign = JWTUtils.getSign();
        JWTUtils.setSign("own key");
        try {
            assertEquals("renmeto", JWTUtils.parseToken(token).get("user"));
        } finally {
            JWTUtils.setSign(sign);
        }
    }

    @Test
    void expiryIsCheckedOnParse() {
        // A token that expires one minute from now parses; one that expired a minute ago is
        // refused when parsed.
        Date future = new Date(System.currentTimeMillis() + 60_000);
        assertEquals("renmeto", JWTUtils.parseToken(JWTUtils.generatorToken(CLAIMS, future)).get("user"));
        Date past = new Date(System.currentTimeMillis() - 60_000);
        String expired = JWTUtils.generatorToken(CLAIMS, past, "own key");
        assertThrows(TokenExpiredException.class, () -> JWTUtils.parseToken(expired, "own key"));
    }
}
