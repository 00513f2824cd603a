/*
 * Keeps a separate ICebsClient for the electronic-seal wrappers. Either init overload creates it
 * once, and getInstance returns it but throws until one has run. Later init calls return the
 * existing client and ignore their arguments.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.CebsClientSingleton;
import com.welvatro.DefaultCebsClient;
import com.welvatro.ICebsClient;
import lombok.SneakyThrows;

public class ElectronicSealSignatureAndVerifySignatureSingleton {

    private ElectronicSealSignatureAndVerifySignatureSingleton() {
    }

    private static volatile ICebsClient instance;

    @SneakyThrows
    public static ICebsClient init(String tradingSystemCode,String serviceUrl, String clientId, String clientSecret,String signatureSecret) {
        if (instance == null) {
            // The lock is CebsClientSingleton.class, the same monitor the general singleton uses,
            // so the two inits serialise against each other while still filling separate fields.
            synchronized (CebsClientSingleton.class) {
                if (instance == null) {
                    instance = new DefaultCebsClient(tradingSystemCode,serviceUrl, clientId, clientSecret,signatureSecret);
                }
            }
        }
        return instance;
    }

    /**
     * Token overload: passes a token in place of client id and secret to a four-argument
     * DefaultCebsClient constructor.
     */
    public static ICebsClient init(String tradingSystemCode,String serviceUrl, String caShareToken,String signatureSecret) {
        if (instance == null) {
            synchronized (CebsClientSingleton.class) {
                if (instance == null) {
                    instance = new DefaultCebsClient(tradingSystemCode,serviceUrl, caShareToken,signatureSecret);
                }
            }
        }
        return instance;
    }

    public static ICebsClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("CebsClient not init,please execute ElectronicSealSignatureAndVerifySignatureSingleton.init().");
        }
        return instance;
    }
}
