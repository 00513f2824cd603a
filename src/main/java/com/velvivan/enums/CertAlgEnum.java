/*
 * Lists the key algorithms available for certificates, each with its key size in bits and the
 * signature algorithm name used for a PKCS#10 request.
 */
package com.velvivan.enums;

public enum CertAlgEnum {
    /** SM2证书算法 */
    SM2("SM2",256,"SM3WithSM2"),
    /** SHA256withRSA证书算法 */
    RSA("RSA",2048,"SHA256WithRSA");

    CertAlgEnum(String keyAlg, int keySize, String pkcs10SignAlg) {
        this.keyAlg = keyAlg;
        this.keySize = keySize;
        this.pkcs10SignAlg = pkcs10SignAlg;
    }

    private String keyAlg;

    private int keySize;

    private String pkcs10SignAlg;

    /**
     * Matches ignoring case, so "rsa" yields RSA, while an unknown name or null yields null.
     */
    public static CertAlgEnum getCertAlgEnum(String keyAlg){
        for (CertAlgEnum algEnum : CertAlgEnum.values()) {
            if (algEnum.getKeyAlg().equalsIgnoreCase(keyAlg)) return algEnum;
        }
        return null;
    }

    public String getKeyAlg() {
        return keyAlg;
    }

    public int getKeySize() {
        return keySize;
    }

    public String getPkcs10SignAlg() {
        return pkcs10SignAlg;
    }
}
