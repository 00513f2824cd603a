/*
 * Builds the scan status query request for the revoke flow. It sends the common API path, the
 * revokeElectronicSealSignature service code, the queryQRCodeScannedStatus feature code and
 * version V1.0.0, with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryQRCodeScannedStatusReParamDTO;

public class QueryQRCodeScannedStatusReRequest  extends CommonRequest<QueryQRCodeScannedStatusReParamDTO>  {
    public QueryQRCodeScannedStatusReRequest(QueryQRCodeScannedStatusReParamDTO queryQRCodeScannedStatusReParamDTO) {
        super(CebsConstant.API_PATH);
        // The feature code is the same as in QueryQRCodeScannedStatusRequest, so this revoke
        // service code is what tells the two requests apart.
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.REVOKEESS_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_QRSS);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        this.data = queryQRCodeScannedStatusReParamDTO;
    }
}
