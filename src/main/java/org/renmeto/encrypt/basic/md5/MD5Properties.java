/*
 * Holds the MD5 settings that MD5Utils reads, with defaults filled in for every new object by the
 * instance initializer.
 */
package org.renmeto.encrypt.basic.md5;

import lombok.Data;

import org.renmeto.encrypt.AlgorithmEnum;

/***************************************
 * @desc MD5算法配置信息类
 ***************************************/
@Data
public class MD5Properties {
    /**
     * 算法名称
     */
    private String algorithm;
    /**
     * 数字标志
     */
    private int signum;
    /**
     * 进制基数
     */
    private int radix;
    /**
     * 十六进制数组
     */
    private char[] hexDigits;
    /**
     * 字符集
     */
    private String charsetName;

    {
        algorithm = AlgorithmEnum.MD5.getAlgorithm();
        // Passed to BigInteger as the signum, so 1 reads the digest bytes as a positive magnitude,
        // not two's complement.
        signum = 1;
        radix = 16;
        // Indexed by nibble values 0 to 15 on the upper-case path, so it needs sixteen entries.
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        charsetName = "utf-8";
    }
}
