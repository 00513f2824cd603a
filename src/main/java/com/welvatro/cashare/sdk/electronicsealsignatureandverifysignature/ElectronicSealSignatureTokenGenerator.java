/*
 * Requests an electronic-seal signing token through the electronic-seal singleton client and
 * returns it as a token result, or null after a logged ClientException.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GenerateElectronicSealSignatureTokenRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GenerateElectronicSealSignatureTokenResultDTO;
import com.welvatro.exceptions.ClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElectronicSealSignatureTokenGenerator {

    private static final Logger log = LoggerFactory.getLogger(ElectronicSealSignatureTokenGenerator.class);

    /**
     * 生成电子印章签章token
     * @return GenerateElectronicSealSignatureTokenResultDTO
     */
    public static GenerateElectronicSealSignatureTokenResultDTO generateToken() {
        // Unlike the other electronic-seal requests, this one is built without a parameter DTO.
        GenerateElectronicSealSignatureTokenRequest generateElectronicSealSignatureTokenRequest = new GenerateElectronicSealSignatureTokenRequest();
        try {
            // Throws an uncaught RuntimeException if
            // ElectronicSealSignatureAndVerifySignatureSingleton.init was never called.
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(generateElectronicSealSignatureTokenRequest, GenerateElectronicSealSignatureTokenResultDTO.class);

        } catch (ClientException e) {
            log.error("生成电子印章签章token失败", e);
            return null;
        }
    }
}
