/*
 * Holds an HTTP message's address, headers and body, with the body kept as raw bytes next to the
 * charset name it was encoded with. setHttpContent ties body and headers together: it records
 * content, encoding and format, and rewrites Content-Type from them. getHttpContentString decodes
 * with the stored charset, so the bytes and encoding must be set together.
 */
package com.welvatro.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * http报文：地址、头、内容
 */
public abstract class HttpMessage {

    protected static final String CONTENT_TYPE = "Content-Type";

    /**
     * getSysHeaders returns this same map, so callers' edits land here; a repeated name replaces
     * the earlier value.
     */
    protected Map<String, String> headers = new HashMap<String, String>();

    protected byte[] httpContent;

    protected String encoding;

    protected FormatType httpContentType;

    private String sysUrl;

    public HttpMessage() {
    }

    public HttpMessage(String sysUrl) {
        this.sysUrl = sysUrl;
    }

    public String getSysUrl() {
        return sysUrl;
    }

    public void setSysUrl(String sysUrl) {
        this.sysUrl = sysUrl;
    }

    public void putHeaderParameter(String name, String value) {
        // A pair with a null name or value is dropped without any error.
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public String getHeaderValue(String name) {
        return headers.get(name);
    }

    public Map<String, String> getSysHeaders() {
        return headers;
    }

    /**
     * 设置内容；format 为 null 时沿用已设的内容格式，并据此写 Content-Type 头
     */
    public void setHttpContent(byte[] content, String encoding, FormatType format) {
        this.httpContent = content;
        this.encoding = encoding;
        if (format != null) {
            this.httpContentType = format;
        }
        // For example, JSON with UTF-8 writes application/json;charset=UTF-8; if no format has
        // been set, no header is written.
        if (this.httpContentType != null) {
            headers.put(CONTENT_TYPE, this.httpContentType.getContentType() + ";charset=" + encoding);
        }
    }

    public byte[] getHttpContent() {
        return httpContent;
    }

    public String getHttpContentString() {
        if (httpContent == null) {
            return null;
        }
        // A null encoding falls back to UTF-8, and an unknown charset name makes Charset.forName
        // throw.
        Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
        return new String(httpContent, charset);
    }

    public FormatType getHttpContentType() {
        return httpContentType;
    }

    public void setHttpContentType(FormatType httpContentType) {
        this.httpContentType = httpContentType;
    }
}
