/*
 * Holds five strings that describe a status result: an identifier, a status value, a description,
 * a type and a token. Like GenerateRevokeSignatureQRCodeVO, it is filled through builder() and
 * build(), which hand the builder's fields to the package-private constructor, and setters can
 * change it later. No field is checked or required, so any of them may stay null. The equals,
 * hashCode and toString methods all treat null as an ordinary value.
 */
package com.velvivan.modules.revoke.result;

public class QRCodeScannedStatusVO {
    /**
     * 二维码打印时的识别码
     */
    private String tid;

    /**
     * 扫码状态
     */
    private String scannedStatus;

    /**
     * 描述：请求成功失败描述
     */
    private String scannedDesc;

    /**
     * 二维码类型
     */
    private String qrCodeType;

    /**
     * 签章Token
     */
    private String token;

    /**
     * Parameters arrive in the order build() passes them; since all five are Strings, a swapped
     * pair would compile but store values in the wrong fields.
     */
    QRCodeScannedStatusVO(final String tid, final String scannedStatus, final String scannedDesc, final String qrCodeType, final String token) {
        this.tid = tid;
        this.scannedStatus = scannedStatus;
        this.scannedDesc = scannedDesc;
        this.qrCodeType = qrCodeType;
        this.token = token;
    }

    /**
     * Returns a new builder whose fields all start null, so unset values come out as null after
     * build().
     */
    public static QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder builder() {
        return new QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder();
    }

    public String getTid() {
        return this.tid;
    }

    public String getScannedStatus() {
        return this.scannedStatus;
    }

    public String getScannedDesc() {
        return this.scannedDesc;
    }

    public String getQrCodeType() {
        return this.qrCodeType;
    }

    public String getToken() {
        return this.token;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setScannedStatus(final String scannedStatus) {
        this.scannedStatus = scannedStatus;
    }

    public void setScannedDesc(final String scannedDesc) {
        this.scannedDesc = scannedDesc;
    }

    public void setQrCodeType(final String qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QRCodeScannedStatusVO)) return false;
        final QRCodeScannedStatusVO other = (QRCodeScannedStatusVO) o;
        // Equality holds only when the other object's canEqual also accepts this one, so a
        // subclass cannot be equal to a plain instance in just one direction.
        if (!other.canEqual(this)) return false;
        final Object this$tid = this.getTid();
        final Object other$tid = other.getTid();
        if (this$tid == null ? other$tid != null : !this$tid.equals(other$tid)) return false;
        final Object this$scannedStatus = this.getScannedStatus();
        final Object other$scannedStatus = other.getScannedStatus();
        // Status, description and type are compared as exact strings, so case or spacing
        // differences make two objects unequal.
        if (this$scannedStatus == null ? other$scannedStatus != null : !this$scannedStatus.equals(other$scannedStatus))
            return false;
        final Object this$scannedDesc = this.getScannedDesc();
        final Object other$scannedDesc = other.getScannedDesc();
        if (this$scannedDesc == null ? other$scannedDesc != null : !this$scannedDesc.equals(other$scannedDesc))
            return false;
        final Object this$qrCodeType = this.getQrCodeType();
        final Object other$qrCodeType = other.getQrCodeType();
        if (this$qrCodeType == null ? other$qrCodeType != null : !this$qrCodeType.equals(other$qrCodeType))
            return false;
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token)) return false;
        // All five fields matched, with two nulls counting as a match.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QRCodeScannedStatusVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tid = this.getTid();
        // For tid "a" (hash 97) with the other four null the result goes 156, 9247, 545616,
        // 32191387 and ends at 1899291876; the int multiply wraps around silently once values
        // exceed the int range.
        result = result * PRIME + ($tid == null ? 43 : $tid.hashCode());
        final Object $scannedStatus = this.getScannedStatus();
        result = result * PRIME + ($scannedStatus == null ? 43 : $scannedStatus.hashCode());
        final Object $scannedDesc = this.getScannedDesc();
        result = result * PRIME + ($scannedDesc == null ? 43 : $scannedDesc.hashCode());
        final Object $qrCodeType = this.getQrCodeType();
        result = result * PRIME + ($qrCodeType == null ? 43 : $qrCodeType.hashCode());
        final Object $token = this.getToken();
        result = result * PRIME + ($token == null ? 43 : $token.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with null ones shown as "null".
        return "QRCodeScannedStatusVO(tid=" + this.getTid() + ", scannedStatus=" + this.getScannedStatus() + ", scannedDesc=" + this.getScannedDesc() + ", qrCodeType=" + this.getQrCodeType() + ", token=" + this.getToken() + ")";
    }

    /**
     * Holds pending values until build() copies them; the same builder can be reused, and each
     * build() reflects the values set so far.
     */
    public static class QRCodeScannedStatusVOBuilder {
        private String tid;
        private String scannedStatus;
        private String scannedDesc;
        private String qrCodeType;
        private String token;

        QRCodeScannedStatusVOBuilder() {
        }

        public QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder tid(final String tid) {
            this.tid = tid;
            // Returning this lets calls chain, e.g. builder().tid(t).scannedStatus(s).build(); a
            // second call for the same field replaces the first value.
            return this;
        }

        public QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder scannedStatus(final String scannedStatus) {
            this.scannedStatus = scannedStatus;
            return this;
        }

        public QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder scannedDesc(final String scannedDesc) {
            this.scannedDesc = scannedDesc;
            return this;
        }

        public QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder qrCodeType(final String qrCodeType) {
            this.qrCodeType = qrCodeType;
            return this;
        }

        public QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder token(final String token) {
            this.token = token;
            return this;
        }

        public QRCodeScannedStatusVO build() {
            // The argument order must match the constructor's tid, status, description, type,
            // token; each call produces an independent new object.
            return new QRCodeScannedStatusVO(this.tid, this.scannedStatus, this.scannedDesc, this.qrCodeType, this.token);
        }

        @Override
        public String toString() {
            // Reads the builder's own fields, because the builder defines no getters.
            return "QRCodeScannedStatusVO.QRCodeScannedStatusVOBuilder(tid=" + this.tid + ", scannedStatus=" + this.scannedStatus + ", scannedDesc=" + this.scannedDesc + ", qrCodeType=" + this.qrCodeType + ", token=" + this.token + ")";
        }
    }
}
