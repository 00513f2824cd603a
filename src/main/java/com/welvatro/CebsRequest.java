/*
 * Base for typed requests to the CEBS service: each holds an API path, a business payload, a
 * random request id and maps of query and form parameters, while subclasses build the URL, sign
 * the request and name the response class. concatQueryString turns a parameter map into an encoded
 * query string for them.
 */
package com.welvatro;

import com.welvatro.http.FormatType;
import com.welvatro.http.HttpRequest;
import com.welvatro.http.ProtocolType;
import com.welvatro.profile.IClientProfile;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * CEBS 请求基类：接口路径、业务数据、查询/表单参数
 */
public abstract class CebsRequest<T extends CebsResponse> extends HttpRequest {

    private final String apiPath;

    private final Object body;

    /**
     * A fresh random UUID per request object, so reusing one object repeats its id.
     */
    private final String requestUUID = UUID.randomUUID().toString();

    private FormatType sysAcceptFormat;

    /**
     * Defaults to HTTP; only a getter is exposed for it.
     */
    private ProtocolType sysProtocol = ProtocolType.HTTP;

    /**
     * Both parameter maps are created once and returned live by their getters, so callers fill
     * them in place and a repeated name overwrites.
     */
    private final Map<String, String> sysQueryParameters = new HashMap<String, String>();

    private final Map<String, String> sysBodyParameters = new HashMap<String, String>();

    public CebsRequest(String apiPath, Object data) {
        this.apiPath = apiPath;
        this.body = data;
    }

    /**
     * 拼接查询串 k=v&amp;k=v（UTF-8 URL 编码）
     */
    public static String concatQueryString(Map<String, String> parameters) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        // A null map gives an empty string, and so does an empty map, since the builder stays
        // untouched.
        if (parameters == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            // A null value leaves a bare key, so a map holding a=1 and b=null gives "a=1&b" in the
            // map's iteration order; URLEncoder turns spaces into '+'.
            if (entry.getValue() != null) {
                query.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }

    public abstract String composeUrl(String endpoint, Map<String, String> queries) throws UnsupportedEncodingException;

    /**
     * 签名并生成待发送的 http 请求
     */
    public abstract HttpRequest signRequest(IClientProfile profile) throws IllegalStateException, UnsupportedEncodingException;

    public abstract Class<T> getResponseClass();

    public String getApiPath() {
        return apiPath;
    }

    public Object getBody() {
        return body;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

    public FormatType getSysAcceptFormat() {
        return sysAcceptFormat;
    }

    public void setSysAcceptFormat(FormatType sysAcceptFormat) {
        this.sysAcceptFormat = sysAcceptFormat;
    }

    public ProtocolType getSysProtocol() {
        return sysProtocol;
    }

    public Map<String, String> getSysQueryParameters() {
        return sysQueryParameters;
    }

    public Map<String, String> getSysBodyParameters() {
        return sysBodyParameters;
    }

    public void putBodyParameter(String name, String value) {
        sysBodyParameters.put(name, value);
    }
}
