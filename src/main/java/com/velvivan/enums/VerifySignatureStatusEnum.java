/*
 * Progress states of stamp verification, in progress "10" and done "20", each with a code and
 * description.
 */
package com.velvivan.enums;

public enum VerifySignatureStatusEnum {
    /** 验章中 */
    VERIFY_ING("10","验章中"),
    /** 验章完成 */
    VERIFIED("20","验章完成");

    VerifySignatureStatusEnum(String code, String desc) {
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
