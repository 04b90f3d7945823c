/*
 * Computes the CRC-32 of a byte array with one shared CRC32 instance, which is why the method is
 * synchronized and resets it each call.
 */
package org.renmeto.encrypt.basic.crc32;

import java.util.zip.CRC32;

public class Crc32Utils {

    private Crc32Utils() {}

    private static final CRC32 crc32 = new CRC32();

    public static synchronized long encode(byte[] raw) {
        // 每次计算前清除上一次的校验值
        crc32.reset();
        crc32.update(raw);
        return crc32.getValue();
    }
}
