/*
 * Holds thirteen string values about the user behind a seal signature: transaction codes for an
 * organisation and a person, names and codes for both, an access token, a user type, an id card
 * hash, the signing certificate with its serial number and key algorithm, and a CA organisation
 * code. The class is a flat mutable holder with one getter and one setter per field and no checks,
 * so personal and organisation fields may both be set, or neither; nothing in the code forces one.
 * Values stay null until set.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GetElectronicSealSignatureUserInfoResultDTO {

    private String tid;

    /**
     * Serial number of the certificate held in signatureCert; the two are set separately and not
     * checked against each other.
     */
    private String signatureCertSn;

    private String orgTransactionCode;

    private String personalTransactionCode;

    private String personalName;

    private String orgCode;

    private String orgName;

    /**
     * Stored and returned as plain text; the class does nothing to mask it, and toString prints
     * it.
     */
    private String accessToken;

    /**
     * A free string; no set of allowed values is checked in this class.
     */
    private String sealSignatureUserType;

    /**
     * Holds a hash string as given; no hashing happens here.
     */
    private String idCardHash;

    private String signatureCert;

    private String publicKeyAlgorithm;

    private String caOrgCode;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSignatureCertSn() {
        return signatureCertSn;
    }

    public void setSignatureCertSn(String signatureCertSn) {
        this.signatureCertSn = signatureCertSn;
    }

    public String getOrgTransactionCode() {
        return orgTransactionCode;
    }

    public void setOrgTransactionCode(String orgTransactionCode) {
        this.orgTransactionCode = orgTransactionCode;
    }

    public String getPersonalTransactionCode() {
        return personalTransactionCode;
    }

    public void setPersonalTransactionCode(String personalTransactionCode) {
        this.personalTransactionCode = personalTransactionCode;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSealSignatureUserType() {
        return sealSignatureUserType;
    }

    public void setSealSignatureUserType(String sealSignatureUserType) {
        this.sealSignatureUserType = sealSignatureUserType;
    }

    public String getIdCardHash() {
        return idCardHash;
    }

    public void setIdCardHash(String idCardHash) {
        this.idCardHash = idCardHash;
    }

    public String getSignatureCert() {
        return signatureCert;
    }

    public void setSignatureCert(String signatureCert) {
        this.signatureCert = signatureCert;
    }

    public String getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    public void setPublicKeyAlgorithm(String publicKeyAlgorithm) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
    }

    public String getCaOrgCode() {
        return caOrgCode;
    }

    public void setCaOrgCode(String caOrgCode) {
        this.caOrgCode = caOrgCode;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order, each in single quotes, including the
        // access token, the id card hash and the full certificate text; unset fields appear as
        // 'null'.
        return "GetMessageSignatureValueResultDTO{" +
                "tid='" + tid + '\'' +
                ", signatureCertSn='" + signatureCertSn + '\'' +
                ", orgTransactionCode='" + orgTransactionCode + '\'' +
                ", personalTransactionCode='" + personalTransactionCode + '\'' +
                ", personalName='" + personalName + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", orgName='" + orgName + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", sealSignatureUserType='" + sealSignatureUserType + '\'' +
                ", idCardHash='" + idCardHash + '\'' +
                ", signatureCert='" + signatureCert + '\'' +
                ", publicKeyAlgorithm='" + publicKeyAlgorithm + '\'' +
                ", caOrgCode='" + caOrgCode + '\'' +
                '}';
    }

}
