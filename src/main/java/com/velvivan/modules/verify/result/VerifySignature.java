/*
 * Holds one signature-verification record, linking a pending-verification row, transaction and
 * file to the check's start and finish times, its overall and certificate results, a remark, a
 * status and audit timestamps.
 */
package com.velvivan.modules.verify.result;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors, equals, hashCode and toString, and chain mode makes each setter
 * return this, so setters can be chained in one expression.
 */
@Data
@Accessors(chain = true)
public class VerifySignature {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 待验签表id
     */
    private Long verifySignatureMqId;
    /**
     * 交易流水号
     */
    private String transactionId;
    /**
     * 文件绑定数据id
     */
    private String fileUuid;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 验签时间
     */
    private LocalDateTime verifyTime;
    /**
     * 验签完成时间
     */
    private LocalDateTime verifyFinishTime;
    /**
     * 验签结果
     */
    private Boolean verifyResult;
    /**
     * 证书验签结果
     */
    private Boolean certVerifyResult;
    /**
     * 验签结果说明
     */
    private String verifyResultRemark;
    /**
     * 状态
     */
    private String verifyStatus;
    /**
     * 创建时间
     */
    private LocalDateTime createTime;
    /**
     * 更新时间
     */
    private LocalDateTime updateTime;



}
