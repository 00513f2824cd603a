/*
 * Builds the request for a user's seals. It sends the common API path, the electronicSealSignature
 * service code, the getUserSeals feature code and version V1.0.0, with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetUserSealsParamDTO;

public class GetUserSealsRequest  extends CommonRequest<GetUserSealsParamDTO>  {
    public GetUserSealsRequest(GetUserSealsParamDTO getUserSealsParamDTO) {
        super(CebsConstant.API_PATH);
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.ESS_SERVICE_NAME);
        // FEATURE_CODE_GUSR is distinct from the FEATURE_CODE_GUSI used for single seal
        // information.
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_GUSR);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        this.data = getUserSealsParamDTO;
    }
}
