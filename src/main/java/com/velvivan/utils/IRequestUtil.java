/*
 * Keeps the current RequestUser per thread: setRequestUser stores it, the getters read it back on
 * the same thread, and remove clears it. A ThreadLocal value stays with its thread, so remove must
 * be called when the work ends; otherwise a pooled thread carries the previous user into its next
 * task.
 */
package com.velvivan.utils;

import com.velvivan.domain.RequestUser;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @title IRequestUtil 工具类
 * @description 用于存储和获取请求用户信息
 */
public class IRequestUtil {

    private static final Logger log = LoggerFactory.getLogger(IRequestUtil.class);

    /**
     * 使用 ThreadLocal 来存储请求用户信息
     */
    private static final ThreadLocal<RequestUser> requestThreadLocal = new ThreadLocal<>();

    /**
     * 设置请求用户信息
     */
    public static void setRequestUser(RequestUser requestUser)
    {
        // Overwrites any value already set on this thread; storing null makes every getter return
        // null.
        requestThreadLocal.set(requestUser);
    }

    /**
     * 获取请求用户信息
     */
    public static RequestUser getRequestUser()
    {
        return requestThreadLocal.get();
    }

    /**
     * 获取请求用户的应用 ID，无请求用户时为 null
     */
    public static String getApplicationId()
    {
        RequestUser requestUser = getRequestUser();
        // Each field getter returns null when no user is set on this thread, whether it was never
        // set or was cleared by remove.
        return Objects.nonNull(requestUser) ? requestUser.getApplicationId() : null;
    }

    /**
     * 获取请求用户的应用用户 ID，无请求用户时为 null
     */
    public static String getApplicationUserId()
    {
        RequestUser requestUser = getRequestUser();
        return Objects.nonNull(requestUser) ? requestUser.getApplicationUserId() : null;
    }

    /**
     * 获取请求的交易流水号，无请求用户时为 null
     */
    public static String getReqTransactionId()
    {
        RequestUser requestUser = getRequestUser();
        return Objects.nonNull(requestUser) ? requestUser.getReqTransactionId() : null;
    }

    /**
     * 获取请求的业务编号，无请求用户时为 null
     */
    public static String getBizNo()
    {
        RequestUser requestUser = getRequestUser();
        return Objects.nonNull(requestUser) ? requestUser.getBizNo() : null;
    }

    /**
     * 清空请求用户信息
     */
    public static void remove()
    {
        // Drops this thread's entry entirely, rather than setting it to null.
        requestThreadLocal.remove();
    }

}
