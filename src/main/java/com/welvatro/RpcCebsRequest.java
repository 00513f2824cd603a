/*
 * Base for signed POST requests: the constructor fixes POST, JSON accept and form content, and
 * signRequest signs the body together with the auth data. Auth is a bearer CAShareToken header
 * when the profile has a token, and otherwise a Basic header built from client id and secret. The
 * signed text is the sorted key=value list plus a short key taken from the timestamp and nonce,
 * signed with the profile's signature secret. The body is then encoded by content type, and
 * composeUrl builds the final URL.
 */
package com.welvatro;

import com.alibaba.fastjson.JSONObject;
import com.welvatro.auth.signers.HmacSM3Signer;
import com.welvatro.http.FormatType;
import com.welvatro.http.HttpRequest;
import com.welvatro.http.MethodType;
import com.welvatro.profile.IClientProfile;
import com.welvatro.utils.ParameterHelper;
import com.welvatro.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public abstract class RpcCebsRequest<T extends CebsResponse> extends CebsRequest<T> {
    private static final String BUSINESS_DATA = "businessData";
    private static final String BASIC_HEADER_PREFIX = "Basic ";

    /**
     * 构造方法 强制开发者传入的参数 path 如: /app/accountProfile
     * data 如: {"accountNo":"5678"}
     */
    public RpcCebsRequest(String apiPath, Object data) {
        super(apiPath, data);
        // Runs after super(...), so these settings replace any that the parent constructor set.
        initializePost();
    }

    private void initializePost() {
        this.setSysMethod(MethodType.POST);
        this.setSysAcceptFormat(FormatType.JSON);
        this.setHttpContentType(FormatType.FORM);
    }

    @Override
    public void setSysAcceptFormat(FormatType format) {
        super.setSysAcceptFormat(format);
    }


    @Override
    public String composeUrl(String endpoint, Map<String, String> queries) throws UnsupportedEncodingException {
        // A null map falls back to the request's own query parameters.
        Map<String, String> mapQueries = queries == null ? this.getSysQueryParameters() : queries;
        StringBuilder urlBuilder = new StringBuilder("");
        String protocol = getSysProtocol().toString();
        if (endpoint.indexOf(protocol) == -1) {
            urlBuilder.append(protocol).append("://");
        }
        urlBuilder.append(endpoint);
        // Adds /? only when no ? is present yet, so an endpoint that already carries a query keeps
        // it.
        if (-1 == urlBuilder.indexOf("?")) {
            urlBuilder.append("/?");
        }
        String query = concatQueryString(mapQueries);
        urlBuilder.append(query);
        return urlBuilder.toString();
    }


    @Override
    public HttpRequest signRequest(IClientProfile profile) throws IllegalStateException, UnsupportedEncodingException {
        // 获取 token，优先使用 token，如果不存在则使用 basicHeader
        String token = profile.getToken();

        // 处理body参数

        String body = JSONObject.toJSONString(getBody());
        // A String body is used as is, so it is not quoted a second time as a JSON string.
        Object obj = getBody();
        if (obj instanceof String){
            body = (String)obj;
        }

        String nonce = this.getRequestUUID();
        String timestamp = String.valueOf(System.currentTimeMillis());

        // Built from client id and secret joined by a colon and then Base64-encoded; it is used
        // only when no token is present.
        String basicHeader = "Basic " + Base64.getEncoder().encodeToString((profile.getClientId() + ":" + profile.getClientSecret()).getBytes());

        // 准备签名所需的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put(BUSINESS_DATA, body);
        map.put("Timestamp", timestamp);
        map.put("Nonce", nonce);

        // Exactly one of the two auth headers is set, and the same value is added to the signed
        // map.
        if (!StringUtils.isEmpty(token)) {
            this.putHeaderParameter("CAShareToken", "Bearer " + token);
            map.put("CAShareToken", "Bearer " + token);
        } else {
            this.putHeaderParameter("Authorization", basicHeader);
            map.put("Authorization", basicHeader);
        }

        // Add other headers if they exist
        map.put("FeatureCode", this.getHeaderValue("FeatureCode"));
        // These header values enter the signed string only when they are not null, because
        // treeMapToString skips null entries.
        map.put("ServiceCode", this.getHeaderValue("ServiceCode"));
        map.put("Version", this.getHeaderValue("Version"));
        map.put("Cebs-Auth", this.getHeaderValue("Cebs-Auth"));

        // 生成签名
        String toSignStr = treeMapToString(map);
        // The key is the first three characters of each value; timestamp 1234567890123 and nonce
        // abcdef give 123abc, which is appended after the sorted pairs.
        String key = timestamp.substring(0, 3) + nonce.substring(0, 3);
        String signature = HmacSM3Signer.signString(toSignStr + key, profile.getSignatureSecret());

        // 设置签名和时间戳
        this.putHeaderParameter("Timestamp", timestamp);
        // The Timestamp and Nonce headers carry the exact values that went into the signed string;
        // TradingSystemCode is sent but is not part of the signature.
        this.putHeaderParameter("Nonce", nonce);
        this.putHeaderParameter("Signature", signature);
        this.putHeaderParameter("TradingSystemCode", profile.getTradingSystemCode());
        // businessData becomes a body parameter only after signing, and the stored URL is then
        // rewritten with the protocol and query string.
        this.putBodyParameter(BUSINESS_DATA, body);
        // 设置请求参数
        this.setSysUrl(this.composeUrl(this.getSysUrl(), this.getSysQueryParameters()));

        // 准备表单数据
        Map<String, String> formParams = this.getSysBodyParameters();

        byte[] data = null;
        // Encoding follows the content type; the constructor sets FORM, so form encoding applies
        // unless the content type is changed.
        if (null != formParams && !formParams.isEmpty()) {
            if (FormatType.JSON == this.getHttpContentType()) {
                data = ParameterHelper.getJsonData(formParams);
            } else if (FormatType.XML == this.getHttpContentType()) {
                data = ParameterHelper.getXmlData(formParams);
            } else {
                data = ParameterHelper.getFormData(formParams);
            }
            this.setHttpContent(data, "UTF-8", null);
        }
        return this;
    }

    /**
     * Joins entries in key order as key=value separated by commas, skipping null values. String
     * order puts uppercase before lowercase, so the result runs Authorization or CAShareToken,
     * Cebs-Auth, FeatureCode, Nonce, ServiceCode, Timestamp, Version, and ends with businessData.
     */
    private String treeMapToString(Map<String, Object> map) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return stringBuilder.toString();
    }
}
