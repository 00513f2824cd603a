/*
 * Sends a callback URL list in an init request through the electronic-seal singleton client and
 * returns the Boolean result as a boolean.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.InitCallbackUrlForElecSealRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.InitCallbackUrlForElecSealParamDTO;
import com.welvatro.exceptions.ClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

public class CallbackUrlInitialize {

    private static final Logger log = LoggerFactory.getLogger(CallbackUrlInitialize.class);

    public static boolean initCallbackUrlForElecSeal(List<String> callbackUrlList) {
        InitCallbackUrlForElecSealParamDTO initUrlParamDTO = new InitCallbackUrlForElecSealParamDTO();
        initUrlParamDTO.setCallbackUrlList(callbackUrlList);

        InitCallbackUrlForElecSealRequest initUrlRequest = new InitCallbackUrlForElecSealRequest(initUrlParamDTO);

        try {
            // If the singleton was never initialised, getInstance throws a RuntimeException that
            // is not caught here; only ClientException is handled.
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(initUrlRequest, Boolean.class);


        } catch (ClientException e) {
            // A ClientException is logged and reported as false.
            log.error("初始化电子签章回调地址失败", e);
            return false;
        }
    }

}
