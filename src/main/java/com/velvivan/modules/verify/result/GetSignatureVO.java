package com.velvivan.modules.verify.result;

import lombok.Builder;
import lombok.Data;

/**
 * 签名人及其签章次数
 */
@Data
@Builder
public class GetSignatureVO {
    /** 签名人 */
    private String signer;
    /** 签章次数 */
    private Integer signCount;
}
