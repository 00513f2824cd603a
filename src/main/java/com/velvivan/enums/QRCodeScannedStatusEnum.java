/*
 * States of a QR code scan, each with a string code and a description; getDescByCode maps a code
 * back to its text.
 */
package com.velvivan.enums;

public enum QRCodeScannedStatusEnum {
    /** 未扫码 */
    NOT_SCANNED("0","未扫码"),
    /** 已扫码并确认 */
    SIGNED("1","已扫码并确认"),
    /** 已退出 */
    EXITED("2","已退出");

    QRCodeScannedStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    /**
     * Linear scan over the three constants; an unknown or null code returns null, since a
     * constant's code never equals null.
     */
    public static String getDescByCode(String code) {
        for (QRCodeScannedStatusEnum statusEnum : QRCodeScannedStatusEnum.values()) {
            if (statusEnum.getCode().equals(code)) {
                return statusEnum.getDesc();
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }
}
