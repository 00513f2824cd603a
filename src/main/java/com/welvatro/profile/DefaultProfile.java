/*
 * Stores a client's credentials as fixed values: a trading system code, a client id and secret, an
 * optional token, and the key used to sign requests. The constructor sets all five once, and the
 * IClientProfile getters return them unchanged. Nothing is validated, so null or empty values
 * reach whoever reads them.
 */
package com.welvatro.profile;

/**
 * 默认凭证配置：客户端id/密钥 或 CAShareToken
 */
public class DefaultProfile implements IClientProfile {

    private final String tradingSystemCode;

    private final String clientId;

    private final String clientSecret;

    private final String token;

    private final String signatureSecret;

    public DefaultProfile(String tradingSystemCode, String clientId, String clientSecret, String token, String signatureSecret) {
        this.tradingSystemCode = tradingSystemCode;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.token = token;
        this.signatureSecret = signatureSecret;
    }

    @Override
    public String getTradingSystemCode() {
        return tradingSystemCode;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSignatureSecret() {
        return signatureSecret;
    }
}
