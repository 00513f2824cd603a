/*
 * Defines three string error-code constants, each prefixed with "SDK." and named for the endpoint
 * or response problem it labels.
 */
package com.welvatro.exceptions;

public class ErrorCodeConstant {
    public static final String SDK_ENDPOINT_RESOLVING_ERROR = "SDK.EndpointResolvingError";
    public static final String SDK_ENDPOINT_TESTABILITY = "SDK.EndpointTestability";
    public static final String SDK_INVALID_SERVER_RESPONSE = "SDK.InvalidServerResponse";
}
