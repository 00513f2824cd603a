package com.velvivan.api;

import lombok.Data;

/**
 * 统一返回结果
 */
@Data
public class R<T> {

    /** 状态码 */
    private int code;
    /** 是否成功 */
    private boolean success;
    /** 提示信息 */
    private String msg;
    /** 错误码 */
    private String errorCode;
    /** 返回数据 */
    private T data;

    public static <T> R<T> data(T data) {
        R<T> r = new R<>();
        r.setCode(200);
        r.setSuccess(true);
        r.setMsg("操作成功");
        r.setData(data);
        return r;
    }

    public static R fail(int code, String msg, String errorCode) {
        R r = new R<>();
        r.setCode(code);
        r.setSuccess(false);
        r.setMsg(msg);
        r.setErrorCode(errorCode);
        return r;
    }
}
