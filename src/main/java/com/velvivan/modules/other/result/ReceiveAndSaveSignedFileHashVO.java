package com.velvivan.modules.other.result;

import lombok.Data;

/**
 * 签章前后文件的SM3摘要（十六进制）
 */
@Data
public class ReceiveAndSaveSignedFileHashVO {
    /** 待签文件Hash摘要值 */
    private String awaitingSignatureFileHash;
    /** 签章后文件Hash摘要值 */
    private String signatureFileHash;
}
