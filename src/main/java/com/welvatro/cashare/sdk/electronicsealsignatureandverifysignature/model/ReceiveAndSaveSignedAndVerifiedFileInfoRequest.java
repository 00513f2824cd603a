/*
 * Builds the request that hands signed and verified file information to the service. It sends the
 * common API path, the electronicSealSignature service code, the
 * receiveAndSaveSignedAndVerifiedFileInfo feature code and version V1.0.0, with the caller's DTO
 * as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO;

public class ReceiveAndSaveSignedAndVerifiedFileInfoRequest extends CommonRequest<ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO>  {
    public ReceiveAndSaveSignedAndVerifiedFileInfoRequest(ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO receiveAndSaveSignedAndVerifiedFileInfoParamDTO) {
        super(CebsConstant.API_PATH);
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.ESS_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_RSSVINFO);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        // The DTO is stored by reference and is not checked for null before the request is sent.
        this.data = receiveAndSaveSignedAndVerifiedFileInfoParamDTO;
    }
}
