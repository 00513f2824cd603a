/*
 * Claim and header key names for JWT handling, plus the Redis key prefix that links a signing QR
 * scan to its signature data.
 */
package com.velvivan.constant;

/**
 * @packageName: com.velvivan.constant
 * @className: JwtConstant
 * @description: Jwt相关变量
 */
public interface JwtConstant {

    String CLAIM_APP_ID_KEY = "appId";
    String CLAIM_USER_ID_KEY = "userId";
    String CLAIM_BIZ_NO_KEY = "bizNo";
    String REQ_TRANSACTION_ID = "reqTransactionId";
    String CLAIM_TOKEN = "Authorization";
    String CLAIM_DATA_KEY = "data";
    /**
     * 签章二维码关联签章信息redis前缀
     */
    String SIGN_QR_SCAN_PREFIX = "sign_qr_scan_";

}
