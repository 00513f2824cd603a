/*
 * Mutable holder for the CeBS SDK connection settings, registered as a Spring component. Each
 * field stays null until its setter runs, and CebsConfiguration.init reads the fields to choose
 * and call an SDK init method.
 */
package com.velvivan.domain;

import org.springframework.stereotype.Component;

/**
 * @packageName: com.velvivan.domain
 * @className: CebsSdkProperties
 * @description: CeBS设置
 */
@Component
public class CebsSdkProperties {
    /**
     * 交易系统编码，由中招云提供（以实际配置为准）
     */
    private String tradingSystemCode;

    /**
     * 客户端ID（以实际配置为准）
     */
    private String clientId;

    /**
     * 客户端密钥（以实际配置为准）
     */
    private String clientSecret;

    /**
     * 访问密钥（以实际配置为准）, callBackUrl中Params内容加密的key
     */
    private String accessKeySecret;

    /**
     * 应用回调地址（以实际配置为准）
     * 调用方应用进行相关业务操作的Url，如通知开户操作结果等;
     * 系统或应用在执行完相关操作后，调用此回调地址通知调用方
     */
    private String callBackUrl;

    /**
     * CA中间件Token
     */
    private String CAShareToken;

    /**
     * CEBS本地系统地址
     */
    private String serviceUrl;


    public String getTradingSystemCode() {
        return tradingSystemCode;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * Read by CebsConfiguration.init only when getCAShareToken returns null.
     */
    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    /**
     * Passed to the SDK in both init branches; its field note also names it the key for encrypting
     * callback URL params.
     */
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    /**
     * A null result selects initialization with the client id and secret. Any other value,
     * including an empty string, selects token initialization.
     */
    public String getCAShareToken() {
        return CAShareToken;
    }

    public void setTradingSystemCode(String tradingSystemCode) {
        this.tradingSystemCode = tradingSystemCode;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setCAShareToken(String CAShareToken) {
        this.CAShareToken = CAShareToken;
    }
}
