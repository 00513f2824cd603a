/*
 * Pairs one identifier with a list of original texts and their signature values.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

import java.util.List;

public class GetOriginalTextSignatureValueResultDTO {
    private String tid;
    /**
     * The list is stored and returned by reference, so changes a caller makes to it after a set or
     * get show up here; null until set.
     */
    private List<SignatureOriginalText> signatureOriginalTextList;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public List<SignatureOriginalText> getSignatureOriginalTextList() {
        return signatureOriginalTextList;
    }

    public void setSignatureOriginalTextList(List<SignatureOriginalText> signatureOriginalTextList) {
        this.signatureOriginalTextList = signatureOriginalTextList;
    }

    @Override
    public String toString() {
        // The list text comes from List.toString, which prints each SignatureOriginalText in the
        // default Object form of class name and hash.
        return "GetUnsignedOriginalMessageSignatureValueResultDTO{" +
                "tid='" + tid + '\'' +
                ", signatureOriginalTextList='" + signatureOriginalTextList + '\'' +
                '}';
    }
}
