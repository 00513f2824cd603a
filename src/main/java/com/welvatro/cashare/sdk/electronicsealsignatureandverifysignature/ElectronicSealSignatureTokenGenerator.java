package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GenerateElectronicSealSignatureTokenRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GenerateElectronicSealSignatureTokenResultDTO;

public class ElectronicSealSignatureTokenGenerator {


    /**
     * 生成电子印章签章token
     * @return GenerateElectronicSealSignatureTokenResultDTO
     */
    public static GenerateElectronicSealSignatureTokenResultDTO generateToken() {
        GenerateElectronicSealSignatureTokenRequest generateElectronicSealSignatureTokenRequest = new GenerateElectronicSealSignatureTokenRequest();
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(generateElectronicSealSignatureTokenRequest, GenerateElectronicSealSignatureTokenResultDTO.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
