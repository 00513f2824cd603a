package com.velvivan.modules.verify.result;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

/**
 * 文件中的签名域
 */
@Data
@Builder
public class GetFileElectronicSealSignatureListVO {
    /** 签名域id */
    private String signatureDomainId;
    /** 签名时间 */
    private LocalDateTime signatureTime;
    /** 签名人 */
    private String signer;
    /** 页码 */
    private int page;
}
