/*
 * Adds a status code and reason phrase to the headers and body kept by HttpMessage. Callers fill
 * it through setters and then check isSuccess.
 */
package com.welvatro.http;

/**
 * http响应对象
 */
public class HttpResponse extends HttpMessage {
    /**
     * 响应状态码
     */
    private int statusCode;
    /**
     * 响应原因短语
     */
    private String reasonPhrase;

    public HttpResponse(String connectString) {
        super(connectString);
    }

    public HttpResponse() {
        super();
    }

    @Override
    public void setHttpContent(byte[] content, String encoding, FormatType format) {
        super.httpContent = content;
        this.encoding = encoding;
        this.httpContentType = format;
    }


    @Override
    public String getHeaderValue(String key) {
        // Tries the exact key first, then its lowercase form, so looking up "Content-Type" still
        // finds a header stored as "content-type". A header stored in any other mixed case is
        // found only by its exact spelling.
        String value = this.headers.get(key);
        if (null == value) {
            value = this.headers.get(key.toLowerCase());
        }
        return value;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Only exactly 200 counts as success, so 201 or 204 return false.
     */
    public boolean isSuccess() {
        return 200 == statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public String toString() {
        return "HttpResponse(super=" + super.toString() + ", statusCode=" + getStatusCode() + ", reasonPhrase=" + getReasonPhrase() + ")";
    }
}
