/*
 * Response form of one signature field's verification result; convert copies a stored result field
 * by field and turns its JSON-text certificate and seal analyses into typed objects.
 */
package com.velvivan.modules.verify.result;

import com.alibaba.fastjson.JSON;
import com.velvivan.modules.other.result.ComputerInfo;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 单个签名域的签章信息
 */
@Data
public class GetOneVerifyResultVO {
    /** 签名域id */
    private String signatureDomainId;
    /** 签章有效性 */
    private Boolean signatureValidity;
    /** 验章结果信息 */
    private String signatureValidityRemark;
    /** 证书有效性 */
    private Boolean certValidity;
    /** 证书有效性说明 */
    private String certValidityRemark;
    /** 签章时间 */
    private LocalDateTime signatureTime;
    /** 签章人 */
    private String signer;
    /** 签章地址 */
    private String signLocation;
    /** 签章理由 */
    private String signReason;
    /** 证书分析 */
    private SignatureCertVO signCertAnalysis;
    /** 印章分析 */
    private SignatureSealVO sealAnalysis;
    /** 签章时的计算机信息 */
    private ComputerInfo computerInfo;

    /**
     * Null input gives null output; the stored signature field name becomes signatureDomainId, and
     * verifySignatureId, signCert, batchSignTimes and createTime are not carried over.
     */
    public static GetOneVerifyResultVO convert(VerifySignatureResult result) {
        if (result == null) {
            return null;
        }
        GetOneVerifyResultVO vo = new GetOneVerifyResultVO();
        vo.setSignatureDomainId(result.getSignatureName());
        vo.setSignatureValidity(result.getSignatureValidity());
        vo.setSignatureValidityRemark(result.getSignatureValidityRemark());
        vo.setCertValidity(result.getCertValidity());
        vo.setCertValidityRemark(result.getCertValidityRemark());
        vo.setSignatureTime(result.getSignatureTime());
        vo.setSigner(result.getSigner());
        vo.setSignLocation(result.getSignLocation());
        vo.setSignReason(result.getSignReason());
        // Both analyses are stored as JSON strings; fastjson returns null for null text and throws
        // on malformed JSON, which then escapes convert.
        vo.setSignCertAnalysis(JSON.parseObject(result.getSignCertAnalysis(), SignatureCertVO.class));
        vo.setSealAnalysis(JSON.parseObject(result.getSealAnalysis(), SignatureSealVO.class));
        vo.setComputerInfo(result.getComputerInfo());
        return vo;
    }
}
