package org.renmeto.encrypt.entity.asymmetric;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.renmeto.encrypt.entity.KeyPair;

/**
 * RSA 配置：默认密钥对与按名称分组的密钥对
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Rsa extends KeyPair {
    /** 是否启用 */
    private Boolean enabled;
    /** 是否启用分组 */
    private Boolean groupEnabled;
    /** 分组密钥对 */
    private List<KeyPair> group;
}
