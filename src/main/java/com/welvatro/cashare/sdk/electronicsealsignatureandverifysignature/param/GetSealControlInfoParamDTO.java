package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * GetSealControlInfoParamDTO
 */
public class GetSealControlInfoParamDTO {
}
