/*
 * Generates an SM2 private key on the sm2p256v1 curve through BouncyCastle and a 2048-bit RSA
 * private key, once when the class loads. These keys are shared as static fields, and their public
 * halves are dropped. Each instance pairs a digest/signature algorithm with a signing certificate
 * chain, a signer object and the size reserved for the signature contents, which defaults to 8192.
 * Lombok generates the accessors for these instance fields.
 */
package com.velvivan.domain;

import com.velvivan.enums.AlgorithmEnum;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;

import lombok.Data;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECParameterSpec;

@Data
public class SignatureConfig {
    /** 启动时生成的SM2私钥 */
    public static PrivateKey sm2PrivateKey;

    /** 启动时生成的RSA私钥 */
    public static PrivateKey rsaPrivateKey;

    static {
        try {
            // The provider must be registered before asking for an "EC" generator from "BC", or
            // that lookup fails and the SM2 key stays null.
            Security.addProvider(new BouncyCastleProvider());
            ECParameterSpec sm2Spec = ECNamedCurveTable.getParameterSpec(GMObjectIdentifiers.sm2p256v1.getId());
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("EC", "BC");
            keyPairGen.initialize(sm2Spec);
            KeyPair keyPair = keyPairGen.generateKeyPair();
            sm2PrivateKey = keyPair.getPrivate();
        } catch (Exception e) {
            // A failure is only printed, so sm2PrivateKey is left null and class loading
            // continues.
            e.printStackTrace();
        }
        // RSA generation sits in its own try block, so it still runs when SM2 generation fails.
        try {
            KeyPairGenerator rsaKeyPairGen = KeyPairGenerator.getInstance("RSA");
            rsaKeyPairGen.initialize(2048, new SecureRandom());
            KeyPair keyPair = rsaKeyPairGen.generateKeyPair();
            rsaPrivateKey = keyPair.getPrivate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first certificate of the chain becomes the signing certificate, so an empty array throws
     * ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
     */
    public void setChain(Certificate[] chain) {
        this.certChain = chain;
        this.sigCert = certChain[0];
    }

    /** 算法属性 */
    private AlgorithmEnum algorithmType;
    /** 签名证书 */
    private Certificate sigCert = null;
    /** 签名证书链 */
    private Certificate[] certChain = null;

    /** PDF签名生成器对象 */
    private PdfGmtSigner gmtSigner = null;

    /** 计算签名字典中/Contents要预留的内容长度 */
    private int pkcs7EstimatedSize = 8192;

    /**
     * Returns null if key generation failed while the class loaded.
     */
    public static PrivateKey getSm2PrivateKey() {
        return sm2PrivateKey;
    }

    public static PrivateKey getRsaPrivateKey() {
        return rsaPrivateKey;
    }

}
