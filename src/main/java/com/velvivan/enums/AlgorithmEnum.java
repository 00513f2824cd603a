/*
 * Ties each supported digest name to its JCA signature algorithm name and its ASN.1 signature OID.
 * One SM3 entry pairs with SM2, and two SHA entries pair with RSA. Callers resolve an entry either
 * from a digest name or from an OID, and both lookups return null when nothing matches.
 */
package com.velvivan.enums;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public enum AlgorithmEnum {
    /** 摘要:SM3,签名:SM3withSM2 */
    SM3("SM3", "SM3withSM2", GMObjectIdentifiers.sm2sign_with_sm3),
    /** 摘要:SHA256,签名:SHA256withRSA */
    SHA256("SHA256", "SHA256withRSA", PKCSObjectIdentifiers.sha256WithRSAEncryption),
    /** 摘要:SHA512,签名:SHA512withRSA */
    SHA512("SHA512", "SHA512withRSA", PKCSObjectIdentifiers.sha512WithRSAEncryption);

    AlgorithmEnum(String hashAlg, String signAlg, ASN1ObjectIdentifier asn1ObjectIdentifier) {
        this.hashAlg = hashAlg;
        this.signAlg = signAlg;
        this.asn1ObjectIdentifier = asn1ObjectIdentifier;
    }
    
    /**
     * Matches the digest name ignoring case, so "sha256" yields SHA256, while an unknown name or
     * null yields null.
     */
    public static AlgorithmEnum getAlgEnum(String hashAlg){
        for (AlgorithmEnum algEnum : AlgorithmEnum.values()) {
            if (algEnum.getHashAlg().equalsIgnoreCase(hashAlg)) return algEnum;
        }
        return null;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public String getSignAlg() {
        return signAlg;
    }

    private String hashAlg;

    private  String signAlg;

    public ASN1ObjectIdentifier getAsn1ObjectIdentifier() {
        return asn1ObjectIdentifier;
    }

    private  ASN1ObjectIdentifier asn1ObjectIdentifier;

    /**
     * Compares dotted OID strings rather than object identity, so a separately built OID with the
     * same value still matches; a null argument throws NullPointerException.
     */
    public static AlgorithmEnum getAlgEnum(ASN1ObjectIdentifier asn1ObjectIdentifier){
        for (AlgorithmEnum algEnum : AlgorithmEnum.values()) {
            if (algEnum.getAsn1ObjectIdentifier().getId().equals(asn1ObjectIdentifier.getId())) return algEnum;
        }
        return null;
    }
}
