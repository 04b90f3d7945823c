/*
 * Keeps one process-wide DES setup and encrypts or decrypts with it. The load overloads go in a
 * chain: a Des entry, with an optional named group, becomes a KeyPair. The KeyPair becomes a
 * DesProperties object, which is stored in a static field. Each encode and decode overload reads
 * the algorithm, mode and IV from that stored object and hands the work to DesUtils, with the
 * stored key or one the caller gives. A load must run before any encode or decode, because the
 * field starts out null. Each load swaps in a whole new object.
 */
package org.renmeto.encrypt.symmetrical.des;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.SecretKey;

import org.renmeto.bedrock.util.BaseUtils;
import org.renmeto.encrypt.entity.KeyPair;
import org.renmeto.encrypt.entity.symmetrical.Des;
import org.renmeto.encrypt.exception.symmetrical.des.DesException;

/**
 * 首先，需要大家了解，DES先有一个算法叫DES（Data Encription Standard 数据加密标准），然后有一个工具叫Cipher（密码/加密），
 * 最后我们能在Java 中使用更方便更快捷的实现DES算法。
 */

public class DesHelper {

    /**
     * Written only by load(DesProperties), and read by every encode, decode and getProperties
     * call.
     */
    private static DesProperties properties;

    private DesHelper() {
    }

    /**
     * Copies the parent Des entry's key bits, algorithm, mode and sign algorithm into any of these
     * the group leaves empty, so a group states only what differs. The secret key and IV are not
     * inherited and always come from the group itself.
     */
    private static void init(Des des, KeyPair keyPair) {

        if (BaseUtils.isEmpty(keyPair.getKeyBits()))
            keyPair.setKeyBits(des.getKeyBits());

        if (BaseUtils.isEmpty(keyPair.getAlgorithm()))
            keyPair.setAlgorithm(des.getAlgorithm());

        if (BaseUtils.isEmpty(keyPair.getAlgorithmMode()))
            keyPair.setAlgorithmMode(des.getAlgorithmMode());
        if (BaseUtils.isEmpty(keyPair.getSignAlgorithm()))
            keyPair.setSignAlgorithm(des.getSignAlgorithm());
    }

    /**
     * Needs a non-empty Des with enabled true. When grouping is on, it walks the group list in
     * order and loads the first entry whose name matches. When grouping is off, or no entry
     * matches, it loads the Des entry's own settings.
     */
    public static void load(KeyPair keyPair, final String name) throws DesException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        if (BaseUtils.isEmpty(keyPair))
            throw new DesException("keyPair 不能为空！");
        if (!(keyPair instanceof Des))
            throw new DesException("load(KeyPair keyPair, String name) 需要传入 KeyPair 子类 Des ！");

        Des des = (Des) keyPair;
        if (!des.getEnabled())
            throw new DesException("Des enable: false");

        //加载分组相应的密钥
        if (des.getGroupEnabled()) {
            List<KeyPair> groupList = des.getGroup();
            for (KeyPair group : groupList) {
                // A group with a null name simply does not match, while a null name argument
                // throws NullPointerException once the list has an entry.
                if (name.equals(group.getName())) {
                    // 赋值默认值
                    init(des, group);
                    // 开始load
                    load(group);
                    // Returning here keeps the fallback load below from overwriting the group just
                    // loaded.
                    return;
                }
            }
        }
        // 都没有找到
        load(keyPair);
    }

    /**
     * The key material is the UTF-8 bytes of the key pair's secret key string, taken as they are,
     * so the key length equals that byte length. An 8-character ASCII string gives 8 bytes.
     */
    public static void load(KeyPair keyPair) throws DesException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        if (BaseUtils.isEmpty(keyPair))
            throw new DesException("keyPair 不能为空！");
        // This local shadows the static field, and it is stored only if load(DesProperties)
        // accepts it.
        DesProperties properties = new DesProperties();
        properties.setSecretKey(keyPair.getSecretKey());
        SecretKey secretKey = DesKeyGenerator.getSecretKey(keyPair.getAlgorithm(), keyPair.getSecretKey());
        properties.setDesKey(secretKey);
        properties.setAlgorithm(keyPair.getAlgorithm());
        properties.setAlgorithmMode(keyPair.getAlgorithmMode());
        properties.setIvParameter(keyPair.getIvParameter());
        properties.setKeyBits(keyPair.getKeyBits());
        load(properties);
    }

    /**
     * Rejects a missing object or missing key, then stores the caller's own object. Later changes
     * the caller makes to it therefore affect every following encode and decode.
     */
    public static void load(DesProperties properties) throws DesException {
        if (BaseUtils.isEmpty(properties))
            throw new DesException("properties 不能为空！");
        if (BaseUtils.isEmpty(properties.getDesKey()))
            throw new DesException("secretKey 不能为空！");
        DesHelper.properties = properties;
    }

    public static String encode(String raw) throws DesException {
        return DesUtils.encode(properties.getAlgorithm(), properties.getAlgorithmMode(), properties.getDesKey(), properties.getIvParameter(), raw);
    }

    /**
     * Builds a one-off key from the string the same way load does, under the stored algorithm, and
     * leaves the stored key unchanged. Key-building errors are wrapped in DesException.
     */
    public static String encode(String secretKey, String raw) throws DesException {
        SecretKey key;
        try {
            key = DesKeyGenerator.getSecretKey(properties.getAlgorithm(), secretKey);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new DesException(e);
        }
        return DesUtils.encode(properties.getAlgorithm(), properties.getAlgorithmMode(), key, properties.getIvParameter(), raw);
    }

    public static String encode(SecretKey secretKey, String raw) throws DesException {
        return DesUtils.encode(properties.getAlgorithm(), properties.getAlgorithmMode(), secretKey, properties.getIvParameter(), raw);
    }

    public static String decode(String wrought) throws DesException {
        return DesUtils.decode(properties.getAlgorithm(), properties.getAlgorithmMode(), properties.getDesKey(), properties.getIvParameter(), wrought);
    }

    /**
     * Decrypts with a one-off key built from the string; this works only if the string matches the
     * one used to encrypt.
     */
    public static String decode(String secretKey, String wrought) throws DesException {
        SecretKey key;
        try {
            key = DesKeyGenerator.getSecretKey(properties.getAlgorithm(), secretKey);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new DesException(e);
        }
        return DesUtils.decode(properties.getAlgorithm(), properties.getAlgorithmMode(), key, properties.getIvParameter(), wrought);
    }

    public static String decode(SecretKey secretKey, String wrought) throws DesException {
        return DesUtils.decode(properties.getAlgorithm(), properties.getAlgorithmMode(), secretKey, properties.getIvParameter(), wrought);
    }


    public static DesProperties getProperties() {
        return properties;
    }
}
