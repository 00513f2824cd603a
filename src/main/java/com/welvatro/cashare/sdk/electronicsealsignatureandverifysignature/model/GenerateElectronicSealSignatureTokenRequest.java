/*
 * Builds a request without parameters that calls the generateToken feature of the
 * jwtTokenGenerator service at version V1.0.0; the data type is Void and no data is set.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;

public class GenerateElectronicSealSignatureTokenRequest extends CommonRequest<Void> {
    public GenerateElectronicSealSignatureTokenRequest() {
        super(CebsConstant.API_PATH);
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.JWT_TOKEN_GENERATOR);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.GENERATE_TOKEN);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
    }
}
