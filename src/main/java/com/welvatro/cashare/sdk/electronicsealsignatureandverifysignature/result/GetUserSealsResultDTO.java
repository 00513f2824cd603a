/*
 * Describes one seal through six strings: its type, image, belonging type, URL, name and serial
 * number. Each field has a getter and a setter that store and return the value unchanged, with no
 * checks between fields, so an image and a URL can both be present or both be null.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GetUserSealsResultDTO {

    /**
     * Type codes are kept as free strings; this class accepts any value.
     */
    private String sealType;
    private String sealImage;
    private String sealBelongType;
    private String sealUrl;
    private String sealName;
    private String sealSn;

    public String getSealType() {
        return sealType;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public String getSealImage() {
        return sealImage;
    }

    public void setSealImage(String sealImage) {
        this.sealImage = sealImage;
    }

    public String getSealBelongType() {
        return sealBelongType;
    }

    public void setSealBelongType(String sealBelongType) {
        this.sealBelongType = sealBelongType;
    }

    public String getSealUrl() {
        return sealUrl;
    }

    public void setSealUrl(String sealUrl) {
        this.sealUrl = sealUrl;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getSealSn() {
        return sealSn;
    }

    public void setSealSn(String sealSn) {
        this.sealSn = sealSn;
    }

    @Override
    public String toString() {
        // Prints all six fields quoted in declaration order; the image text is printed in full.
        return "SealDetails{" +
                "sealType='" + sealType + '\'' +
                ", sealImage='" + sealImage + '\'' +
                ", sealBelongType='" + sealBelongType + '\'' +
                ", sealUrl='" + sealUrl + '\'' +
                ", sealName='" + sealName + '\'' +
                ", sealSn='" + sealSn + '\'' +
                '}';
    }


}
