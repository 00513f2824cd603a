/*
 * Holds a list of callback URL strings. The setter keeps the caller's list reference as is, so the
 * list may be null or empty or may contain duplicates.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

import java.util.List;

/**
 * InitCallbackUrlForElecSealParamDTO
 */
public class InitCallbackUrlForElecSealParamDTO {
    private List<String> callbackUrlList;

    public List<String> getCallbackUrlList() {
        return callbackUrlList;
    }

    public void setCallbackUrlList(List<String> callbackUrlList) {
        this.callbackUrlList = callbackUrlList;
    }
}
