package com.welvatro.http;

/**
 * 回调接口
 */
public interface CallBack {
    /**
     * 请求成功
     */
    void onResponse(HttpRequest request, HttpResponse response);

    /**
     * 请求异常
     */
    void onFailure(HttpRequest request, Exception e);
}
