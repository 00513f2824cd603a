/*
 * Defines the client contract that the singletons hand out and the SDK wrappers call. The doAction
 * overloads return the raw HttpResponse, optionally with auto-retry and a maximum retry count, or
 * with a per-call profile. getCebsResponse returns the request's typed response instead. The
 * CommonRequest methods return a CommonResponse, one object of a given class, or a list of it, and
 * declare only ClientException. shutdown and the retry policy accessors act on the client itself.
 */
package com.welvatro;

import com.welvatro.exceptions.ClientException;
import com.welvatro.exceptions.ServerException;
import com.welvatro.http.HttpResponse;
import com.welvatro.policy.retry.RetryPolicy;
import com.welvatro.profile.IClientProfile;

import java.util.List;

public interface ICebsClient {
    <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request) throws ClientException, ServerException;

    <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request, boolean autoRetry, int maxRetryCount) throws ClientException, ServerException;

    <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request, IClientProfile clientProfile) throws ClientException, ServerException;

    <T extends CebsResponse> HttpResponse doAction(CebsRequest<T> request, boolean autoRetry, int maxRetryCount, IClientProfile clientProfile) throws ClientException, ServerException;

    <T extends CebsResponse> T getCebsResponse(CebsRequest<T> request) throws ServerException, ClientException;

    <T extends CebsResponse> T getCebsResponse(CebsRequest<T> request, boolean autoRetry, int maxRetryCount) throws ServerException, ClientException;

    CommonResponse getCommonResponse(CommonRequest request) throws ClientException;

    CommonResponse getCommonResponse(CommonRequest request, Class clazz) throws ClientException;

    <T> T getResult(CommonRequest request, Class<T> clazz) throws ClientException;

    <T> List<T> getListResult(CommonRequest request, Class<T> clazz) throws ClientException;

    void shutdown();

    RetryPolicy getSysRetryPolicy();

    void setSysRetryPolicy(RetryPolicy retryPolicy);
}
