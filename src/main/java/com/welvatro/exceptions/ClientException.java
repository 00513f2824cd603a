/*
 * Checked exception carrying an error code and message, with an optional request id and an error
 * type that defaults to Client. The code and message are fixed at construction and joined as "code
 * : message" for getMessage.
 */
package com.welvatro.exceptions;

/**
 * 客户端异常：请求失败或服务端返回了失败的响应码
 */
public class ClientException extends Exception {

    private static final long serialVersionUID = 534996425110290578L;

    private final String errCode;

    private final String errMsg;

    /**
     * Neither constructor sets it, so it stays null until setRequestId is called.
     */
    private String requestId;

    private ErrorType errorType = ErrorType.Client;

    public ClientException(String errCode, String errMsg) {
        super(errCode + " : " + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public ClientException(String errCode, String errMsg, Throwable cause) {
        super(errCode + " : " + errMsg, cause);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
