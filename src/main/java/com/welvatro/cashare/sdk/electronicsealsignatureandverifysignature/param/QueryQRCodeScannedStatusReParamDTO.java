/*
 * Parameter bean holding only the transaction id used to query whether the QR code has been
 * scanned.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * QueryQRCodeScannedStatusReParamDTO
 */
public class QueryQRCodeScannedStatusReParamDTO {

    private String tid;// ("交易号") String

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
