/*
 * Holds the six string values of a QR code result: two identifiers, the image as text, display
 * text, a jump URL and hyperlink text. Each field is null until its setter runs, and setters store
 * the argument unchanged with no validation. Reading code gets back exactly what was set, and
 * toString joins the fields for logging.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GenerateElectronicSealSignatureQRCodeResultDTO {

    private String tid;

    private String pid;

    private String qrCodeImageBase64;

    private String qrCodeShowText;

    private String qrCodeJumpUrl;

    private String hyperLinkText;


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

    public String getQrCodeImageBase64() {
        return qrCodeImageBase64;
    }

    public void setQrCodeImageBase64(String qrCodeImageBase64) {
        this.qrCodeImageBase64 = qrCodeImageBase64;
    }

    public String getQrCodeShowText() {
        return qrCodeShowText;
    }

    public void setQrCodeShowText(String qrCodeShowText) {
        this.qrCodeShowText = qrCodeShowText;
    }

    public String getQrCodeJumpUrl() {
        return qrCodeJumpUrl;
    }

    public void setQrCodeJumpUrl(String qrCodeJumpUrl) {
        this.qrCodeJumpUrl = qrCodeJumpUrl;
    }

    public String getHyperLinkText() {
        return hyperLinkText;
    }

    /**
     * Writes the hyperLinkText field that getHyperLinkText reads back.
     */
    public void setHyperlinkText(String hyperLinkText) {
        this.hyperLinkText = hyperLinkText;
    }

    @Override
    public String toString() {
        // Concatenates all six fields in declaration order; the full Base64 image text is
        // included, so the string is as long as the encoded image.
        return "GenerateFileSignatureQRCodeResultDTO{" +
                "tid='" + tid + '\'' +
                ", pid='" + pid + '\'' +
                ", qrCodeImageBase64='" + qrCodeImageBase64 + '\'' +
                ", qrCodeShowText='" + qrCodeShowText + '\'' +
                ", qrCodeJumpUrl='" + qrCodeJumpUrl + '\'' +
                ", hyperLinkText='" + hyperLinkText + '\'' +
                '}';
    }
}
