/*
 * Carries three strings for a QR code scan check: an identifier, the scanned status and the QR
 * code type; the fields match QueryQRCodeScannedStatusReResultDTO in name and type, but the two
 * classes share no type.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class QueryQRCodeScannedStatusResultDTO {

    private String tid;
    private String scannedStatus;
    private String qrCodeType;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getScannedStatus() {
        return scannedStatus;
    }

    public void setScannedStatus(String scannedStatus) {
        this.scannedStatus = scannedStatus;
    }

    public String getQrCodeType() {
        return qrCodeType;
    }

    public void setQrCodeType(String qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    @Override
    public String toString() {
        // Prints the three fields quoted in declaration order, with null shown as 'null'.
        return "QueryCodeScanStatusResultDTO{" +
                "tid='" + tid + '\'' +
                ", scannedStatus='" + scannedStatus + '\'' +
                ", qrCodeType='" + qrCodeType + '\'' +
                '}';
    }
}
