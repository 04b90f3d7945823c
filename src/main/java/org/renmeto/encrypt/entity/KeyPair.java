package org.renmeto.encrypt.entity;

import lombok.Data;

/**
 * 密钥配置
 */
@Data
public class KeyPair {
    /** 组内密钥对名称 */
    private String name;
    /** 算法 */
    private String algorithm;
    /** 算法模式 */
    private String algorithmMode;
    /** 签名算法 */
    private String signAlgorithm;
    /** 密钥位数 */
    private Integer keyBits;
    /** 公钥（Base64） */
    private String publicKey;
    /** 私钥（Base64） */
    private String privateKey;
    /** 对称密钥 */
    private String secretKey;
    /** 偏移量，CBC模式 */
    private String ivParameter;
}
