/*
 * Decides from a RetryPolicyContext whether a failed request is sent again.
 */
package com.welvatro.policy.retry;

/**
 * 重试策略：请求失败后是否再发一次
 */
public interface RetryPolicy {

    boolean shouldRetry(RetryPolicyContext context);
}
