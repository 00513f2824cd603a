/*
 * Adds the request method to HttpMessage's address, headers and body; the method is null until it
 * is set.
 */
package com.welvatro.http;

/**
 * http请求
 */
public class HttpRequest extends HttpMessage {

    private MethodType sysMethod;

    public MethodType getSysMethod() {
        return sysMethod;
    }

    public void setSysMethod(MethodType sysMethod) {
        this.sysMethod = sysMethod;
    }
}
