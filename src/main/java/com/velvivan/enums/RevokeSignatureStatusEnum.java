/*
 * Progress states for revoking a stamp, in progress, succeeded and failed, with codes "10", "20"
 * and "30" and a description each.
 */
package com.velvivan.enums;

public enum RevokeSignatureStatusEnum {
    /** 撤章中 */
    REVOKE_ING("10","撤章中"),
    /** 撤章成功 */
    REVOKE_SUCCESS("20","撤章成功"),
    /** 撤章失败 */
    REVOKE_FAIL("30","撤章失败");

    RevokeSignatureStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
