/*
 * Builds the query request for organization certificate chains. It sends the common API path, the
 * getCAOrgCertChainInfo service code, the queryCAOrgCertChainInfo feature code and version V1.0.0,
 * with the caller's DTO as data.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryCAOrgCertChainInfoParamDTO;

public class QueryCAOrgCertChainInfoRequest extends CommonRequest<QueryCAOrgCertChainInfoParamDTO> {
    public QueryCAOrgCertChainInfoRequest(QueryCAOrgCertChainInfoParamDTO queryCAOrgCertChainInfoParamDTO) {
        super(CebsConstant.API_PATH);
        // This request shares its service code with the batch request; only the feature code
        // differs.
        this.putHeadParameter(CebsConstant.SERVICE_CODE, CebsConstant.GCACCI_SERVICE_NAME);
        this.putHeadParameter(CebsConstant.FEATURE_CODE, CebsConstant.FEATURE_CODE_QCAOCCI);
        this.putHeadParameter(CebsConstant.VERSION, CebsConstant.VERSION_VALUE);
        this.data = queryCAOrgCertChainInfoParamDTO;
    }
}
