/*
 * Builds a request bound to the "/CAShare/Components" path whose payload is an
 * UploadSignatureOriginalTextParamDTO, kept in the inherited data field as the same reference the
 * caller passed.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model;

import com.welvatro.CommonRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.UploadSignatureOriginalTextParamDTO;

/**
 * UploadSignatureOriginalTextRequest
 */
public class UploadSignatureOriginalTextRequest extends CommonRequest<UploadSignatureOriginalTextParamDTO> {
    public UploadSignatureOriginalTextRequest(UploadSignatureOriginalTextParamDTO data) {
        super("/CAShare/Components");
        // These are fixed literals, so every instance carries the same three head parameters
        // whatever data it holds.
        putHeadParameter("ServiceCode", "electronicSealSignature");
        putHeadParameter("FeatureCode", "uploadSignatureOriginalText");
        putHeadParameter("Version", "V1.0.0");
        this.data = data;
    }

}
