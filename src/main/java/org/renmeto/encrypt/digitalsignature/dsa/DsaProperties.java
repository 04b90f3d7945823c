/*
 * Carries one DSA configuration for DsaHelper: the key-factory algorithm, the signature algorithm,
 * and both keys in Base64 and object form, with defaults filled in by the instance initializer.
 */
package org.renmeto.encrypt.digitalsignature.dsa;

import java.security.PrivateKey;
import java.security.PublicKey;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.renmeto.encrypt.AlgorithmEnum;
import org.renmeto.encrypt.SignAlgorithmEnum;

/***************************************
 * @desc DSA算法配置信息类
 ***************************************/
@Data
public class DsaProperties {

    private static final Logger log = LoggerFactory.getLogger(DsaProperties.class);

    /*
     * 算法名称
     */
    public String algorithm;
    /*
     * 签名算法
     */
    public String signAlgorithm;
    /*
     * 密钥位数
     */
    private int keyBits;
    /**
     * base64处理后的公钥字符串
     */
    private String publicKey;
    /**
     * DSA公钥对象
     */
    private PublicKey dsaPublicKey;
    /**
     * base64处理后的私钥字符串
     */
    private String privateKey;
    /**
     * DSA私钥对象
     */
    private PrivateKey dsaPrivateKey;

    {
        // Key-factory algorithm that DsaHelper uses to decode the Base64 key strings.
        algorithm = AlgorithmEnum.DSA.getAlgorithm();
        // Name that DsaHelper passes to Signature.getInstance and to DsaUtils; load(KeyPair)
        // overwrites it from the key pair.
        signAlgorithm = SignAlgorithmEnum.SHA256_WITH_DSA.getSignAlgorithm();
        // Same default size as DsaKeyGenerator.
        keyBits = 1024;
    }
}
