/*
 * Parameter bean holding only the transaction id used to ask for the app's operation status.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GetAppOperateStatusParamDTO
 */
public class GetAppOperateStatusParamDTO {

    private String tid;// ("交易号") String

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
