package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GenerateElectronicSealSignatureQRCodeParamDTO
 */
public class GenerateElectronicSealSignatureQRCodeParamDTO {
}
