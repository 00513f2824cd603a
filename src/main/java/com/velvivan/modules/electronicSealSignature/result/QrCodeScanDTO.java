/*
 * Turns business JSON text into a scan request and validates it before use: the request's own
 * constraints are checked first, then its JWT settings, and the parsed object is returned.
 */
package com.velvivan.modules.electronicSealSignature.result;

import com.alibaba.fastjson.JSON;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.jwt.JwtProperties;
import com.velvivan.valid.BeanValidator;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class QrCodeScanDTO {
    /**
     * 二维码唯一标识
     */
    @NotBlank(message = "二维码唯一标识不能为空")
    private String tid;

    /** JWT配置信息 */
    @Valid
    private JwtProperties jwtProperties;
    /** 初始化配置信息 */
    @NotNull(message = "初始化信息不能为空")
    private CebsSdkProperties cebsSdkProperties;

    public static QrCodeScanDTO validate(String businessData) {
        QrCodeScanDTO dto = JSON.parseObject(businessData, QrCodeScanDTO.class);
        BeanValidator.validateReturnException(dto);
        // This is reached only after the first check returns; because the field has no @NotNull, a
        // null JWT settings object is passed here unchanged.
        BeanValidator.validateReturnException(dto.getJwtProperties());
        return dto;
    }
}
