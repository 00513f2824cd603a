/*
 * Wraps one seal information string with a getter, a setter that stores it as given, and a
 * toString that prints it quoted.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GetUserSealInfoResultDTO {
    private String sealInfo;

    public String getSealInfo() {
        return sealInfo;
    }

    public void setSealInfo(String sealInfo) {
        this.sealInfo = sealInfo;
    }

    @Override
    public String toString() {
        return "GetUserSealInfoResultDTO{" +
                "sealInfo='" + sealInfo + '\'' +
                '}';
    }
}
