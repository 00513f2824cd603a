/*
 * Sources that can end a signing session; each constant pairs a string code with a description,
 * and only the user source is defined.
 */
package com.velvivan.enums;

public enum ExitSignatureSourceEnum {
    /** 用户退出 */
    USER("1","用户退出");

    ExitSignatureSourceEnum(String source, String desc) {
        this.source = source;
        this.desc = desc;
    }

    private String source;
    private String desc;

    public String getSource() {
        return source;
    }

    public String getDesc() {
        return desc;
    }
}
