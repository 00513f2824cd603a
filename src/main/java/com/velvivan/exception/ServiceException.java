/*
 * Unchecked exception that pairs a message with a ResultCode, falling back to FAIL when only text
 * is given. Only the constructor taking both a code and a message writes an error log, as an
 * R.fail payload serialised to JSON.
 */
package com.velvivan.exception;

import com.alibaba.fastjson.JSON;
import com.velvivan.api.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceException extends RuntimeException {

    private static final Logger log = LoggerFactory.getLogger(ServiceException.class);

    private ResultCode errorCode;

    public ServiceException(String message) {
        super(message);
        this.errorCode = ResultCode.FAIL;
    }

    public ServiceException(ResultCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    /**
     * 构建一个异常，并记录错误日志
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    public ServiceException(ResultCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        // The logged status is fixed at 400 whatever the constant's getCode returns; the error
        // field comes from getErrorCode.
        log.error(JSON.toJSONString(R.fail(400, message, errorCode.getErrorCode())));
    }

    public ResultCode getErrorCode() {
        return errorCode;
    }

    /**
     * Replaces only the code; the message set at construction stays unchanged.
     */
    public void setCode(ResultCode errorCode) {
        this.errorCode = errorCode;
    }
}
