/*
 * Revocation request: the file to revoke seals from, where to save the result, and the CA
 * settings, all three required non-null by bean validation.
 */
package com.velvivan.modules.revoke.param;

import com.velvivan.domain.CebsSdkProperties;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class RevokeSignatureDTO {
    /** 待撤章文件路径 */
    @NotNull(message = "文件地址不能为空")
    private String path;
    /** 撤章后文件保存路径 */
    @NotNull(message = "撤章后文件地址不能为空")
    private String newPath;
    /** 初始化CA信息 */
    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;
}
