/*
 * Builds the request for a QR code used to revoke an electronic seal signature. It sends the
 * common API path, the revokeElectronicSealSignature service code, the
 * generateRevokeElectronicSealSignatureQRCode feature code and version V1.0.0, with the caller's
 * DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GenerateRevokeElectronicSealSignatureQRCodeParamDTO;

public class GenerateRevokeElectronicSealSignatureQRCodeRequest extends CommonRequest<GenerateRevokeElectronicSealSignatureQRCodeParamDTO>  {
    public GenerateRevokeElectronicSealSignatureQRCodeRequest(GenerateRevokeElectronicSealSignatureQRCodeParamDTO generateRevokeElectronicSealSignatureQRCodeParamDTO) {
        super(CebsConstant.API_PATH);
        // The revoke service code, rather than electronicSealSignature, sends this request to the
        // revoke operations that RevokeElectronicSealSignature calls.
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.REVOKEESS_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_GRESSQR);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        this.data = generateRevokeElectronicSealSignatureQRCodeParamDTO;
    }
}
