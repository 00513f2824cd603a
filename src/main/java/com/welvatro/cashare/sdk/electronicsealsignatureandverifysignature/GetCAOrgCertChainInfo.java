/*
 * Fetches certificate-chain information for organizations from the remote service, either as a
 * batch lookup or as a query. Each static method wraps its parameter DTO in a request object that
 * fixes the API path and routing headers. It then hands that request to getListResult on the
 * shared ElectronicSealSignatureAndVerifySignatureSingleton. A ClientException is logged and
 * replaced by an empty list rather than rethrown.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.BatchGetCAOrgCertChainInfoRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.QueryCAOrgCertChainInfoRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.BatchGetCAOrgCertChainInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryCAOrgCertChainInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.BatchGetCAOrgCertChainInfoResultDTO;
import com.welvatro.exceptions.ClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取组织机构证书链信息
 */
public class GetCAOrgCertChainInfo {

    private static final Logger log = LoggerFactory.getLogger(GetCAOrgCertChainInfo.class);

    public static List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfo(BatchGetCAOrgCertChainInfoParamDTO batchGetCAOrgCertChainInfoParamDTO) {
        BatchGetCAOrgCertChainInfoRequest batchGetCAOrgCertChainInfoRequest = new BatchGetCAOrgCertChainInfoRequest(batchGetCAOrgCertChainInfoParamDTO);
        try {
            // getListResult is given the element class, so the list comes back typed; a
            // ClientException from it lands in the catch below.
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getListResult(batchGetCAOrgCertChainInfoRequest, BatchGetCAOrgCertChainInfoResultDTO.class);
        } catch (ClientException e) {
            log.error("批量获取组织机构证书链信息失败", e);
            // An empty list on failure means callers cannot tell a failed call from a lookup that
            // found nothing; only the log shows which it was.
            return new ArrayList<BatchGetCAOrgCertChainInfoResultDTO>();
        }
    }

    public static List<BatchGetCAOrgCertChainInfoResultDTO> queryCAOrgCertChainInfo(QueryCAOrgCertChainInfoParamDTO queryCAOrgCertChainInfoParamDTO) {
        QueryCAOrgCertChainInfoRequest queryCAOrgCertChainInfoRequest = new QueryCAOrgCertChainInfoRequest(queryCAOrgCertChainInfoParamDTO);
        try {
            // The query result is decoded into the same class as the batch result, so both methods
            // return lists of the same element type.
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getListResult(queryCAOrgCertChainInfoRequest, BatchGetCAOrgCertChainInfoResultDTO.class);
        } catch (ClientException e) {
            log.error("查询组织机构证书链信息失败", e);
            return new ArrayList<BatchGetCAOrgCertChainInfoResultDTO>();
        }
    }
}
