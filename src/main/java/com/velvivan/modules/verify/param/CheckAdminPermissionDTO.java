/*
 * Request body holding a single folder path that bean validation requires to be non-null.
 */
package com.velvivan.modules.verify.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CheckAdminPermissionDTO {
    /** 文件夹路径 */
    @NotNull(message = "文件夹路径不能为空")
    private String path;
}
