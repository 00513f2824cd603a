/*
 * Request holding the CA configuration properties, which validation requires to be non-null.
 */
package com.velvivan.modules.verify.param;

import com.velvivan.domain.CebsSdkProperties;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CertChainDTO {
    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;
}
