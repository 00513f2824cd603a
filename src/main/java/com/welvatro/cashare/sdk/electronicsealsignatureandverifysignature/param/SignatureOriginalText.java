/*
 * Pairs an id string with the data string it labels; UploadSignatureOriginalTextParamDTO holds a
 * list of these.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * SignatureOriginalText
 */
public class SignatureOriginalText {
    private String signatureOriginalTextId;// ("待签数据id") String
    /**
     * Stored exactly as given, with no encoding, length or emptiness rule applied here.
     */
    private String signatureOriginalText;// ("待签数据") String

    public String getSignatureOriginalTextId() {
        return signatureOriginalTextId;
    }

    public void setsignatureOriginalTextId(String signatureOriginalTextId) {
        this.signatureOriginalTextId = signatureOriginalTextId;
    }

    public String getSignatureOriginalText() {
        return signatureOriginalText;
    }

    public void setSignatureOriginalText(String signatureOriginalText) {
        this.signatureOriginalText = signatureOriginalText;
    }
}
