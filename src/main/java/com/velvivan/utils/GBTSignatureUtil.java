/*
 * Helpers for the SES signing steps: digesting data with SM3 or SHA-256, signing bytes with a
 * private key through Bouncy Castle, and wrapping the result with its certificate and algorithm
 * OID in an SES_Signature. Each helper picks its algorithm by comparing the given AlgorithmEnum
 * with the SM3 entry, so every non-SM3 entry takes the RSA and SHA-256 path.
 */
package com.velvivan.utils;

import com.velvivan.enums.AlgorithmEnum;
import org.ofdrw.gm.ses.v4.SES_Signature;
import org.ofdrw.gm.ses.v4.TBS_Sign;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.jcajce.provider.digest.SHA256;
import org.bouncycastle.jcajce.provider.digest.SM3;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class GBTSignatureUtil {


    public static byte[] buildSignedValue(PrivateKey privateKey, byte[] tbsSign, AlgorithmEnum algorithmEnum) {
        Signature sg = null;
        try {
            // A new Bouncy Castle provider instance is passed directly, so it need not be
            // registered in Security.
            sg = Signature.getInstance(algorithmEnum.getSignAlg(), new BouncyCastleProvider());
            sg.initSign(privateKey);
            sg.update(tbsSign);
            byte[] signedValue = sg.sign();
            return signedValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a key that does not fit the algorithm, is printed and gives null.
        return null;
    }

    public static SES_Signature buildSESSignature(TBS_Sign tbsSign, byte[] signedValue, Certificate signCert, AlgorithmEnum algorithmEnum) throws CertificateEncodingException {
        ASN1ObjectIdentifier asn1ObjectIdentifier = null;
        // Matching is on the signature algorithm name: the SM3 entry's name maps to the
        // SM2-with-SM3 OID, and any other name maps to sha256WithRSAEncryption.
        if(AlgorithmEnum.SM3.getSignAlg().equals(algorithmEnum.getSignAlg())){
            asn1ObjectIdentifier = GMObjectIdentifiers.sm2sign_with_sm3;
        }else{
            asn1ObjectIdentifier = PKCSObjectIdentifiers.sha256WithRSAEncryption;
        }
        SES_Signature signature = new SES_Signature().setToSign(tbsSign).setCert(signCert).setSignatureAlgID(asn1ObjectIdentifier).setSignature(signedValue);
        return signature;
    }


    public static byte[] buildSignDataDigest(byte []signData, AlgorithmEnum algorithmEnum){
        MessageDigest externalDigest = null;
        if(AlgorithmEnum.SM3.getHashAlg().equals(algorithmEnum.getHashAlg())){
            externalDigest =  new SM3.Digest();
        }else{
            externalDigest =  new SHA256.Digest();
        }
        // Both SM3 and SHA-256 produce 32 bytes, so the digest length is the same on either path.
        return externalDigest.digest(signData);
    }
}
