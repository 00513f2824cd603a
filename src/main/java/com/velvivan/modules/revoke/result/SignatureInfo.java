/*
 * Holds one signature's name, signing time, certificate serial number and batch number, built
 * through the Lombok-generated builder.
 */
package com.velvivan.modules.revoke.result;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SignatureInfo {
    /**
     * 签章名称
     */
    private String name;

    /**
     * 签章时间
     */
    private Long signTime;

    /**
     * 签名所使用的证书序列号
     */
    private String signatureCertSn;

    /**
     * 签名批次
     */
    private String batchNumber;
}
