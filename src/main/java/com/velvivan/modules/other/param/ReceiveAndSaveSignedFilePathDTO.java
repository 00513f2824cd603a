/*
 * Request body pairing the path of the file awaiting signature with the path of its signed copy;
 * both must be non-null.
 */
package com.velvivan.modules.other.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ReceiveAndSaveSignedFilePathDTO {
    /** 待签文件路径 */
    @NotNull(message = "待签文件路径不能为空")
    private String awaitingSignatureFilePath;
    /** 签章后文件路径 */
    @NotNull(message = "签章后文件路径不能为空")
    private String signatureFilePath;
}
