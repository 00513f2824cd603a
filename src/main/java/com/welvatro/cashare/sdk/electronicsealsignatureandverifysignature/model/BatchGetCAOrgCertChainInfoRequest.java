/*
 * Builds the batch lookup request for organization certificate chains. It uses the common API path
 * and headers for the getCAOrgCertChainInfo service, the batchGetCAOrgCertChainInfo feature and
 * version V1.0.0, with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.BatchGetCAOrgCertChainInfoParamDTO;

public class BatchGetCAOrgCertChainInfoRequest extends CommonRequest<BatchGetCAOrgCertChainInfoParamDTO>  {
    public BatchGetCAOrgCertChainInfoRequest(BatchGetCAOrgCertChainInfoParamDTO batchGetCAOrgCertChainInfoParamDTO) {
        super(CebsConstant.API_PATH);
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.GCACCI_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_BGCACCI);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        // The DTO is stored by reference, with no null check.
        this.data = batchGetCAOrgCertChainInfoParamDTO;
    }
}
