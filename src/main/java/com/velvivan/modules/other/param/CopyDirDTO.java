/*
 * Request body carrying a source and a target folder path, both required to be non-null by bean
 * validation.
 */
package com.velvivan.modules.other.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CopyDirDTO {
    /** 源文件夹路径 */
    @NotNull(message = "源文件夹路径不能为空")
    private String sourcePath;
    /** 目标文件夹路径 */
    @NotNull(message = "目标文件夹路径不能为空")
    private String targetPath;
}
