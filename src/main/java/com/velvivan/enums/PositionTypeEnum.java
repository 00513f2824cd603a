/*
 * Ways of placing a stamp, by coordinates or by keyword, each with a string type code ("1", "2")
 * and a description.
 */
package com.velvivan.enums;

public enum PositionTypeEnum {
    /** 坐标签章 */
    COORD("1","坐标签章"),
    /** 关键字签章 */
    KEYWORD("2","关键字签章");

    PositionTypeEnum(String type, String desc) {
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
