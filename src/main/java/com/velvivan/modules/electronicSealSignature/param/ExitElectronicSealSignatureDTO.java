/*
 * Carries the parameters for leaving electronic seal signing: tid, pid, a QR-code scanned flag and
 * SDK initialization properties. The scanned flag is held as a String. No field carries a
 * validation annotation and the type has no parsing helper, so any field may arrive null. Callers
 * must check the fields they rely on. equals and hashCode compare and hash all four fields
 * together, so instances with the same values act as one key in hash-based collections.
 */
package com.velvivan.modules.electronicSealSignature.param;

import com.velvivan.domain.CebsSdkProperties;

/**
 * 退出电子印章签名   接口参数
 */
public class ExitElectronicSealSignatureDTO {
    /**
     *
     * 四要素
     */
    private String tid;

    /**
     * 二维码唯一标识
     * */
    private String pid;

    /**
     * 二维码是否扫过标识
     * */
    private String qrCodeScannedStatus;

    /**
     * sdk初始化参数
     * */
    private CebsSdkProperties cebsSdkProperties;

    public String getTid() {
        return this.tid;
    }

    public String getPid() {
        return this.pid;
    }

    /**
     * The scanned flag is plain text, so equals compares it character for character; two different
     * spellings of one state count as different values.
     */
    public String getQrCodeScannedStatus() {
        return this.qrCodeScannedStatus;
    }

    /**
     * Returns the stored reference itself, so changes made to it through this getter are visible
     * in this DTO.
     */
    public CebsSdkProperties getCebsSdkProperties() {
        return this.cebsSdkProperties;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    public void setQrCodeScannedStatus(final String qrCodeScannedStatus) {
        this.qrCodeScannedStatus = qrCodeScannedStatus;
    }

    public void setCebsSdkProperties(final CebsSdkProperties cebsSdkProperties) {
        this.cebsSdkProperties = cebsSdkProperties;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ExitElectronicSealSignatureDTO)) return false;
        final ExitElectronicSealSignatureDTO other = (ExitElectronicSealSignatureDTO) o;
        // canEqual is asked of the other object, which lets a subclass refuse equality in both
        // directions and keeps the comparison symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$tid = this.getTid();
        final Object other$tid = other.getTid();
        // Each field comparison treats two nulls as equal and a null against a non-null as
        // unequal. Checking stops at the first field that differs.
        if (this$tid == null ? other$tid != null : !this$tid.equals(other$tid)) return false;
        final Object this$pid = this.getPid();
        final Object other$pid = other.getPid();
        if (this$pid == null ? other$pid != null : !this$pid.equals(other$pid)) return false;
        final Object this$qrCodeScannedStatus = this.getQrCodeScannedStatus();
        final Object other$qrCodeScannedStatus = other.getQrCodeScannedStatus();
        if (this$qrCodeScannedStatus == null ? other$qrCodeScannedStatus != null : !this$qrCodeScannedStatus.equals(other$qrCodeScannedStatus))
            return false;
        final Object this$cebsSdkProperties = this.getCebsSdkProperties();
        final Object other$cebsSdkProperties = other.getCebsSdkProperties();
        // CebsSdkProperties is compared through its own equals, so equality of this DTO depends on
        // how that type defines it.
        if (this$cebsSdkProperties == null ? other$cebsSdkProperties != null : !this$cebsSdkProperties.equals(other$cebsSdkProperties))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ExitElectronicSealSignatureDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tid = this.getTid();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. With all four
        // fields null the result is 357642*59+43 = 21100921, still within int range.
        result = result * PRIME + ($tid == null ? 43 : $tid.hashCode());
        final Object $pid = this.getPid();
        result = result * PRIME + ($pid == null ? 43 : $pid.hashCode());
        final Object $qrCodeScannedStatus = this.getQrCodeScannedStatus();
        result = result * PRIME + ($qrCodeScannedStatus == null ? 43 : $qrCodeScannedStatus.hashCode());
        final Object $cebsSdkProperties = this.getCebsSdkProperties();
        result = result * PRIME + ($cebsSdkProperties == null ? 43 : $cebsSdkProperties.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The nested SDK properties are printed through their own toString, so the output shows
        // whatever that type exposes.
        return "ExitElectronicSealSignatureDTO(tid=" + this.getTid() + ", pid=" + this.getPid() + ", qrCodeScannedStatus=" + this.getQrCodeScannedStatus() + ", cebsSdkProperties=" + this.getCebsSdkProperties() + ")";
    }
}
