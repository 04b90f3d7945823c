/*
 * Mutable AES settings object; Lombok's @Data generates its accessors, equals, hashCode and
 * toString. Defaults come from AlgorithmEnum.AES and AlgorithmModeEnum.AES_CBC_PKCS5PADDING.
 */
package org.renmeto.encrypt.symmetrical.aes;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import lombok.Data;
import org.renmeto.encrypt.AlgorithmEnum;
import org.renmeto.encrypt.AlgorithmModeEnum;

@Data
public class AesProperties {
    /**
     * 算法/模式/填充，缺省 CBC 模式
     */
    private String algorithmMode = AlgorithmModeEnum.AES_CBC_PKCS5PADDING.getAlgorithmMode();

    /**
     * 加密算法
     */
    private String algorithm = AlgorithmEnum.AES.getAlgorithm();

    /**
     * 秘钥位数（缺省）
     */
    private int keyBits = 256;

    /**
     * 初始向量 iv
     */
    private String ivParameter;

    /**
     * 秘钥字符串
     */
    private String secretKey;

    /**
     * AES 密钥
     */
    private SecretKey aesKey;

    /**
     * 以 secretKey 的 UTF-8 字节构造 aesKey
     */
    protected void setAesKeyFixedLength() {
        // The key length is the UTF-8 byte length of secretKey, with no fitting to a size, e.g. 32
        // ASCII characters give a 256-bit key. A null secretKey throws NullPointerException.
        byte[] secretKeyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
        this.aesKey = new SecretKeySpec(secretKeyBytes, algorithm);
    }

}
