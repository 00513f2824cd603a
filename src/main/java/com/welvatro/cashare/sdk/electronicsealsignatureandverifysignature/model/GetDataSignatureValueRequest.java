/*
 * Builds the data signature value request. It sends the common API path, the
 * revokeElectronicSealSignature service code, the getDataSignatureValue feature code and version
 * V1.0.0, with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetDataSignatureValueParamDTO;

public class GetDataSignatureValueRequest  extends CommonRequest<GetDataSignatureValueParamDTO>  {
    public GetDataSignatureValueRequest(GetDataSignatureValueParamDTO getDataSignatureValueParamDTO) {
        super(CebsConstant.API_PATH);
        // The service code is the revoke one, which matches its use in
        // RevokeElectronicSealSignature.getDataSignatureValue.
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.REVOKEESS_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_GDSV);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        this.data = getDataSignatureValueParamDTO;
    }
}
