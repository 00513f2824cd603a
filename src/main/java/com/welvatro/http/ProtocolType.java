/*
 * Request protocols whose toString gives the lowercase scheme for a URL, so HTTP prints as http.
 */
package com.welvatro.http;

/**
 * 请求协议，toString 为 url 中的协议名
 */
public enum ProtocolType {
    HTTP("http");

    private final String protocol;

    ProtocolType(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol;
    }
}
