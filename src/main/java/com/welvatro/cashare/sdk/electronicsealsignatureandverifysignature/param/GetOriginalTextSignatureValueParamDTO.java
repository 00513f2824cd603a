/*
 * Parameter bean for fetching the signature value of original text, carrying the transaction id
 * and a service token; both start null and are set through plain setters.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GetOriginalTextSignatureValueParamDTO
 */
public class GetOriginalTextSignatureValueParamDTO {

    private String tid;// ("交易号") String
    private String accessToken;// ("微服务token") String

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
