package com.velvivan.modules.revoke.result;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 撤章记录
 */
@Data
public class RevokeSignature {
    /** 交易流水号 */
    private String transactionId;
    /** 文件标识 */
    private String fileUuid;
    /** 撤章状态 */
    private String revokeStatus;
    /** 撤章说明 */
    private String revokeRemark;
    /** 开始撤章时间 */
    private LocalDateTime beginRevokeTime;
}
