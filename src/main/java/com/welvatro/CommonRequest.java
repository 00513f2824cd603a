/*
 * Generic request holder pairing an API path with header parameters and a typed data payload; data
 * is protected with no setter, so subclasses assign it.
 */
package com.welvatro;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用请求：接口路径、公共头参数（ServiceCode/FeatureCode/Version）和业务数据
 */
public class CommonRequest<D> {

    private final String apiPath;

    /**
     * Live map returned by its getter; putting a name again overwrites the earlier value.
     */
    private final Map<String, String> headParameters = new HashMap<String, String>();

    protected D data;

    public CommonRequest(String apiPath) {
        this.apiPath = apiPath;
    }

    public void putHeadParameter(String name, String value) {
        headParameters.put(name, value);
    }

    public String getApiPath() {
        return apiPath;
    }

    public Map<String, String> getHeadParameters() {
        return headParameters;
    }

    public D getData() {
        return data;
    }
}
