/*
 * Result bean holding the transaction id returned after original text is uploaded for signing;
 * toString shows it in quotes.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class UploadSignatureOriginalTextResultDTO {

    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "UploadSignatureOriginalTextResultDTO{" +
                "tid='" + tid + '\'' +
                '}';
    }
}
