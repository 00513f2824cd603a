/*
 * Outcome of a stamping attempt, success "20" or failure "30", each with a description.
 */
package com.velvivan.enums;

public enum SignStatusEnum {
    /** 签章成功 */
    SIGN_SUCCESS("20","签章成功"),
    /** 签章失败 */
    SIGN_FAIL("30","签章失败");

    SignStatusEnum(String code, String desc) {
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
