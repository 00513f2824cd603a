/*
 * Request body with one folder path that bean validation requires non-null.
 */
package com.velvivan.modules.other.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CreateDirDTO {
    /** 文件夹路径 */
    @NotNull(message = "文件夹路径不能为空")
    private String path;
}
