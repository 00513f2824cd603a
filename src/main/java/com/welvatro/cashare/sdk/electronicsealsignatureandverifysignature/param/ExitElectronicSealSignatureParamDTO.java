/*
 * Parameter bean for ending an electronic-seal signing session, carrying the transaction id, the
 * face-scan user id, a service token and the exit source. No field is validated or defaulted here,
 * so each value stays null until its setter is called.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * ExitElectronicSealSignatureParamDTO
 */
public class ExitElectronicSealSignatureParamDTO {

    private String tid;// ("交易号") String
    private String pid;// ("PId") String 刷脸用户唯一标识
    private String accessToken;// ("微服务token") String
    private String source;// ("退出来源") String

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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
