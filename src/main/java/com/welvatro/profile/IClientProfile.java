/*
 * Supplies client credentials; the token may be null, and the signature secret signs requests.
 */
package com.welvatro.profile;

/**
 * 客户端凭证配置
 */
public interface IClientProfile {

    String getTradingSystemCode();

    String getClientId();

    String getClientSecret();

    /**
     * CAShareToken，未配置时为 null
     */
    String getToken();

    /**
     * 请求签名密钥
     */
    String getSignatureSecret();
}
