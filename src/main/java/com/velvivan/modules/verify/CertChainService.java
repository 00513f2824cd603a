/*
 * Fetches CA organisation certificate chain information through a single SDK batch call and
 * returns the resulting list wrapped in an R response.
 */
package com.velvivan.modules.verify;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.GetCAOrgCertChainInfo;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.BatchGetCAOrgCertChainInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.BatchGetCAOrgCertChainInfoResultDTO;
import com.velvivan.api.R;
import com.velvivan.domain.CebsConfiguration;
import com.velvivan.domain.CebsSdkProperties;

import java.util.List;

public class CertChainService {

    public static R<List<BatchGetCAOrgCertChainInfoResultDTO>> getCertChain(CebsSdkProperties cebsSdkProperties){
        // 初始化config
        CebsConfiguration.init(cebsSdkProperties);

        // No fields are set on the parameter object before it is sent.
        BatchGetCAOrgCertChainInfoParamDTO batchGetCAOrgCertChainInfoParamDTO = new BatchGetCAOrgCertChainInfoParamDTO();
        // Runs only after the configuration is initialised from the given properties; the returned
        // list goes to R.data unchanged.
        List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS = GetCAOrgCertChainInfo.batchGetCAOrgCertChainInfo(batchGetCAOrgCertChainInfoParamDTO);
        return R.data(batchGetCAOrgCertChainInfoResultDTOS);

    }
}
