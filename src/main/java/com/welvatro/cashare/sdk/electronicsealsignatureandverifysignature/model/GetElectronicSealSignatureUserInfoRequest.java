/*
 * Builds the request for user information about electronic seal signing. It sends the common API
 * path, the electronicSealSignature service code, the getElectronicSealSignatureUserInfo feature
 * code and version V1.0.0, with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetElectronicSealSignatureUserInfoParamDTO;

public class GetElectronicSealSignatureUserInfoRequest extends CommonRequest<GetElectronicSealSignatureUserInfoParamDTO> {
    public GetElectronicSealSignatureUserInfoRequest(GetElectronicSealSignatureUserInfoParamDTO getElectronicSealSignatureUserInfoParamDTO) {
        super(CebsConstant.API_PATH);
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.ESS_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_GESSUI);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        // The DTO is stored by reference and is not null-checked.
        this.data = getElectronicSealSignatureUserInfoParamDTO;
    }
}
