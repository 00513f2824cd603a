/*
 * Builds the seal control information request. It sends the common API path, the
 * electronicSealSignature service code, the getSealControlInfo feature code and version V1.0.0,
 * with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetSealControlInfoParamDTO;

public class GetSealControlInfoRequest extends CommonRequest<GetSealControlInfoParamDTO>  {

    public GetSealControlInfoRequest(GetSealControlInfoParamDTO getSealControlInfoParamDTO) {
        super(CebsConstant.API_PATH);
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.ESS_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_GSCI);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        // The parameter object is kept by reference, without a null check.
        this.data = getSealControlInfoParamDTO;
    }
}
