package com.velvivan.modules.verify.result;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Data;

/**
 * 文件验章结果
 */
@Data
@Builder
public class GetVerifyResultVO {
    /** 验签结果 */
    private Boolean verifyResult;
    /** 证书验证结果 */
    private Boolean certVerifyResult;
    /** 验签状态 */
    private String verifyStatus;
    /** 验签结果说明 */
    private List<String> verifyResultRemark;
    /** 签名人列表 */
    private List<GetSignatureVO> signatureList;
    /** 签名域id - 验签结果 */
    private Map<String, Boolean> signatureDomainIdAndStatusMap;
    /** 签名域id - 证书有效性说明 */
    private Map<String, List> signatureDomainIdAndCertValidityRemark;
}
