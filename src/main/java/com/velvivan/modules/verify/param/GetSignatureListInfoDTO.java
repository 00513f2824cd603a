/*
 * Request naming several signature field ids in one file; @NotNull rejects only a null list, so an
 * empty list still passes validation.
 */
package com.velvivan.modules.verify.param;

import com.velvivan.domain.CebsSdkProperties;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class GetSignatureListInfoDTO {
    @NotNull(message = "文件路径不能为空")
    private String path;

    @NotNull(message = "签名域id不能为空")
    private List<String> signatureDomainIds;

    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;

    private String certChainPath;
}
