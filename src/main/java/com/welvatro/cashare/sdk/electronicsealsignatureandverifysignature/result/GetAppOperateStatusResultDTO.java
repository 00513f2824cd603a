/*
 * Result bean pairing a transaction id with its operation status, both plain strings, so any
 * status code is stored as given; toString prints both in quotes and shows a null field as null.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GetAppOperateStatusResultDTO {

    private String tid;
    private String operateStatus;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(String operateStatus) {
        this.operateStatus = operateStatus;
    }

    @Override
    public String toString() {
        return "GetAppOperateStatusResultDTO{" +
                "tid='" + tid + '\'' +
                ", operateStatus='" + operateStatus + '\'' +
                '}';
    }
}
