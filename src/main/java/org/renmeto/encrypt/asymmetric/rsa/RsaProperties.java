/*
 * Holds the settings for one RSA setup: cipher transformation, key algorithm, signature algorithm,
 * key size, chunk sizes for encryption and decryption, an IV string, and each key both as text and
 * as a Java key object.
 */
package org.renmeto.encrypt.asymmetric.rsa;

import java.security.PrivateKey;
import java.security.PublicKey;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.encrypt.AlgorithmEnum;
import org.renmeto.encrypt.AlgorithmModeEnum;
import org.renmeto.encrypt.SignAlgorithmEnum;

@Data
public class RsaProperties {
    private static final Logger log = LoggerFactory.getLogger(RsaProperties.class);
    /** 算法模式 */
    private String algorithmMode = AlgorithmModeEnum.RSA_ECB_OAEPWITHSHA256ANDMGF1PADDING.getAlgorithmMode();
    /** 算法 */
    private String algorithm = AlgorithmEnum.RSA.getAlgorithm();
    /** 签名算法 */
    private String signAlgorithm = SignAlgorithmEnum.MD5_WITH_RSA.getSignAlgorithm();
    /** 算法生成密钥位数 */
    private int keyBits = 1024;
    /** 加密最大块，默认62，62是1024位长度在默认 OAEP(SHA-256) 模式下的加密最大块；负数或0时为117（PKCS#1 填充） */
    private Integer maxEncryptBlock = 62;
    /** 解密最大块，负数或0，为默认128，128是1024位长度的解密最大块 */
    private Integer maxDecryptBlock = 128;
    /** 偏移量，CBC模式 */
    private String ivParameter;

    /** 公钥 */
    private String publicKey;
    /** 公钥 */
    private PublicKey rsaPublicKey;
    /** 私钥 */
    private String privateKey;
    /** 私钥 */
    private PrivateKey rsaPrivateKey;

}
