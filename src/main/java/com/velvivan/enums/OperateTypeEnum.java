/*
 * Names the four document operations, init, sign, verify and revoke, each with a short code and a
 * Chinese description; no lookup by code is defined here.
 */
package com.velvivan.enums;

public enum OperateTypeEnum {
    /** 文件初始化 */
    INITIALIZE("init","文件初始化"),
    /** 文件签章 */
    SIGNATURE("sign","文件签章"),
    /** 文件验章 */
    VERIFY_SIGNATURE("verify","文件验章"),
    /** 文件撤章 */
    REVOKE_SIGNATURE("revoke","文件撤章");

    OperateTypeEnum(String operate, String desc) {
        this.operate = operate;
        this.desc = desc;
    }

    private String operate;
    private String desc;

    public String getOperate() {
        return operate;
    }

    public String getDesc() {
        return desc;
    }
}
