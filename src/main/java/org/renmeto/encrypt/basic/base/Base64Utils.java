package org.renmeto.encrypt.basic.base;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/***************************************
 * @desc Base64转码工具类
 ***************************************/
public class Base64Utils {

    private Base64Utils() {}

    /**
     * Basic alphabet with no line breaks; the encoder and decoder are stateless and shared.
     */
    protected static final Base64.Decoder decoder = Base64.getDecoder();
    protected static final Base64.Encoder encoder = Base64.getEncoder();

    /**
     * 按字节进行base64转码
     *
     * @param raw 待转码的byte数组
     * @return 返回转码后的字符串
     */
    public static String encode(byte[] raw) {
        return encoder.encodeToString(raw);
    }

    /**
     * 对指定字符串进行base64转码
     *
     * @param raw 待转码的字符串
     * @return 返回转码后的字符串
     */
    public static String encode(String raw) {
        return encode(raw.getBytes());
    }

    /**
     * 对base64字符串进行解码
     *
     * @param wrought 待进行解码的字符串
     * @return 返回解码后的字符串
     */
    public static String decode(String wrought) {
        // Decoded bytes are read as UTF-8. URL-safe or malformed input makes the decoder throw
        // IllegalArgumentException.
        return new String(decoder.decode(wrought), StandardCharsets.UTF_8);
    }
}
