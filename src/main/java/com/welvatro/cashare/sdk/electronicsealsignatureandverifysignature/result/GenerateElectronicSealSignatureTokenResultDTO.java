/*
 * Result bean carrying the token returned when a signing token is generated; toString prints the
 * token inside quotes.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result;

public class GenerateElectronicSealSignatureTokenResultDTO {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "GenerateElectronicSealSignatureTokenResultDTO{" +
                "token='" + token + '\'' +
                '}';
    }
}
