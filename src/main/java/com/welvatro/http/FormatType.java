/*
 * Maps each body format to the MIME type that HttpMessage.setHttpContent puts into the
 * Content-Type header.
 */
package com.welvatro.http;

/**
 * 报文格式及其 Content-Type
 */
public enum FormatType {
    XML("application/xml"),
    JSON("application/json"),
    FORM("application/x-www-form-urlencoded");

    private final String contentType;

    FormatType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
