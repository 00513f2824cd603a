/*
 * Reads a JSON string into an object that holds a file path and a CebsSdkProperties instance, then
 * runs bean validation on it before returning it. The static parse method is the entry point:
 * fastjson fills the two fields, and BeanValidator then checks both @NotNull constraints. The
 * equals, hashCode and toString methods all use those same two fields, so two parsed objects with
 * equal paths and equal properties compare equal.
 */
package com.velvivan.modules.revoke.param;

import com.alibaba.fastjson.JSONObject;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.valid.BeanValidator;

import javax.validation.constraints.NotNull;

public class GenerateRevokeSignatureQRCodeDTO {
    @NotNull(message = "文件地址不能为空")
    private String path;
    /**
     * 初始化CA信息
     */
    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;

    public static GenerateRevokeSignatureQRCodeDTO parse(String businessData) {
        GenerateRevokeSignatureQRCodeDTO generateRevokeSignatureQRCodeDTO = JSONObject.parseObject(businessData, GenerateRevokeSignatureQRCodeDTO.class);
        // Validation runs on the freshly parsed object before it is returned, so no caller gets
        // this object without the constraint check having run.
        BeanValidator.validateReturnException(generateRevokeSignatureQRCodeDTO);
        return generateRevokeSignatureQRCodeDTO;
    }

    public String getPath() {
        return this.path;
    }

    public CebsSdkProperties getCebsSdkProperties() {
        return this.cebsSdkProperties;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setCebsSdkProperties(final CebsSdkProperties cebsSdkProperties) {
        this.cebsSdkProperties = cebsSdkProperties;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GenerateRevokeSignatureQRCodeDTO)) return false;
        final GenerateRevokeSignatureQRCodeDTO other = (GenerateRevokeSignatureQRCodeDTO) o;
        // The other object's canEqual is asked too, so a subclass that narrows canEqual refuses
        // equality in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$path = this.getPath();
        final Object other$path = other.getPath();
        if (this$path == null ? other$path != null : !this$path.equals(other$path)) return false;
        final Object this$cebsSdkProperties = this.getCebsSdkProperties();
        final Object other$cebsSdkProperties = other.getCebsSdkProperties();
        if (this$cebsSdkProperties == null ? other$cebsSdkProperties != null : !this$cebsSdkProperties.equals(other$cebsSdkProperties))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GenerateRevokeSignatureQRCodeDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $path = this.getPath();
        // Each field is folded in as result*59 plus its hash, with 43 used for null; with both
        // fields null the result is (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($path == null ? 43 : $path.hashCode());
        final Object $cebsSdkProperties = this.getCebsSdkProperties();
        result = result * PRIME + ($cebsSdkProperties == null ? 43 : $cebsSdkProperties.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on the properties object, or prints "null" when it is
        // absent.
        return "GenerateRevokeSignatureQRCodeDTO(path=" + this.getPath() + ", cebsSdkProperties=" + this.getCebsSdkProperties() + ")";
    }
}
