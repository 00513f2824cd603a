/*
 * Gathers the header and parameter names used when signing cebs API calls, plus the "Bearer "
 * prefix, whose trailing space separates it from the token. As interface fields, all of them are
 * implicitly public static final.
 */
package com.welvatro.utils;

/**
 * cebs中用到的接口签名时的常量
 */
public interface CebsConstant {
    String TIME_STAMP = "Timestamp";

    String NONCE = "Nonce";

    String AUTHORIZATION = "Authorization";

    String TRADINGSYSTEM_CODE = "TradingSystemCode";

    String SIGNATURE = "Signature";

    String CEBS_AUTH = "Cebs-Auth";

    /**
     * cebs中公共参数server code
     */
    String SERVICE_CODE = "ServiceCode";

    String FEATURE_CODE = "FeatureCode";

    /**
     * 公共参数版本号
     */
    String VERSION_CODE = "Version";

    /**
     * 用token签名名称
     */
    String CA_SHARE_TOKEN = "CAShareToken";

    /**
     * Authorization Bearer前缀
     */
    String BEARER_PREFIX = "Bearer ";
}
