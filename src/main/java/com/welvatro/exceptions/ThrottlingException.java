/*
 * Represents a throttled request as a ClientException whose error type each constructor sets to
 * Throttling. The requestId form reuses the two-argument constructor, while the cause-taking form
 * calls super directly and so sets the type itself.
 */
package com.welvatro.exceptions;

/**
 * 访问被限制异常
 */
public class ThrottlingException extends ClientException {

    private static final long serialVersionUID = 7345371390798165333L;

    public ThrottlingException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
        setErrorType(ErrorType.Throttling);
    }

    public ThrottlingException(String errCode, String errMsg, String requestId) {
        this(errCode, errMsg);
        setRequestId(requestId);
    }

    public ThrottlingException(String errCode, String errMsg, Throwable exception) {
        super(errCode, errMsg, exception);
        setErrorType(ErrorType.Throttling);
    }

}
