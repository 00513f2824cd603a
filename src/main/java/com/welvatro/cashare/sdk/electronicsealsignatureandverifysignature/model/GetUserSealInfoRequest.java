/*
 * Builds the request for one user's seal information. It sends the common API path, the
 * electronicSealSignature service code, the getUserSealInfo feature code and version V1.0.0, with
 * the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetUserSealInfoParamDTO;

public class GetUserSealInfoRequest  extends CommonRequest<GetUserSealInfoParamDTO>  {
    public GetUserSealInfoRequest(GetUserSealInfoParamDTO getUserSealInfoParamDTO) {
        super(CebsConstant.API_PATH);
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.ESS_SERVICE_NAME);
        // FEATURE_CODE_GUSI is distinct from FEATURE_CODE_GUSR, which GetUserSealsRequest sends.
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_GUSI);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        this.data = getUserSealInfoParamDTO;
    }
}
