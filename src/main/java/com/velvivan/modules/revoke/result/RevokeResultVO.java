package com.velvivan.modules.revoke.result;

import lombok.Builder;
import lombok.Data;

/**
 * 撤章结果
 */
@Data
@Builder
public class RevokeResultVO {
    /** 撤章状态 */
    private String revokeStatus;
    /** 撤章状态说明 */
    private String revokeStatusDesc;
    /** 撤章后文件名 */
    private String fileName;
    /** 撤章后文件类型 */
    private String fileType;
    /** 撤章后文件大小 */
    private Long fileSize;
    /** 撤章后文件id */
    private String fileId;
}
