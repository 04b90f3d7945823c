/*
 * Holds what one DES operation needs: algorithm and mode names, key size, IV string, and the key
 * as text and as a SecretKey. Lombok @Data generates its accessors.
 */
package org.renmeto.encrypt.symmetrical.des;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import lombok.Data;

import org.renmeto.encrypt.AlgorithmEnum;

/**
 * 首先，需要大家了解，DES先有一个算法叫DES（Data Encription Standard 数据加密标准），然后有一个工具叫Cipher（密码/加密），
 * 最后我们能在Java 中使用更方便更快捷的实现DES算法。
 */
@Data
public class DesProperties {
    private String algorithmMode = AlgorithmEnum.DES.getAlgorithm();
    private String algorithm = AlgorithmEnum.DES.getAlgorithm();
    private int keyBits = 56;
    private String ivParameter;
    private String secretKey;
    private SecretKey desKey;

    /**
     * Rebuilds desKey from the raw UTF-8 bytes of secretKey under the current algorithm name.
     * secretKey must be set first, or this throws NullPointerException.
     */
    protected void setDesKeyFixedLength() {
        byte[] secretKeyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
        desKey = new SecretKeySpec(secretKeyBytes, algorithm);
    }
}
