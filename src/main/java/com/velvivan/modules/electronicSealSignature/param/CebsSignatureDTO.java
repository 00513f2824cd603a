/*
 * Holds the parameters of a QR-code electronic seal request: a pid, SDK initialization properties
 * and signing properties. validate builds an instance from a JSON string with fastjson. It then
 * runs the bean validator three times, first on the DTO itself and then on each nested object in
 * turn. The accessors expose the three fields without copying them. equals, hashCode and toString
 * each cover all three fields, so two instances with equal values also produce equal hashes.
 */
package com.velvivan.modules.electronicSealSignature.param;

import com.alibaba.fastjson.JSON;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.domain.SignProperties;
import com.velvivan.valid.BeanValidator;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * 二维码  电子印章  接口参数
 */
public class CebsSignatureDTO {

    /**
     * 二维码唯一标识
     * */
    @NotBlank(message = "二维码唯一标识不能为空")
    private String pid;

    /**
     * sdk初始化参数
     * */
    @Valid
    private CebsSdkProperties cebsSdkProperties;

    /**
     *
     * 签章信息
     */
    @Valid
    private SignProperties signProperties;

    /**
     * Parses businessData into a new instance, then hands the DTO, cebsSdkProperties and
     * signProperties to the validator in that order. A property missing from the JSON stays null
     * and is passed to the validator as null. What happens on a constraint violation is decided
     * inside BeanValidator, not here.
     */
    public static CebsSignatureDTO validate(String businessData) {
        CebsSignatureDTO dto = JSON.parseObject(businessData, CebsSignatureDTO.class);
        // 基本属性校验
        BeanValidator.validateReturnException(dto);
        // The nested objects are passed as separate calls rather than relying only on @Valid on
        // the fields, so their own constraints are checked explicitly whenever this method is
        // used.
        BeanValidator.validateReturnException(dto.getCebsSdkProperties());
        BeanValidator.validateReturnException(dto.getSignProperties());
        return dto;
    }
    public String getPid() {
        return this.pid;
    }

    public CebsSdkProperties getCebsSdkProperties() {
        return this.cebsSdkProperties;
    }

    public SignProperties getSignProperties() {
        return this.signProperties;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    public void setCebsSdkProperties(final CebsSdkProperties cebsSdkProperties) {
        this.cebsSdkProperties = cebsSdkProperties;
    }

    public void setSignProperties(final SignProperties signProperties) {
        this.signProperties = signProperties;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CebsSignatureDTO)) return false;
        final CebsSignatureDTO other = (CebsSignatureDTO) o;
        // canEqual is asked of the other object, not of this one, so a subclass that overrides it
        // can refuse equality in both directions and keep equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$pid = this.getPid();
        final Object other$pid = other.getPid();
        // Fields are compared null-safely: two nulls match, while a null and a non-null value do
        // not.
        if (this$pid == null ? other$pid != null : !this$pid.equals(other$pid)) return false;
        final Object this$cebsSdkProperties = this.getCebsSdkProperties();
        final Object other$cebsSdkProperties = other.getCebsSdkProperties();
        // The nested properties are compared through their own equals, so the result depends on
        // how those types define equality.
        if (this$cebsSdkProperties == null ? other$cebsSdkProperties != null : !this$cebsSdkProperties.equals(other$cebsSdkProperties))
            return false;
        final Object this$signProperties = this.getSignProperties();
        final Object other$signProperties = other.getSignProperties();
        if (this$signProperties == null ? other$signProperties != null : !this$signProperties.equals(other$signProperties))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CebsSignatureDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pid = this.getPid();
        // Each step multiplies the running total by 59 and adds the field's hash, and a null field
        // adds 43. With all three fields null the result is ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($pid == null ? 43 : $pid.hashCode());
        final Object $cebsSdkProperties = this.getCebsSdkProperties();
        result = result * PRIME + ($cebsSdkProperties == null ? 43 : $cebsSdkProperties.hashCode());
        final Object $signProperties = this.getSignProperties();
        result = result * PRIME + ($signProperties == null ? 43 : $signProperties.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Nested objects appear through their own toString, so the output shows whatever those
        // types print.
        return "CebsSignatureDTO(pid=" + this.getPid() + ", cebsSdkProperties=" + this.getCebsSdkProperties() + ", signProperties=" + this.getSignProperties() + ")";
    }
}
