/*
 * Tests MD5Utils with its default and loaded algorithms, the plain digest in BasicUtils, Base64
 * round trips and CRC-32 checksums, including CRC-32 under several threads.
 */
package org.renmeto.encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.IntStream;

import org.apache.commons.codec.binary.Hex;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.renmeto.encrypt.basic.BasicUtils;
import org.renmeto.encrypt.basic.base.Base64Utils;
import org.renmeto.encrypt.basic.crc32.Crc32Utils;
import org.renmeto.encrypt.basic.md5.MD5Properties;
import org.renmeto.encrypt.basic.md5.MD5Utils;

class BasicTest {
    /**
     * The uppercase hex digest the tests expect for the input "a".
     */
    private static final String MD5_A = "0CC175B9C0F1B6A831C399E269772661";

    /**
     * MD5Utils keeps its properties in static state, so this reset after each test stops a changed
     * algorithm leaking into later tests.
     */
    @AfterEach
    void defaultMd5() {
        MD5Utils.setProperties(null);
    }

    @Test
    void md5EncodesUpperAndLowerCaseHexAndEmptyInputAsEmpty() throws Exception {
        // Both the String and the byte[] overloads give the same digest, and passing true switches
        // the hex to lowercase; empty input gives an empty string, not a digest of nothing.
        assertEquals(MD5_A, MD5Utils.encode("a"));
        assertEquals(MD5_A, MD5Utils.encode("a".getBytes()));
        assertEquals(MD5_A.toLowerCase(), MD5Utils.encode("a", true));
        assertEquals(MD5_A.toLowerCase(), MD5Utils.encode("a".getBytes(), true));
        assertEquals("", MD5Utils.encode(""));
        assertEquals("", MD5Utils.encode("", true));
        assertEquals("", MD5Utils.encode(new byte[0]));
    }

    @Test
    void md5PropertiesChangeTheAlgorithm() throws Exception {
        MD5Properties properties = new MD5Properties();
        properties.setAlgorithm("SHA-256");
        // Once loaded with "SHA-256", MD5Utils.encode returns that digest despite the class name.
        MD5Utils.load(properties);
        assertEquals("ca978112ca1bbdcafac231b39a23dc4da786eff8147c4e72b9807785afee48bb", MD5Utils.encode("a", true));
    }

    @Test
    void basicUtilsDigests() throws Exception {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                Hex.encodeHexString(BasicUtils.digest("SHA-256", "abc".getBytes())));
    }

    @Test
    void base64EncodesAndDecodesNonAsciiText() {
        // The String overload and the UTF-8 byte overload must both decode back to the same
        // non-ASCII text.
        assertEquals("aGVsbG8=", Base64Utils.encode("hello".getBytes()));
        assertEquals("编码 text", Base64Utils.decode(Base64Utils.encode("编码 text")));
        assertEquals("编码", Base64Utils.decode(Base64Utils.encode("编码".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void crc32EncodesEachInputAfresh() {
        // The same input is encoded twice to show that no running checksum carries over between
        // calls.
        assertEquals(0xCBF43926L, Crc32Utils.encode("123456789".getBytes()));
        assertEquals(0xCBF43926L, Crc32Utils.encode("123456789".getBytes()));
    }

    @Test
    void crc32EncodesFromSeveralThreads() throws Exception {
        // Four tasks each run 20000 encodes of their own 1000-character input and compare every
        // result with the single-threaded value, so any state shared between threads would show up
        // as a mismatch.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            byte[] raw = String.valueOf(i).repeat(1000).getBytes();
            long expected = Crc32Utils.encode(raw);
            results.add(pool.submit(() -> IntStream.range(0, 20000).allMatch(n -> Crc32Utils.encode(raw) == expected)));
        }
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
        pool.shutdown();
    }
}
