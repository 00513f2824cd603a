/*
 * Declares the retry-control contract: a Boolean state check, reading header content, and an int
 * time.
 */
package com.welvatro.policy.retry.pattern;

/**
 * 控制重试条件的接口
 */
public interface Pattern {
    Boolean meetState();

    void readFormHeadersContent(String headerContent);

    int escapeTime();
}
