package com.welvatro.policy.retry.conditions;

import com.welvatro.policy.retry.RetryPolicyContext;

/**
 * 重试条件的接口
 */
public interface RetryCondition {

    /**
     * 正常执行请求成功后，再次进行判断是否应该继续发请求，如可以在此方法中进行请求结果的条件判断
     */
    boolean meetState(RetryPolicyContext context);

    /**
     * 当请求失败后，进行重发等待时间的修改设定
     */
    int escapeTime(final RetryPolicyContext context);
}
