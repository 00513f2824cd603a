/*
 * Lists the supported request methods; POST is the only one.
 */
package com.welvatro.http;

/**
 * http请求方法
 */
public enum MethodType {
    POST
}
