/*
 * Carries the inputs to RetryPolicy.shouldRetry: the failure, how many retries have been made, and
 * the configured limit. The constructor sets each field once and nothing changes it later, and
 * nothing checks that the counts are non-negative or that retriesAttempted stays below
 * maxRetryCount.
 */
package com.welvatro.policy.retry;

import com.welvatro.exceptions.ClientException;

/**
 * 重试判断所需的上下文
 */
public class RetryPolicyContext {

    private final ClientException exception;

    private final int retriesAttempted;

    private final int maxRetryCount;

    public RetryPolicyContext(ClientException exception, int retriesAttempted, int maxRetryCount) {
        this.exception = exception;
        this.retriesAttempted = retriesAttempted;
        this.maxRetryCount = maxRetryCount;
    }

    public ClientException getException() {
        return exception;
    }

    public int getRetriesAttempted() {
        return retriesAttempted;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }
}
