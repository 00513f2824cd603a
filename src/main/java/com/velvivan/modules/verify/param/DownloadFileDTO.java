/*
 * Source file and save destination for a file copy; validation rejects null paths but not empty
 * ones.
 */
package com.velvivan.modules.verify.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class DownloadFileDTO {
    /** 源文件路径 */
    @NotNull(message = "源文件路径不能为空")
    private String sourcePath;
    /** 保存路径（文件或文件夹） */
    @NotNull(message = "保存路径不能为空")
    private String targetPath;
}
