package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * BatchGetCAOrgCertChainInfoParamDTO
 */
public class BatchGetCAOrgCertChainInfoParamDTO {
}
