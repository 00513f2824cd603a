package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.InitCallbackUrlForElecSealRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.InitCallbackUrlForElecSealParamDTO;
import com.welvatro.exceptions.ClientException;

import java.util.List;

public class CallbackUrlInitialize {
    public static boolean initCallbackUrlForElecSeal(List<String> callbackUrlList) {
        InitCallbackUrlForElecSealParamDTO initUrlParamDTO = new InitCallbackUrlForElecSealParamDTO();
        initUrlParamDTO.setCallbackUrlList(callbackUrlList);

        InitCallbackUrlForElecSealRequest initUrlRequest = new InitCallbackUrlForElecSealRequest(initUrlParamDTO);

        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(initUrlRequest, Boolean.class);


        } catch (ClientException e) {
            e.printStackTrace();
            return false;
        }
    }

}
