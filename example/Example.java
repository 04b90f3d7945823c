/*
 * Runs one piece of text through AES encryption and decryption, an RSA signature and its check,
 * and a digest from MD5Utils, printing each result.
 */
import org.renmeto.encrypt.asymmetric.rsa.RsaHelper;
import org.renmeto.encrypt.asymmetric.rsa.RsaKeyGenerator;
import org.renmeto.encrypt.basic.md5.MD5Utils;
import org.renmeto.encrypt.symmetrical.aes.AesHelper;
import org.renmeto.encrypt.symmetrical.aes.AesKeyGenerator;
import org.renmeto.encrypt.symmetrical.aes.AesProperties;

/** Encrypts, signs and digests the text given on the command line. */
public class Example {
    public static void main(String[] args) throws Exception {
        // The arguments are joined with single spaces; with none, a fixed sample text is used.
        String text = args.length > 0 ? String.join(" ", args) : "hello, renmeto";

        // The helpers keep what load is given, so each load must come before the calls that use
        // it; the IV is 16 ASCII characters, one AES block.
        AesProperties aes = AesKeyGenerator.getProperties();
        aes.setIvParameter("0123456789abcdef");
        AesHelper.load(aes);
        String secret = AesHelper.encode(text);
        System.out.println("AES encoded: " + secret);
        System.out.println("AES decoded: " + AesHelper.decode(secret));

        RsaHelper.load(RsaKeyGenerator.getRsaProperties());
        String sign = RsaHelper.sign(text);
        System.out.println("RSA sign:    " + sign);
        System.out.println("RSA verify:  " + RsaHelper.verify(text, sign));

        System.out.println("MD5:         " + MD5Utils.encode(text));
    }
}
