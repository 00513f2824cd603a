package com.velvivan.modules.verify.result;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 签名证书分析
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SignatureCertVO {
    /** 版本 */
    private String version;
    /** 序列号 */
    private String certSn;
    /** 签名算法 */
    private String sigAlg;
    /** 颁发者 */
    private String issuer;
    /** 有效期起 */
    private LocalDateTime validityNotBefore;
    /** 有效期止 */
    private LocalDateTime validityNotAfter;
    /** 授权公钥识别号 */
    private String authKeyIdentifier;
    /** 签名者公钥识别号 */
    private String signerKeyIdentifier;
    /** 基本限制 */
    private String fundamentalConstraint;
    /** 密钥用法 */
    private String keyUsage;
    /** 签名者 */
    private String signer;
    /** 公钥 */
    private String publicKey;
}
