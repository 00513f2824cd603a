/*
 * Value object for the number of signatures in one batch, compared by value.
 */
package com.velvivan.modules.verify.param;

import cn.hutool.core.util.ObjectUtil;

import com.velvivan.exception.ServiceException;

public class BatchSignTimes {

    private Integer value;

    public BatchSignTimes(Integer value) {
        // A null value is rejected here, so every instance holds a value and sameValueAs never
        // reads a null field.
        if(ObjectUtil.isEmpty(value)){
            throw new ServiceException("同批次签名次数不能为空");
        }
        this.value = value;
    }

    public boolean sameValueAs(BatchSignTimes other) {
        return this.value.equals(other.value);
    }

    public Integer getValue() {
        return value;
    }
}
