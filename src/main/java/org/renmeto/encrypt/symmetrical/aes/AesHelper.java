/*
 * Keeps one process-wide AES configuration and uses it to encrypt and decrypt strings. The load
 * overloads form a chain. A KeyPair, optionally resolved to a named group entry that inherits
 * blank fields from its parent Aes, becomes an AesProperties holding a SecretKey built from its
 * secret string, and that object replaces the static field. Every encode and decode overload reads
 * algorithm, mode and iv from that field and delegates to AesUtils. A load must therefore succeed
 * first, or the field is null and encode or decode throws NullPointerException.
 */
package org.renmeto.encrypt.symmetrical.aes;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.SecretKey;

import org.renmeto.bedrock.util.BaseUtils;
import org.renmeto.encrypt.entity.KeyPair;
import org.renmeto.encrypt.entity.symmetrical.Aes;
import org.renmeto.encrypt.exception.symmetrical.aes.AesException;

public class AesHelper {
    /**
     * 全局维护的 AesProperties 对象
     */
    private static AesProperties properties;

    /**
     * 构造，私有化，谨防实例化此工具类
     */
    private AesHelper() {
    }

    /**
     * keyPair 中为空的配置继承 aes 的配置
     */
    private static void init(Aes aes, KeyPair keyPair) {
        // Only these four fields are inherited, not secretKey or ivParameter. A group entry
        // without its own secret therefore fails in load(KeyPair), which builds the key from a
        // null string.
        if (BaseUtils.isEmpty(keyPair.getKeyBits())) {
            keyPair.setKeyBits(aes.getKeyBits());
        }
        if (BaseUtils.isEmpty(keyPair.getAlgorithm())) {
            keyPair.setAlgorithm(aes.getAlgorithm());
        }
        if (BaseUtils.isEmpty(keyPair.getAlgorithmMode())) {
            keyPair.setAlgorithmMode(aes.getAlgorithmMode());
        }
        if (BaseUtils.isEmpty(keyPair.getSignAlgorithm())) {
            keyPair.setSignAlgorithm(aes.getSignAlgorithm());
        }
    }

    /**
     * 加载规则实例
     *
     * @param keyPair keyPair
     * @param name    KeyPair.name
     */
    public static void load(KeyPair keyPair, String name) throws AesException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        if (BaseUtils.isEmpty(keyPair)) {
            throw new AesException("keyPair 不能为空！");
        }
        if (!(keyPair instanceof Aes)) {
            throw new AesException("load(KeyPair keyPair, String name) 需要传入 KeyPair 子类 Aes ！");
        }
        Aes aes = (Aes) keyPair;
        if (!aes.getEnabled()) {
            throw new AesException("Aes enable: false");
        }
        // With groups enabled, the first entry whose name equals the requested name is completed
        // from the parent and loaded, and the method returns at once. If nothing matches, or
        // groups are disabled, the parent Aes itself is loaded and name is ignored.
        if (aes.getGroupEnabled()) {
            List<KeyPair> groupList = aes.getGroup();
            for (KeyPair group : groupList) {
                if (name.equals(group.getName())) {
                    init(aes, group);
                    load(group);
                    return;
                }
            }
        }
        load(keyPair);
    }

    /**
     * 加载规则实例
     *
     * @param keyPair keyPair
     */
    public static void load(KeyPair keyPair) throws AesException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        if (BaseUtils.isEmpty(keyPair)) {
            throw new AesException("keyPair 不能为空！");
        }
        // A new object is built instead of editing the current global. A failure while creating
        // the key below therefore leaves the configuration loaded earlier in place.
        AesProperties properties = new AesProperties();
        properties.setSecretKey(keyPair.getSecretKey());
        // The key bytes are the UTF-8 bytes of the secret string, e.g. a 16-character ASCII secret
        // gives a 16-byte, 128-bit key. keyBits is copied below but plays no part in this key.
        SecretKey secretKey = AesKeyGenerator.getSecretKey(keyPair.getAlgorithm(), keyPair.getSecretKey());
        properties.setAesKey(secretKey);
        properties.setAlgorithm(keyPair.getAlgorithm());
        // The setters run even for null values, so a null algorithmMode on the KeyPair replaces
        // the CBC default instead of keeping it.
        properties.setAlgorithmMode(keyPair.getAlgorithmMode());
        properties.setIvParameter(keyPair.getIvParameter());
        properties.setKeyBits(keyPair.getKeyBits());
        load(properties);
    }

    /**
     * 加载规则实例
     *
     * @param properties 参数实体类
     */
    public static void load(AesProperties properties) throws AesException {
        if (BaseUtils.isEmpty(properties)) {
            throw new AesException("properties 不能为空！");
        }
        // Only the SecretKey is required. The secretKey string may be empty, because encode and
        // decode never read it.
        if (BaseUtils.isEmpty(properties.getAesKey())) {
            throw new AesException("secretKey 不能为空！");
        }
        // Replaces the shared configuration for every caller in the process; the most recent
        // successful load wins.
        AesHelper.properties = properties;
    }

    /**
     * 加密
     *
     * @param raw 待加密字符串
     * @return 以全局 properties 的加密配置加密后的结果
     */
    public static String encode(String raw) throws AesException {
        return AesUtils.encode(
                properties.getAlgorithm(),
                properties.getAlgorithmMode(),
                properties.getAesKey(),
                properties.getIvParameter(),
                raw);
    }

    /**
     * 加密
     *
     * @param secretKey secretKey
     * @param raw       raw
     * @return 以全局 algorithm 与 algorithmMode 配置，secretKey 加密后的结果
     */
    public static String encode(String secretKey, String raw) throws AesException {
        SecretKey key;
        try {
            // The per-call secret becomes a key under the global algorithm, and its checked
            // failures are wrapped in AesException. The global mode and iv still apply.
            key = AesKeyGenerator.getSecretKey(properties.getAlgorithm(), secretKey);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new AesException(e);
        }
        return AesUtils.encode(
                properties.getAlgorithm(),
                properties.getAlgorithmMode(),
                key,
                properties.getIvParameter(),
                raw);
    }

    /**
     * 加密
     *
     * @param secretKey secretKey
     * @param raw       raw
     * @return 以全局 algorithm 与 algorithmMode 配置，secretKey 加密后的结果
     */
    public static String encode(SecretKey secretKey, String raw) throws AesException {
        return AesUtils.encode(
                properties.getAlgorithm(),
                properties.getAlgorithmMode(),
                secretKey,
                properties.getIvParameter(),
                raw
        );
    }

    /**
     * 解密
     *
     * @param wrought 待解密字符串
     * @return 以全局 properties 的加密配置解密后的结果
     */
    public static String decode(String wrought) throws AesException {
        // Decryption needs the same algorithm, mode, key and iv that produced the input. Text
        // encrypted under one loaded configuration decodes only while a matching one is loaded.
        return AesUtils.decode(
                properties.getAlgorithm(),
                properties.getAlgorithmMode(),
                properties.getAesKey(),
                properties.getIvParameter(),
                wrought);
    }

    /**
     * 解密
     *
     * @param secretKey secretKey
     * @param wrought   wrought
     * @return 以全局 algorithm 与 algorithmMode 配置，secretKey 解密后的结果
     */
    public static String decode(String secretKey, String wrought) throws AesException {
        SecretKey key;
        try {
            key = AesKeyGenerator.getSecretKey(properties.getAlgorithm(), secretKey);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new AesException(e);
        }
        return AesUtils.decode(
                properties.getAlgorithm(),
                properties.getAlgorithmMode(),
                key,
                properties.getIvParameter(),
                wrought
        );
    }

    /**
     * 解密
     *
     * @param secretKey secretKey
     * @param wrought   wrought
     * @return 以全局 algorithm 与 algorithmMode 配置，secretKey 解密后的结果
     */
    public static String decode(SecretKey secretKey, String wrought) throws AesException {
        return AesUtils.decode(
                properties.getAlgorithm(),
                properties.getAlgorithmMode(),
                secretKey,
                properties.getIvParameter(),
                wrought
        );
    }

    /**
     * Returns the live shared object, not a copy, so changing it alters later encode and decode
     * calls. It is null until a load succeeds.
     */
    public static AesProperties getProperties() {
        return properties;
    }
}
