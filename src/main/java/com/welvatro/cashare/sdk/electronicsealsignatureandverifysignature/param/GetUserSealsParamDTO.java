/*
 * Collects nine string values into one mutable bean: tid, pid, sealBelongType, two transaction
 * codes, idCardHash, orgCode, tradingSystemCode and accessToken. Every field is private, with one
 * plain getter and setter each, and there is only the default constructor. Because nothing is
 * checked, unset fields stay null and any string, including an empty one, is stored as given.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GetUserSealsParamDTO
 */
public class GetUserSealsParamDTO {
    private String tid;
    private String pid;
    /**
     * A free-form String, so this class enforces no set of allowed values for sealBelongType.
     */
    private String sealBelongType;
    /**
     * The organisation and personal transaction codes are separate fields, and nothing here
     * requires either one or rules out setting both.
     */
    private String orgTransactionCode;
    private String personalTransactionCode;
    /**
     * Only the value the caller supplies is stored; this class computes no hash itself.
     */
    private String idCardHash;
    private String orgCode;
    private String tradingSystemCode;
    private String accessToken;

    public String getTid() {
        return tid;
    }
    public void setTid(String tid) {
        this.tid = tid;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getSealBelongType() {
        return sealBelongType;
    }
    public void setSealBelongType(String sealBelongType) {
        this.sealBelongType = sealBelongType;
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
    public String getIdCardHash() {
        return idCardHash;
    }
    public void setIdCardHash(String idCardHash) {
        this.idCardHash = idCardHash;
    }
    public String getOrgCode() {
        return orgCode;
    }
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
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
    
    
}
