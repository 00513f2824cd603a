/*
 * Signed POST request whose typed response is CommonResponse; path and data go to RpcCebsRequest
 * unchanged.
 */
package com.welvatro;

public class CommonRpcRequest extends RpcCebsRequest<CommonResponse> {
    public CommonRpcRequest(String apiPath, Object data) {
        super(apiPath, data);
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }
}
