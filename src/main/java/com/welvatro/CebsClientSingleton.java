/*
 * Holds one process-wide ICebsClient behind double-checked locking on a volatile field. The first
 * init call builds a DefaultCebsClient, and every later init returns that same client and ignores
 * its new arguments. getInstance throws until init has run.
 */
package com.welvatro;

import lombok.SneakyThrows;

/**
 * 客户端单例模式
 */
public class CebsClientSingleton {

    private CebsClientSingleton() {
    }

    private static volatile ICebsClient instance;

    @SneakyThrows
    public static ICebsClient init(String tradingSystemCode, String serviceUrl, String clientId, String clientSecret,String signatureSecret) {
        if (instance == null) {
            synchronized (CebsClientSingleton.class) {
                if (instance == null) {
                    instance = new DefaultCebsClient(tradingSystemCode, serviceUrl, clientId, clientSecret,signatureSecret);
                }
            }
        }
        return instance;
    }

    public static ICebsClient init( String serviceUrl, String clientId, String clientSecret,String accessKeySecret) {
        // Passes an empty trading system code.
        return init("",serviceUrl, clientId, clientSecret,accessKeySecret);
    }

    public static ICebsClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("CebsClient not init,please execute CebsClientSingleton.init().");
        }
        return instance;
    }
}
