/*
 * Carries the outcome of verifying one signature: signature and certificate validity with their
 * remarks, signer and seal details, and record timestamps.
 */
package com.velvivan.modules.verify.param;

import java.io.Serializable;
import java.time.LocalDateTime;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * The builder needs the all-args constructor, and giving that constructor package access leaves
 * the builder as the public way to create instances.
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class VerifySignatureResultDTO implements Serializable {

  /**
   * Kept fixed so serialized instances stay readable after compatible class changes.
   */
  private static final long serialVersionUID = 1L;

  private Long id;

  private Long verifySignatureId;

  /** 签章有效性. */
  private Boolean signatureValidity;

  /** 验章结果信息. */
  private String signatureValidityRemark;

  /** 证书有效性. */
  private Boolean certValidity;

  /** 证书有效性说明. */
  private String certValidityRemark;

  /** 签章时间. */
  private LocalDateTime signatureTime;

  /** 签章人. */
  private String signer;

  /** 签章名称. */
  private String signatureName;

  /** 签章印章信息. */
  private String sealAnalysis;

  /** 签章地址. */
  private String signLocation;

  /** 签章理由. */
  private String signReason;

  /** 签章证书. */
  private String signCert;

  /** 证书信息. */
  private String signCertAnalysis;

  private LocalDateTime createTime;

  private LocalDateTime updateTime;

  /** 签署次数. */
  private BatchSignTimes batchSignTimes;
}
