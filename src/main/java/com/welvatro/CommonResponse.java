/*
 * Plain bean for the service's standard reply of code, message and data, filled through its
 * setters; data is kept as an untyped Object, so each caller converts it.
 */
package com.welvatro;

/**
 * 通用响应 {"code":"0","message":"success","data":...}
 */
public class CommonResponse extends CebsResponse {

    private String code;

    private String message;

    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
