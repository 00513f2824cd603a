/*
 * One element of the list in GetOriginalTextSignatureValueResultDTO, pairing an id, an original
 * text and that text's signature value through plain getters and setters.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class SignatureOriginalText {
    /**
     * No toString, equals or hashCode is defined, so two objects with equal fields are not equal
     * and print in the default Object form.
     */
    private String signatureOriginalTextId;
    private String signatureOriginalText;
    private String originalTextSignatureValue;

    public String getSignatureOriginalTextId() {
        return signatureOriginalTextId;
    }

    public void setSignatureOriginalTextId(String signatureOriginalTextId) {
        this.signatureOriginalTextId = signatureOriginalTextId;
    }

    public String getSignatureOriginalText() {
        return signatureOriginalText;
    }

    public void setSignatureOriginalText(String signatureOriginalText) {
        this.signatureOriginalText = signatureOriginalText;
    }

    public String getOriginalTextSignatureValue() {
        return originalTextSignatureValue;
    }

    public void setOriginalTextSignatureValue(String originalTextSignatureValue) {
        this.originalTextSignatureValue = originalTextSignatureValue;
    }
}
