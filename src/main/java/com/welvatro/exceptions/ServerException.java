/*
 * Signals a server-side failure by passing the code and message to ClientException and then
 * marking the error type as Server.
 */
package com.welvatro.exceptions;

/**
 * 服务端异常：服务端出错且未返回可解析的响应
 */
public class ServerException extends ClientException {

    private static final long serialVersionUID = -7345371390798165336L;

    public ServerException(String errCode, String errMsg) {
        super(errCode, errMsg);
        setErrorType(ErrorType.Server);
    }
}
