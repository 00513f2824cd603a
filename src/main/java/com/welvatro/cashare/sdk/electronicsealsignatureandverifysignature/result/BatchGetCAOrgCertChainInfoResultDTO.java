/*
 * Holds three string values describing a certificate chain entry behind plain getter and setter
 * pairs. Fields start as null and each setter stores its argument as given, with no checks or
 * copying, so callers fill the object field by field before reading it.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class BatchGetCAOrgCertChainInfoResultDTO {

    private String caOrgCertChainCode;

    private String certificateChain;

    private String publicKeyAlgorithm;

    public String getCaOrgCertChainCode() {
        return caOrgCertChainCode;
    }

    public void setCaOrgCertChainCode(String caOrgCertChainCode) {
        this.caOrgCertChainCode = caOrgCertChainCode;
    }

    public String getCertificateChain() {
        return certificateChain;
    }

    public void setCertificateChain(String certificateChain) {
        this.certificateChain = certificateChain;
    }

    public String getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    public void setPublicKeyAlgorithm(String publicKeyAlgorithm) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
    }

    @Override
    public String toString() {
        // Quotes each value, so a null field shows as caOrgCertChainCode='null' rather than being
        // left out.
        return "BatchGetCAOrgCertChainInfoResultDTO{" +
                "caOrgCertChainCode='" + caOrgCertChainCode + '\'' +
                ", certificateChain='" + certificateChain + '\'' +
                ", publicKeyAlgorithm='" + publicKeyAlgorithm + '\'' +
                '}';
    }
}
