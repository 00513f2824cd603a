/*
 * Holds four values: a name, a sign time as a boxed Long, a certificate serial string and a batch
 * number. Values go in through setters or through a builder. The constructor is package-private,
 * so code outside the package can create instances only through builder().build(), which copies
 * the builder's current fields into a new object. The equals and hashCode methods handle signTime
 * first and then the three strings. This order differs from the declaration order, but results
 * stay consistent because both methods use the same order.
 */
package com.velvivan.modules.revoke.param;

public class SignatureInfoDTO {
    /**
     * 姓名
     */
    private String name;
    /**
     * 签章时间
     */
    private Long signTime;
    /**
     * 签章证书序列号
     */
    private String signatureCertSn;
    /**
     * 批次号
     */
    private String batchNumber;

    /**
     * Arguments are stored as given, with no checks; any of them may be null, and build() passes
     * each unset builder field as null.
     */
    SignatureInfoDTO(final String name, final Long signTime, final String signatureCertSn, final String batchNumber) {
        this.name = name;
        this.signTime = signTime;
        this.signatureCertSn = signatureCertSn;
        this.batchNumber = batchNumber;
    }

    /**
     * Each call returns a new, empty builder, so values set on one builder never carry over into
     * another.
     */
    public static SignatureInfoDTO.SignatureInfoDTOBuilder builder() {
        return new SignatureInfoDTO.SignatureInfoDTOBuilder();
    }

    public String getName() {
        return this.name;
    }

    public Long getSignTime() {
        return this.signTime;
    }

    public String getSignatureCertSn() {
        return this.signatureCertSn;
    }

    public String getBatchNumber() {
        return this.batchNumber;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSignTime(final Long signTime) {
        this.signTime = signTime;
    }

    public void setSignatureCertSn(final String signatureCertSn) {
        this.signatureCertSn = signatureCertSn;
    }

    public void setBatchNumber(final String batchNumber) {
        this.batchNumber = batchNumber;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SignatureInfoDTO)) return false;
        final SignatureInfoDTO other = (SignatureInfoDTO) o;
        // Both sides must accept each other through canEqual, so a subclass that narrows canEqual
        // cannot be equal to a plain instance in only one direction.
        if (!other.canEqual(this)) return false;
        final Object this$signTime = this.getSignTime();
        final Object other$signTime = other.getSignTime();
        // Long.equals compares the numeric value, so two separately boxed sign times holding the
        // same number compare equal even where == on the boxes would not.
        if (this$signTime == null ? other$signTime != null : !this$signTime.equals(other$signTime)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$signatureCertSn = this.getSignatureCertSn();
        final Object other$signatureCertSn = other.getSignatureCertSn();
        if (this$signatureCertSn == null ? other$signatureCertSn != null : !this$signatureCertSn.equals(other$signatureCertSn))
            return false;
        final Object this$batchNumber = this.getBatchNumber();
        final Object other$batchNumber = other.getBatchNumber();
        if (this$batchNumber == null ? other$batchNumber != null : !this$batchNumber.equals(other$batchNumber))
            return false;
        // Reached only when all four fields match, treating two nulls as equal.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SignatureInfoDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $signTime = this.getSignTime();
        // With all four fields null the running result goes 102, 6061, 357642 and then 21100921;
        // larger field hashes make the int multiply wrap around without any error.
        result = result * PRIME + ($signTime == null ? 43 : $signTime.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $signatureCertSn = this.getSignatureCertSn();
        result = result * PRIME + ($signatureCertSn == null ? 43 : $signatureCertSn.hashCode());
        final Object $batchNumber = this.getBatchNumber();
        result = result * PRIME + ($batchNumber == null ? 43 : $batchNumber.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not the signTime-first order used by equals and
        // hashCode.
        return "SignatureInfoDTO(name=" + this.getName() + ", signTime=" + this.getSignTime() + ", signatureCertSn=" + this.getSignatureCertSn() + ", batchNumber=" + this.getBatchNumber() + ")";
    }

    /**
     * Mutable staging area: each field starts null and keeps its last assigned value until build()
     * copies it.
     */
    public static class SignatureInfoDTOBuilder {
        private String name;
        private Long signTime;
        private String signatureCertSn;
        private String batchNumber;

        SignatureInfoDTOBuilder() {
        }

        public SignatureInfoDTO.SignatureInfoDTOBuilder name(final String name) {
            this.name = name;
            // Returning this lets calls chain, e.g. builder().name(n).signTime(t).build(); calling
            // the same method twice keeps only the second value.
            return this;
        }

        public SignatureInfoDTO.SignatureInfoDTOBuilder signTime(final Long signTime) {
            this.signTime = signTime;
            return this;
        }

        public SignatureInfoDTO.SignatureInfoDTOBuilder signatureCertSn(final String signatureCertSn) {
            this.signatureCertSn = signatureCertSn;
            return this;
        }

        public SignatureInfoDTO.SignatureInfoDTOBuilder batchNumber(final String batchNumber) {
            this.batchNumber = batchNumber;
            return this;
        }

        public SignatureInfoDTO build() {
            // A new SignatureInfoDTO is created on every call, so one builder can produce several
            // independent objects, and later builder changes do not affect objects already built.
            return new SignatureInfoDTO(this.name, this.signTime, this.signatureCertSn, this.batchNumber);
        }

        @Override
        public String toString() {
            // The builder has no getters, so its toString reads the fields directly.
            return "SignatureInfoDTO.SignatureInfoDTOBuilder(name=" + this.name + ", signTime=" + this.signTime + ", signatureCertSn=" + this.signatureCertSn + ", batchNumber=" + this.batchNumber + ")";
        }
    }
}
