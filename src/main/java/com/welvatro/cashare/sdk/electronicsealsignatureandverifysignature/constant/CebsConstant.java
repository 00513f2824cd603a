/*
 * Collects the strings the request classes use to address the remote API. These are one shared
 * path, header names for service code, feature code and version, and the values stored under those
 * headers.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant;

public interface CebsConstant {

    String API_PATH = "/CAShare/Components";
    /**
     * SERVICE_CODE, FEATURE_CODE and VERSION are header keys; the *_SERVICE_NAME,
     * JWT_TOKEN_GENERATOR and FEATURE_CODE_* strings are the values placed under them.
     */
    String SERVICE_CODE = "ServiceCode";
    String ESS_SERVICE_NAME = "electronicSealSignature";
    String CALLBACK_SERVICE_NAME = "callbackUrlInitialize";
    String REVOKEESS_SERVICE_NAME = "revokeElectronicSealSignature";
    String GCACCI_SERVICE_NAME = "getCAOrgCertChainInfo";
    String JWT_TOKEN_GENERATOR = "jwtTokenGenerator";

    String FEATURE_CODE = "FeatureCode";
    String VERSION = "Version";
    /**
     * Every request class shown sends this one version value.
     */
    String VERSION_VALUE = "V1.0.0";

    String FEATURE_CODE_GESSQR = "generateElectronicSealSignatureQRCode";
    String FEATURE_CODE_GRESSQR = "generateRevokeElectronicSealSignatureQRCode";
    String FEATURE_CODE_GDSV = "getDataSignatureValue";
    String FEATURE_CODE_GESSUI = "getElectronicSealSignatureUserInfo";
    String FEATURE_CODE_GOTSV = "getOriginalTextSignatureValue";
    String FEATURE_CODE_GSCI = "getSealControlInfo";
    String FEATURE_CODE_GUSI = "getUserSealInfo";
    String FEATURE_CODE_GUSR = "getUserSeals";
    String FEATURE_CODE_ICFE = "initCallbackUrlForElecSeal";
    /**
     * One feature code serves two services, so the two scan-status requests differ only in their
     * service code.
     */
    String FEATURE_CODE_QRSS = "queryQRCodeScannedStatus";
    String FEATURE_CODE_USOT = "uploadSignatureOriginalText";
    String FEATURE_CODE_EESS = "exitElectronicSealSignature";
    String FEATURE_CODE_RSSVINFO = "receiveAndSaveSignedAndVerifiedFileInfo";
    String FEATURE_CODE_BGCACCI = "batchGetCAOrgCertChainInfo";
    String FEATURE_CODE_QCAOCCI = "queryCAOrgCertChainInfo";
    String FEATURE_CODE_GAOS = "getAppOperateStatus";
    String GENERATE_TOKEN = "generateToken";
}
