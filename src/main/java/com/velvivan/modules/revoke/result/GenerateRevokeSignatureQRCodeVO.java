/*
 * Carries five string results from the code that produces them to whoever consumes the result: an
 * identifier, an image in Base64 text form, display text, a jump URL and hyperlink text. Instances
 * come from builder(). Each builder method stores one value and returns the builder, and build()
 * passes all five values into the package-private constructor in a fixed order. Getters and
 * setters let the values be read or replaced afterwards. The equals, hashCode and toString methods
 * cover the same five fields in that same order.
 */
package com.velvivan.modules.revoke.result;

public class GenerateRevokeSignatureQRCodeVO {
    /**
     * 二维码打印时的识别码
     */
    private String tid;
    /**
     * 二维码图片
     */
    private String qrCodeImageBase64;
    /**
     * 二维码展示文本
     */
    private String qrCodeShowText;
    /**
     * 二维码跳转URL
     */
    private String qrCodeJumpUrl;

    /**
     * 超链接文本
     */
    private String hyperLinkText;

    /**
     * The parameter order must match the call in build(); because all five are Strings, swapping
     * two of them in either place would still compile but put the values in the wrong fields.
     */
    GenerateRevokeSignatureQRCodeVO(final String tid, final String qrCodeImageBase64, final String qrCodeShowText, final String qrCodeJumpUrl, final String hyperLinkText) {
        this.tid = tid;
        this.qrCodeImageBase64 = qrCodeImageBase64;
        this.qrCodeShowText = qrCodeShowText;
        this.qrCodeJumpUrl = qrCodeJumpUrl;
        this.hyperLinkText = hyperLinkText;
    }

    /**
     * A fresh builder per call, with every field null until its method is called.
     */
    public static GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder builder() {
        return new GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder();
    }

    public String getTid() {
        return this.tid;
    }

    public String getQrCodeImageBase64() {
        return this.qrCodeImageBase64;
    }

    public String getQrCodeShowText() {
        return this.qrCodeShowText;
    }

    public String getQrCodeJumpUrl() {
        return this.qrCodeJumpUrl;
    }

    public String getHyperLinkText() {
        return this.hyperLinkText;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setQrCodeImageBase64(final String qrCodeImageBase64) {
        this.qrCodeImageBase64 = qrCodeImageBase64;
    }

    public void setQrCodeShowText(final String qrCodeShowText) {
        this.qrCodeShowText = qrCodeShowText;
    }

    public void setQrCodeJumpUrl(final String qrCodeJumpUrl) {
        this.qrCodeJumpUrl = qrCodeJumpUrl;
    }

    public void setHyperLinkText(final String hyperLinkText) {
        this.hyperLinkText = hyperLinkText;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GenerateRevokeSignatureQRCodeVO)) return false;
        final GenerateRevokeSignatureQRCodeVO other = (GenerateRevokeSignatureQRCodeVO) o;
        // The canEqual check on the other object keeps equals symmetric when subclasses restrict
        // equality.
        if (!other.canEqual(this)) return false;
        final Object this$tid = this.getTid();
        final Object other$tid = other.getTid();
        if (this$tid == null ? other$tid != null : !this$tid.equals(other$tid)) return false;
        final Object this$qrCodeImageBase64 = this.getQrCodeImageBase64();
        final Object other$qrCodeImageBase64 = other.getQrCodeImageBase64();
        // String.equals compares character by character, so comparing two large Base64 images
        // takes time proportional to their length.
        if (this$qrCodeImageBase64 == null ? other$qrCodeImageBase64 != null : !this$qrCodeImageBase64.equals(other$qrCodeImageBase64))
            return false;
        final Object this$qrCodeShowText = this.getQrCodeShowText();
        final Object other$qrCodeShowText = other.getQrCodeShowText();
        if (this$qrCodeShowText == null ? other$qrCodeShowText != null : !this$qrCodeShowText.equals(other$qrCodeShowText))
            return false;
        final Object this$qrCodeJumpUrl = this.getQrCodeJumpUrl();
        final Object other$qrCodeJumpUrl = other.getQrCodeJumpUrl();
        if (this$qrCodeJumpUrl == null ? other$qrCodeJumpUrl != null : !this$qrCodeJumpUrl.equals(other$qrCodeJumpUrl))
            return false;
        final Object this$hyperLinkText = this.getHyperLinkText();
        final Object other$hyperLinkText = other.getHyperLinkText();
        if (this$hyperLinkText == null ? other$hyperLinkText != null : !this$hyperLinkText.equals(other$hyperLinkText))
            return false;
        // True only when all five fields match pairwise, with null equal only to null.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GenerateRevokeSignatureQRCodeVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tid = this.getTid();
        // Seeded with 1, multiplied by 59 for each field and adding 43 for null: all-null fields
        // give 102, 6061, 357642, 21100921 and finally 1244954382, which still fits in an int;
        // real string hashes usually wrap around.
        result = result * PRIME + ($tid == null ? 43 : $tid.hashCode());
        final Object $qrCodeImageBase64 = this.getQrCodeImageBase64();
        // The image string's hash is computed over its whole length the first time; after that,
        // String reuses the cached value.
        result = result * PRIME + ($qrCodeImageBase64 == null ? 43 : $qrCodeImageBase64.hashCode());
        final Object $qrCodeShowText = this.getQrCodeShowText();
        result = result * PRIME + ($qrCodeShowText == null ? 43 : $qrCodeShowText.hashCode());
        final Object $qrCodeJumpUrl = this.getQrCodeJumpUrl();
        result = result * PRIME + ($qrCodeJumpUrl == null ? 43 : $qrCodeJumpUrl.hashCode());
        final Object $hyperLinkText = this.getHyperLinkText();
        result = result * PRIME + ($hyperLinkText == null ? 43 : $hyperLinkText.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed in full, so the output grows with the size of the image string,
        // and null fields appear as "null".
        return "GenerateRevokeSignatureQRCodeVO(tid=" + this.getTid() + ", qrCodeImageBase64=" + this.getQrCodeImageBase64() + ", qrCodeShowText=" + this.getQrCodeShowText() + ", qrCodeJumpUrl=" + this.getQrCodeJumpUrl() + ", hyperLinkText=" + this.getHyperLinkText() + ")";
    }

    /**
     * Collects values in its own fields and hands them over only when build() is called, so partly
     * filled builders never expose a half-made result.
     */
    public static class GenerateRevokeSignatureQRCodeVOBuilder {
        private String tid;
        private String qrCodeImageBase64;
        private String qrCodeShowText;
        private String qrCodeJumpUrl;
        private String hyperLinkText;

        GenerateRevokeSignatureQRCodeVOBuilder() {
        }

        public GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder tid(final String tid) {
            this.tid = tid;
            // Returning this allows chaining such as builder().tid(t).qrCodeShowText(s).build(); a
            // repeated call overwrites the earlier value.
            return this;
        }

        public GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder qrCodeImageBase64(final String qrCodeImageBase64) {
            this.qrCodeImageBase64 = qrCodeImageBase64;
            return this;
        }

        public GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder qrCodeShowText(final String qrCodeShowText) {
            this.qrCodeShowText = qrCodeShowText;
            return this;
        }

        public GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder qrCodeJumpUrl(final String qrCodeJumpUrl) {
            this.qrCodeJumpUrl = qrCodeJumpUrl;
            return this;
        }

        public GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder hyperLinkText(final String hyperLinkText) {
            this.hyperLinkText = hyperLinkText;
            return this;
        }

        public GenerateRevokeSignatureQRCodeVO build() {
            // Argument order matches the constructor's tid, image, show text, jump URL, hyperlink
            // text; each call yields a new object.
            return new GenerateRevokeSignatureQRCodeVO(this.tid, this.qrCodeImageBase64, this.qrCodeShowText, this.qrCodeJumpUrl, this.hyperLinkText);
        }

        @Override
        public String toString() {
            // The builder has no getters, so it reads its own fields directly.
            return "GenerateRevokeSignatureQRCodeVO.GenerateRevokeSignatureQRCodeVOBuilder(tid=" + this.tid + ", qrCodeImageBase64=" + this.qrCodeImageBase64 + ", qrCodeShowText=" + this.qrCodeShowText + ", qrCodeJumpUrl=" + this.qrCodeJumpUrl + ", hyperLinkText=" + this.hyperLinkText + ")";
        }
    }
}
