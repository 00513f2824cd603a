/*
 * Signature-verification request with a file path, CA properties and an optional certificate chain
 * path, built from JSON text.
 */
package com.velvivan.modules.verify.param;

import com.alibaba.fastjson.JSONObject;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.valid.BeanValidator;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CommitVerifySignatureDTO {
    @NotNull(message = "文件路径不能为空")
    private String path;

    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;

    private String certChainPath;

    public static CommitVerifySignatureDTO parse(String businessData){
        // Fields are matched by name from the JSON text; the @NotNull rules are then checked
        // before the object is returned.
        CommitVerifySignatureDTO dto = JSONObject.parseObject(businessData, CommitVerifySignatureDTO.class);
        BeanValidator.validateReturnException(dto);
        return dto;
    }

}
