/*
 * Holds the outcome of a data signing step as six strings: an identifier, the public key
 * algorithm, the signing certificate and its serial number, the data that was signed and the
 * resulting signature value. Setters store values as given and getters return them unchanged, with
 * null for anything not set.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GetDataSignatureValueResultDTO {


    private String tid;

    private String publicKeyAlgorithm;

    private String signatureCert;

    private String signatureCertSn;

    private String signatureData;

    /**
     * Kept next to signatureData so the signed input and its signature travel together in one
     * object.
     */
    private String dataSignatureValue;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    public void setPublicKeyAlgorithm(String publicKeyAlgorithm) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
    }

    public String getSignatureCert() {
        return signatureCert;
    }

    public void setSignatureCert(String signatureCert) {
        this.signatureCert = signatureCert;
    }

    public String getSignatureCertSn() {
        return signatureCertSn;
    }

    public void setSignatureCertSn(String signatureCertSn) {
        this.signatureCertSn = signatureCertSn;
    }

    public String getSignatureData() {
        return signatureData;
    }

    public void setSignatureData(String signatureData) {
        this.signatureData = signatureData;
    }

    public String getDataSignatureValue() {
        return dataSignatureValue;
    }

    public void setDataSignatureValue(String dataSignatureValue) {
        this.dataSignatureValue = dataSignatureValue;
    }

    @Override
    public String toString() {
        // Joins all six fields in declaration order, each quoted; certificate and signature texts
        // are printed in full.
        return "GetDataSignatureValueResultDTO{" +
                "tid='" + tid + '\'' +
                ", publicKeyAlgorithm='" + publicKeyAlgorithm + '\'' +
                ", signatureCert='" + signatureCert + '\'' +
                ", signatureCertSn='" + signatureCertSn + '\'' +
                ", signatureData='" + signatureData + '\'' +
                ", dataSignatureValue='" + dataSignatureValue + '\'' +
                '}';
    }
}
