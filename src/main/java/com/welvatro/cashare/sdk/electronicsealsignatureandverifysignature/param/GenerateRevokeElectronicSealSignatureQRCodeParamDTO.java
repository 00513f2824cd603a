/*
 * Holds one signatureCertSn string, null until set and read or written only through its plain
 * getter and setter, with no check on its value.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GenerateRevokeElectronicSealSignatureQRCodeParamDTO
 */
public class GenerateRevokeElectronicSealSignatureQRCodeParamDTO {
    private String signatureCertSn;

    public String getSignatureCertSn() {
        return signatureCertSn;
    }

    public void setSignatureCertSn(String signatureCertSn) {
        this.signatureCertSn = signatureCertSn;
    }
}
