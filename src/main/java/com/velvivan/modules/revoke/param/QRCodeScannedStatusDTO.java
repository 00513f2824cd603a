/*
 * Builds a validated lookup object from a JSON string: fastjson maps the text onto a tid and a
 * CebsSdkProperties instance, and BeanValidator then checks that tid is not blank and that the
 * properties are present. Equality, hashing and the text form all use those same two fields.
 */
package com.velvivan.modules.revoke.param;

import com.alibaba.fastjson.JSONObject;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.valid.BeanValidator;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class QRCodeScannedStatusDTO {
    /**
     * 二维码打印时的识别码
     */
    @NotBlank(message = "tid不能为空")
    private String tid;
    /**
     * 初始化CA信息
     */
    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;

    // 将字符串参数解析为对象结构
    public static QRCodeScannedStatusDTO parse(String businessData) {
        QRCodeScannedStatusDTO qrCodeScannedStatusDTO = JSONObject.parseObject(businessData, QRCodeScannedStatusDTO.class);
        //参数校验
        BeanValidator.validateReturnException(qrCodeScannedStatusDTO);
        // The object has already been validated here; @NotBlank rejects a null, empty or
        // whitespace-only tid, which is stricter than the @NotNull rule on the properties field.
        return qrCodeScannedStatusDTO;
    }

    public String getTid() {
        return this.tid;
    }

    public CebsSdkProperties getCebsSdkProperties() {
        return this.cebsSdkProperties;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setCebsSdkProperties(final CebsSdkProperties cebsSdkProperties) {
        this.cebsSdkProperties = cebsSdkProperties;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QRCodeScannedStatusDTO)) return false;
        final QRCodeScannedStatusDTO other = (QRCodeScannedStatusDTO) o;
        // Asking the other side's canEqual keeps equals symmetric when a subclass changes what it
        // accepts as equal.
        if (!other.canEqual(this)) return false;
        final Object this$tid = this.getTid();
        final Object other$tid = other.getTid();
        if (this$tid == null ? other$tid != null : !this$tid.equals(other$tid)) return false;
        final Object this$cebsSdkProperties = this.getCebsSdkProperties();
        final Object other$cebsSdkProperties = other.getCebsSdkProperties();
        if (this$cebsSdkProperties == null ? other$cebsSdkProperties != null : !this$cebsSdkProperties.equals(other$cebsSdkProperties))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QRCodeScannedStatusDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tid = this.getTid();
        // The hash is seeded with 1 and uses 59 as the multiplier and 43 for null; for tid "a"
        // (hash 97) with null properties it is (1*59+97)*59+43 = 9247.
        result = result * PRIME + ($tid == null ? 43 : $tid.hashCode());
        final Object $cebsSdkProperties = this.getCebsSdkProperties();
        result = result * PRIME + ($cebsSdkProperties == null ? 43 : $cebsSdkProperties.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // A null tid or null properties is printed as the text "null", not skipped.
        return "QRCodeScannedStatusDTO(tid=" + this.getTid() + ", cebsSdkProperties=" + this.getCebsSdkProperties() + ")";
    }
}
