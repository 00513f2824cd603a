/*
 * Request to read one signature field's information from a file; path, field id and CA properties
 * are required, certificate chain path is not.
 */
package com.velvivan.modules.verify.param;

import com.velvivan.domain.CebsSdkProperties;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class GetSignatureInfoDTO {
    @NotNull(message = "文件路径不能为空")
    private String path;

    @NotNull(message = "签名域id不能为空")
    private String signatureDomainId;

    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;

    private String certChainPath;
}
