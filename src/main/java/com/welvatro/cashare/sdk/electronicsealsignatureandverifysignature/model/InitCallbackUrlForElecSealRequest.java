/*
 * Builds the request that sets up the callback URL for electronic seals. It sends the common API
 * path, the callbackUrlInitialize service code, the initCallbackUrlForElecSeal feature code and
 * version V1.0.0, with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.InitCallbackUrlForElecSealParamDTO;

public class InitCallbackUrlForElecSealRequest extends CommonRequest<InitCallbackUrlForElecSealParamDTO>  {
    public InitCallbackUrlForElecSealRequest(InitCallbackUrlForElecSealParamDTO initCallbackUrlForElecSealParamDTO) {
        super(CebsConstant.API_PATH);
        // This is the only request shown that uses the callbackUrlInitialize service code.
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.CALLBACK_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_ICFE);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        this.data = initCallbackUrlForElecSealParamDTO;
    }
}
