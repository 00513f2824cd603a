/*
 * One signature field's stored verification outcome, including the raw certificate and JSON-text
 * analyses; GetOneVerifyResultVO.convert turns it into the response form, and verifyError builds
 * the fallback for signatures that cannot be parsed.
 */
package com.velvivan.modules.verify.result;

import com.velvivan.modules.other.result.ComputerInfo;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 单个签名域的验签结果
 */
@Data
public class VerifySignatureResult {
    /** 验签数据源id */
    private Long verifySignatureId;
    /** 签名域名称 */
    private String signatureName;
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
    /** 签章印章信息 */
    private String sealAnalysis;
    /** 签章地址 */
    private String signLocation;
    /** 签章理由 */
    private String signReason;
    /** 签章证书 */
    private String signCert;
    /** 证书信息 */
    private String signCertAnalysis;
    /** 同批次签署次数 */
    private Integer batchSignTimes;
    /** 签章时的计算机信息 */
    private ComputerInfo computerInfo;
    private LocalDateTime createTime;

    /**
     * 无法解析的签章的验签结果
     */
    public static VerifySignatureResult verifyError() {
        // Only the two validity flags, the remark and an unknown signer are set; name, time,
        // certificate and analyses stay null, so convert yields null analysis objects for it.
        VerifySignatureResult result = new VerifySignatureResult();
        result.setSignatureValidity(false);
        result.setCertValidity(false);
        result.setSignatureValidityRemark("签章数据格式未遵循相关规范，无法解析签章信息。");
        result.setSigner("未知");
        return result;
    }
}
