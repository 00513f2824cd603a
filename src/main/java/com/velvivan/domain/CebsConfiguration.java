/*
 * Initializes the electronic seal SDK singleton from a CebsSdkProperties object. It calls one of
 * two SDK init overloads, chosen by whether a CA share token is configured.
 */
package com.velvivan.domain;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.ElectronicSealSignatureAndVerifySignatureSingleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @packageName: com.velvivan.domain
 * @className: CebsConfiguration
 */
public class CebsConfiguration {

    private final static Logger log = LoggerFactory.getLogger(CebsConfiguration.class);

    /**
     * CeBS的SDK初始化
     */
    public static void init(CebsSdkProperties cebsSdkProperties) {
        // 判断是否使用CA中间件功能，默认不启用CA中间件功能，使用原方法中直接填写客户端id、密钥的方式
        if (cebsSdkProperties.getCAShareToken() == null) {
            // 初始化SDK
            log.info("未配置CAShareToken，使用原方法初始化");
            // With no token, the SDK authenticates with the client id and secret; the trading
            // system code, service URL and access key secret are passed in both branches.
            ElectronicSealSignatureAndVerifySignatureSingleton.init(cebsSdkProperties.getTradingSystemCode(),
                    cebsSdkProperties.getServiceUrl(),
                    cebsSdkProperties.getClientId(),
                    cebsSdkProperties.getClientSecret(),
                    cebsSdkProperties.getAccessKeySecret());
            log.info("=====中招SDK初始化完成=====");
        } else {
            // Any non-null token selects this overload, even an empty string, and the client id
            // and secret are not read.
            ElectronicSealSignatureAndVerifySignatureSingleton.init(cebsSdkProperties.getTradingSystemCode(),
                    cebsSdkProperties.getServiceUrl(),
                    cebsSdkProperties.getCAShareToken(),
                    cebsSdkProperties.getAccessKeySecret());
            log.info("=====已配置CAShareToken，使用加密方法初始化");
        }
    }
}
