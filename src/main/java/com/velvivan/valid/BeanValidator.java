/*
 * Validates annotated request objects with one shared default Validator and turns the first
 * violation into a parameter-error ServiceException.
 */
package com.velvivan.valid;

import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * 参数校验
 */
public class BeanValidator {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 按注解校验对象，不通过时抛出参数错误异常（取第一条提示）
     */
    public static void validateReturnException(Object object) {
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(object);
        if (!violations.isEmpty()) {
            // Violations come back in a Set, so which message counts as first is not fixed when
            // several constraints fail.
            throw new ServiceException(ResultCode.ERROR_PARAM, violations.iterator().next().getMessage());
        }
    }
}
