/*
 * Gathers the values one upload of data to be signed carries: pid, tid, the seal's serial number
 * and type, a user type, organisation and personal transaction codes, a trading system code, an
 * access token, a continuation flag, and the list of SignatureOriginalText items.
 * UploadSignatureOriginalTextRequest takes an instance of it as its payload. It is a plain mutable
 * bean, so unset fields are null and no field is checked.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

import java.util.List;

/**
 * UploadSignatureOriginalTextParamDTO
 */
public class UploadSignatureOriginalTextParamDTO {
    private String pid;// ("PId") String 刷脸用户唯一标识
    /**
     * A free String; nothing here ties it to pid or checks its format.
     */
    private String tid;
    private String sealSn;// ("印章序列号") String
    private String sealType;// ("印章类型") String
    private String electronicSignatureUserType;// ("用户类型") String
    private String orgTransactionCode;// ("机构交易码") String
    private String personalTransactionCode;// ("个人交易码") String
    private String tradingSystemCode;// ("交易系统编码") String
    private String accessToken;// ("微服务token") String
    /**
     * A String rather than a boolean, so this class does not fix which values mean finished or not
     * finished.
     */
    private String signContinued;// ("是否已签完") String
    /**
     * The list may be null or empty and may hold duplicate ids, since nothing here inspects the
     * SignatureOriginalText entries.
     */
    private List<SignatureOriginalText> signatureOriginalTextList;// ("待签章数据列表") List<SignatureOriginalText>

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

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

    public String getSealType() {
        return sealType;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public String getElectronicSignatureUserType() {
        return electronicSignatureUserType;
    }

    public void setElectronicSignatureUserType(String electronicSignatureUserType) {
        this.electronicSignatureUserType = electronicSignatureUserType;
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

    public String getTradingSystemCode() {
        return tradingSystemCode;
    }

    public void setTradingSystemCode(String tradingSystemCode) {
        this.tradingSystemCode = tradingSystemCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSignContinued() {
        return signContinued;
    }

    public void setSignContinued(String signContinued) {
        this.signContinued = signContinued;
    }

    public List<SignatureOriginalText> getSignatureOriginalTextList() {
        return signatureOriginalTextList;
    }

    /**
     * Keeps the caller's list rather than a copy, so adding items to that list after this call
     * changes this object's contents too.
     */
    public void setSignatureOriginalTextList(List<SignatureOriginalText> signatureOriginalTextList) {
        this.signatureOriginalTextList = signatureOriginalTextList;
    }

}
