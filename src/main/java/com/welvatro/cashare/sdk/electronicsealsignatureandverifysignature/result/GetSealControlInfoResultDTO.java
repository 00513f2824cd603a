/*
 * Holds three strings about seal control: an organisation name, a serial number and a logo, each
 * with a getter and a setter that store and return the value unchanged; fields are null until set.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GetSealControlInfoResultDTO {

    private String sealControlOrgName;
    private String sealControlSn;
    private String sealControlLogo;

    public String getSealControlOrgName() {
        return sealControlOrgName;
    }

    public void setSealControlOrgName(String sealControlOrgName) {
        this.sealControlOrgName = sealControlOrgName;
    }

    public String getSealControlSn() {
        return sealControlSn;
    }

    public void setSealControlSn(String sealControlSn) {
        this.sealControlSn = sealControlSn;
    }

    public String getSealControlLogo() {
        return sealControlLogo;
    }

    public void setSealControlLogo(String sealControlLogo) {
        this.sealControlLogo = sealControlLogo;
    }

    @Override
    public String toString() {
        // Quotes each field in declaration order, so an unset logo prints as
        // sealControlLogo='null'.
        return "SealControlInfo{" +
                "sealControlOrgName='" + sealControlOrgName + '\'' +
                ", sealControlSn='" + sealControlSn + '\'' +
                ", sealControlLogo='" + sealControlLogo + '\'' +
                '}';
    }

}
