/*
 * The two supported document formats, each pairing a lowercase extension-style type string with a
 * description.
 */
package com.velvivan.enums;

public enum FileTypeEnum {
    /** PDF文件 */
    PDF("pdf","PDF文件"),
    /** OFD文件 */
    OFD("ofd","OFD文件");

    FileTypeEnum(String type, String desc) {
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
