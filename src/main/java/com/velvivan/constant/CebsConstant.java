/*
 * Key names and fixed values for requests to the CeBS service, including a token lifetime of
 * 24*60*60 = 86400 seconds.
 */
package com.velvivan.constant;

/**
 * @packageName: com.velvivan.constant
 * @className: CebsConstant
 * @description: CeBS链接系统常量
 */
public interface CebsConstant {
    /** CEBS业务参数 */
    String SERVICE_CODE = "serviceCode";
    String FEATURE_CODE = "featureCode";
    String VERSION = "version";
    String BUSINESS_DATA = "businessData";

    /** cebs的token的过期时间,单位为秒 */
    int TOKEN_EXPIRE_SECONDS = 24 * 60 * 60;

    String SUCCESS_RESPONSE = "success";


}
