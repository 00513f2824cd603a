/*
 * Wraps one list of String codes. The setter keeps the caller's list reference and the getter
 * returns that same list, so edits to it show through in both directions.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

import java.util.List;

/**
 * QueryCAOrgCertChainInfoParamDTO
 */
public class QueryCAOrgCertChainInfoParamDTO {
    //CA机构证书链编码
    private List<String> caOrgCertChainCodes;

    public List<String> getCaOrgCertChainCodes() {
        return caOrgCertChainCodes;
    }

    public void setCaOrgCertChainCodes(List<String> caOrgCertChainCodes) {
        this.caOrgCertChainCodes = caOrgCertChainCodes;
    }
}
