/*
 * Carries five string values (tid, sealSn, signatureCertSn, accessToken and caOrgCode) as a
 * mutable bean. There is only the default constructor, one plain getter and setter per field, and
 * no validation, so a field stays null until set.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GetUserSealInfoParamDTO
 */
public class GetUserSealInfoParamDTO {
    /**
     * Empty strings are accepted as readily as real values, since no setter here inspects what it
     * stores.
     */
    private String tid;// ("交易号") String
    private String sealSn;// ("印模编号") String
    private String signatureCertSn;// ("印模证书号") String
    private String accessToken;// ("微服务token") String
    private String caOrgCode;// ("CA机构代码") String

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSealSn() {
        return sealSn;
    }

    public void setSealSn(String sealSn) {
        this.sealSn = sealSn;
    }

    public String getSignatureCertSn() {
        return signatureCertSn;
    }

    public void setSignatureCertSn(String signatureCertSn) {
        this.signatureCertSn = signatureCertSn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCaOrgCode() {
        return caOrgCode;
    }

    public void setCaOrgCode(String caOrgCode) {
        this.caOrgCode = caOrgCode;
    }
}
