/*
 * Signs each request with the profile's credentials, sends it over HttpURLConnection with connect
 * and read timeouts, and parses JSON replies shaped as code, message and data. Every doAction
 * overload ends in the four-argument one, which loops over send and consults retryPolicy only for
 * a ClientException. send turns I/O failures into a ClientException with the IOException as cause,
 * which is what the default policy retries on. The response methods then run readResponse to
 * validate the body, and getResult and getListResult also require code "0" through checkSuccess.
 * Timeouts and retry policy are mutable instance state shared by all calls.
 */
package com.welvatro;

import com.alibaba.fastjson.JSON;
import com.welvatro.exceptions.ClientException;
import com.welvatro.exceptions.ErrorCodeConstant;
import com.welvatro.exceptions.ServerException;
import com.welvatro.http.HttpRequest;
import com.welvatro.http.HttpResponse;
import com.welvatro.policy.retry.RetryPolicy;
import com.welvatro.policy.retry.RetryPolicyContext;
import com.welvatro.profile.DefaultProfile;
import com.welvatro.profile.IClientProfile;
import com.welvatro.reader.ReaderFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * CEBS 客户端：签名后以 HttpURLConnection 发送请求，解析 {"code","message","data"} 响应
 */
public class DefaultCebsClient implements ICebsClient {

    /**
     * The only code checkSuccess accepts; any other value, including a null code, is raised as a
     * ClientException.
     */
    private static final String SUCCESS_CODE = "0";

    private static final String CODE = "code";

    private static final String MESSAGE = "message";

    private static final String DATA = "data";

    /**
     * Error code given to every IOException caught in send, so connect, write and read failures
     * all share it.
     */
    private static final String SERVER_UNREACHABLE = "SDK.ServerUnreachable";

    /**
     * Base URL to which each request's API path is appended verbatim, with no separator added.
     */
    private final String serviceUrl;

    private final IClientProfile clientProfile;

    /**
     * 连接、读取超时（毫秒），服务不应答时请求不致一直阻塞
     */
    private int connectTimeout = 10000;

    /**
     * Read timeout in milliseconds; like connectTimeout it is read on each send, so a change
     * applies to the next request.
     */
    private int readTimeout = 30000;

    /**
     * 默认只在连接失败（服务不可达）时重试
     */
    private RetryPolicy retryPolicy = context -> context.getRetriesAttempted() < context.getMaxRetryCount()
            && context.getException().getCause() instanceof IOException;

    /**
     * 以客户端id、密钥认证（Authorization: Basic）
     */
    public DefaultCebsClient(String tradingSystemCode, String serviceUrl, String clientId, String clientSecret, String signatureSecret) {
        this.serviceUrl = serviceUrl;
        // Fills the client id and secret in the profile and leaves the token slot null.
        this.clientProfile = new DefaultProfile(tradingSystemCode, clientId, clientSecret, null, signatureSecret);
    }

    /**
     * 以 CAShareToken 认证（CAShareToken: Bearer）
     */
    public DefaultCebsClient(String tradingSystemCode, String serviceUrl, String caShareToken, String signatureSecret) {
        this.serviceUrl = serviceUrl;
        // Leaves the client id and secret null and fills the token slot instead.
        this.clientProfile = new DefaultProfile(tradingSystemCode, null, null, caShareToken, signatureSecret);
    }

    @Override
    public <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request) throws ClientException, ServerException {
        // No automatic retry: one send, using the profile from construction.
        return doAction(request, false, 0, clientProfile);
    }

    @Override
    public <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request, boolean autoRetry, int maxRetryCount) throws ClientException, ServerException {
        return doAction(request, autoRetry, maxRetryCount, clientProfile);
    }

    @Override
    public <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request, IClientProfile clientProfile) throws ClientException, ServerException {
        return doAction(request, false, 0, clientProfile);
    }

    @Override
    public <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request, boolean autoRetry, int maxRetryCount, IClientProfile clientProfile) throws ClientException, ServerException {
        // Counts retries, not attempts. With maxRetryCount 2 and the default policy, a server that
        // keeps refusing connections is tried three times: at 0 and 1 retries the policy allows
        // another send, and at 2 the exception is thrown.
        int retriesAttempted = 0;
        while (true) {
            try {
                // Only exceptions from send reach the retry check; a 4xx or 5xx reply is returned
                // as an ordinary response.
                return send(request, clientProfile);
            } catch (ClientException e) {
                // With autoRetry false, the first exception is rethrown without asking the policy.
                if (!autoRetry || !retryPolicy.shouldRetry(new RetryPolicyContext(e, retriesAttempted, maxRetryCount))) {
                    throw e;
                }
                retriesAttempted++;
            }
        }
    }

    @Override
    public <T extends CebsResponse> T getCebsResponse(CebsRequest<T> request) throws ServerException, ClientException {
        return getCebsResponse(request, false, 0);
    }

    @Override
    public <T extends CebsResponse> T getCebsResponse(CebsRequest<T> request, boolean autoRetry, int maxRetryCount) throws ServerException, ClientException {
        HttpResponse response = doAction(request, autoRetry, maxRetryCount);
        readResponse(request, response);
        // readResponse only checks that the body parses; its map is discarded, and the whole body
        // is parsed into the request's response class.
        return JSON.parseObject(response.getHttpContentString(), request.getResponseClass());
    }

    @Override
    public CommonResponse getCommonResponse(CommonRequest request) throws ClientException {
        return getCommonResponse(request, null);
    }

    /**
     * 发送通用请求；clazz 不为 null 时 data 转为该类型，否则 data 为其 JSON 文本
     */
    @Override
    public CommonResponse getCommonResponse(CommonRequest request, Class clazz) throws ClientException {
        // Header parameters from the common request are copied one by one, so getHeadParameters
        // must not return null.
        CommonRpcRequest rpcRequest = new CommonRpcRequest(request.getApiPath(), request.getData());
        Map<String, String> headParameters = request.getHeadParameters();
        for (Map.Entry<String, String> entry : headParameters.entrySet()) {
            rpcRequest.putHeaderParameter(entry.getKey(), entry.getValue());
        }
        // Always the single-attempt doAction with the constructor's profile, so common requests
        // are never retried automatically.
        HttpResponse httpResponse = doAction(rpcRequest);
        Map<String, String> content = readResponse(rpcRequest, httpResponse);
        CommonResponse response = new CommonResponse();
        response.setCode(content.get(CODE));
        response.setMessage(content.get(MESSAGE));
        String data = content.get(DATA);
        // With clazz null, data stays the JSON text of the data field, e.g. "[{...}]", which
        // getListResult then parses as an array.
        response.setData(clazz == null ? data : JSON.parseObject(data, clazz));
        return response;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getResult(CommonRequest request, Class<T> clazz) throws ClientException {
        // Data is parsed with clazz first and code "0" is checked afterwards; the unchecked cast
        // matches that parse.
        CommonResponse response = checkSuccess(getCommonResponse(request, clazz));
        return (T) response.getData();
    }

    @Override
    public <T> List<T> getListResult(CommonRequest request, Class<T> clazz) throws ClientException {
        CommonResponse response = checkSuccess(getCommonResponse(request));
        // Requests the raw data text and parses it as a JSON array of clazz once the code is "0".
        return JSON.parseArray((String) response.getData(), clazz);
    }

    /**
     * 每次请求用完即关闭连接流，无需另外释放资源
     */
    @Override
    public void shutdown() {
    }

    @Override
    public RetryPolicy getSysRetryPolicy() {
        return retryPolicy;
    }

    @Override
    public void setSysRetryPolicy(RetryPolicy retryPolicy) {
        // The field is read on every loop in doAction, so a new policy also affects later failures
        // of calls already in progress.
        this.retryPolicy = retryPolicy;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * 签名并发送一次请求，读取状态码和响应内容
     */
    private HttpResponse send(CebsRequest<?> request, IClientProfile profile) throws ClientException {
        try {
            // The full URL is set on the request before signRequest, which then supplies the URL,
            // method, headers and body used for the connection.
            request.setSysUrl(serviceUrl + request.getApiPath());
            HttpRequest httpRequest = request.signRequest(profile);
            HttpURLConnection connection = (HttpURLConnection) new URL(httpRequest.getSysUrl()).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(httpRequest.getSysMethod().name());
            for (Map.Entry<String, String> header : httpRequest.getSysHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] content = httpRequest.getHttpContent();
            if (content != null) {
                // setDoOutput must be true before getOutputStream; a null body opens no output
                // stream at all.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(content);
                }
            }
            HttpResponse response = new HttpResponse(httpRequest.getSysUrl());
            response.setStatusCode(connection.getResponseCode());
            response.setReasonPhrase(connection.getResponseMessage());
            // HttpURLConnection throws from getInputStream for statuses of 400 and up, so those
            // bodies come from the error stream, which may be null when there is no body.
            InputStream in = response.getStatusCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The body is stored with UTF-8 given as its encoding and with the request's accept
            // format.
            response.setHttpContent(readAll(in), "UTF-8", request.getSysAcceptFormat());
            return response;
        } catch (IOException e) {
            // Every IOException, from opening the connection to reading the body, becomes a
            // ClientException with code SDK.ServerUnreachable and the original as cause, which the
            // default retry policy checks.
            throw new ClientException(SERVER_UNREACHABLE, "请求CEBS服务失败: " + e.getMessage(), e);
        }
    }

    /**
     * 按应答格式解析响应；内容无法解析且为服务端错误(5xx)时抛 ServerException
     */
    private Map<String, String> readResponse(CebsRequest<?> request, HttpResponse response) throws ClientException {
        try {
            // The reader chosen for the accept format extracts the data field from the body text.
            return ReaderFactory.createInstance(request.getSysAcceptFormat()).read(response.getHttpContentString(), DATA);
        } catch (ClientException e) {
            // Only an unparsable body with a 5xx status is reported as a server error with status
            // and reason. A 4xx with an unparsable body rethrows the parser's ClientException, and
            // any parsable body returns normally whatever its status.
            if (response.getStatusCode() >= 500) {
                throw new ServerException(ErrorCodeConstant.SDK_INVALID_SERVER_RESPONSE,
                        "HTTP " + response.getStatusCode() + " " + response.getReasonPhrase());
            }
            throw e;
        }
    }

    private static CommonResponse checkSuccess(CommonResponse response) throws ClientException {
        if (!SUCCESS_CODE.equals(response.getCode())) {
            throw new ClientException(response.getCode(), response.getMessage());
        }
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A missing error stream yields an empty body instead of an exception.
        if (in == null) {
            return out.toByteArray();
        }
        // Closing the copy also closes the connection's stream once it has been fully read.
        try (InputStream input = in) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
