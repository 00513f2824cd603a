/*
 * Stamping modes, a normal stamp on one or more pages or a cross-page seal, each with a type code
 * and description.
 */
package com.velvivan.enums;

public enum SignatureTypeEnum {
    /** 单页或多页签章 */
    NORMAL("1","单页或多页签章"),
    /** 骑缝章 */
    PAGESEAL("2","骑缝章");

    SignatureTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    private String type;
    private String desc;

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
