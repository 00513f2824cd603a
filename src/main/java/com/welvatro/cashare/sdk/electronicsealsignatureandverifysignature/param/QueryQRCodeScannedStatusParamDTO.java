/*
 * Holds one tid string, null until set, read and written only through its getter and setter.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * QueryQRCodeScannedStatusParamDTO
 */
public class QueryQRCodeScannedStatusParamDTO {
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String TId) {
        this.tid = TId;
    }
}
