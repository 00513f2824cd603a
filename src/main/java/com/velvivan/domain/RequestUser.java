package com.velvivan.domain;

import lombok.Data;

/**
 * @packageName: com.velvivan.domain
 * @className: RequestUser
 * @description: 请求用户信息
 */
@Data
public class RequestUser {
    private String token;
    private String applicationId;
    private String applicationUserId;
    private String bizNo;                //业务数据合集
    private String reqTransactionId;        //请求id，类似于流水Id
}
