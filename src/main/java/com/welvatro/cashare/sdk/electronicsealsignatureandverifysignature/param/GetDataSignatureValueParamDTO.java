/*
 * Parameter bean holding only the transaction id for fetching a data signature value.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GetDataSignatureValueParamDTO
 */
public class GetDataSignatureValueParamDTO {

    private String tid;// ("交易号") String

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
