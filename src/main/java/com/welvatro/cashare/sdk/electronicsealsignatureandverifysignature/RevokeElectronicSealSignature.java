/*
 * Handles the revoke side of electronic seal signing through three remote operations: creating a
 * revoke QR code, reading its scan status and fetching a data signature value. Each method builds
 * a request whose constructor sets the revokeElectronicSealSignature service code and its own
 * feature code. It then calls getResult on the shared
 * ElectronicSealSignatureAndVerifySignatureSingleton with the expected result class. A
 * ClientException is logged with a message specific to the method and turned into a null return,
 * so callers have to check for null.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GenerateRevokeElectronicSealSignatureQRCodeRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetDataSignatureValueRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.QueryQRCodeScannedStatusReRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GenerateRevokeElectronicSealSignatureQRCodeParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetDataSignatureValueParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryQRCodeScannedStatusReParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GenerateRevokeElectronicSealSignatureQRCodeResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetDataSignatureValueResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.QueryQRCodeScannedStatusReResultDTO;
import com.welvatro.exceptions.ClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 撤销电子签章
 */
public class RevokeElectronicSealSignature {

    private static final Logger log = LoggerFactory.getLogger(RevokeElectronicSealSignature.class);

    /**
     * 生成撤销电子签章二维码
     */
    public static GenerateRevokeElectronicSealSignatureQRCodeResultDTO generateRevokeElectronicSealSignatureQRCode(GenerateRevokeElectronicSealSignatureQRCodeParamDTO generateRevokeElectronicSealSignatureQRCodeParamDTO) {
        GenerateRevokeElectronicSealSignatureQRCodeRequest generateRevokeElectronicSealSignatureQRCodeRequest = new GenerateRevokeElectronicSealSignatureQRCodeRequest(generateRevokeElectronicSealSignatureQRCodeParamDTO);
        try {
            // The class passed as the second argument tells getResult what type to build from the
            // response.
            GenerateRevokeElectronicSealSignatureQRCodeResultDTO generateRevokeElectronicSealSignatureQRCodeResultDTO = ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(generateRevokeElectronicSealSignatureQRCodeRequest, GenerateRevokeElectronicSealSignatureQRCodeResultDTO.class);
            return generateRevokeElectronicSealSignatureQRCodeResultDTO;
        } catch (ClientException e) {
            log.error("生成撤销电子签章二维码失败", e);
            // Null stands for any ClientException; exceptions of other types are not caught here
            // and reach the caller.
            return null;
        }
    }

    /**
     * 查询扫码状态(撤销电子签章)
     */
    public static QueryQRCodeScannedStatusReResultDTO queryQRCodeScannedStatus(QueryQRCodeScannedStatusReParamDTO queryQRCodeScannedStatusReParamDTO) {
        // This request sends the queryQRCodeScannedStatus feature code under the revoke service
        // code, whereas QueryQRCodeScannedStatusRequest sends it under the electronicSealSignature
        // service code.
        QueryQRCodeScannedStatusReRequest queryQRCodeScannedStatusReRequest = new QueryQRCodeScannedStatusReRequest(queryQRCodeScannedStatusReParamDTO);
        try {
            QueryQRCodeScannedStatusReResultDTO queryQRCodeScannedStatusReResultDTO = ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(queryQRCodeScannedStatusReRequest, QueryQRCodeScannedStatusReResultDTO.class);
            return queryQRCodeScannedStatusReResultDTO;
        } catch (ClientException e) {
            log.error("查询撤销电子签章扫码状态失败", e);
            // Returns null on a ClientException, following the same failure convention as the
            // other two methods.
            return null;
        }
    }

    /**
     * 获取撤销电子签章数据签名值
     */
    public static GetDataSignatureValueResultDTO getDataSignatureValue(GetDataSignatureValueParamDTO getDataSignatureValueParamDTO) {
        // GetDataSignatureValueRequest also uses the revoke service code, paired with the
        // getDataSignatureValue feature code.
        GetDataSignatureValueRequest getDataSignatureValueRequest = new GetDataSignatureValueRequest(getDataSignatureValueParamDTO);
        try {
            GetDataSignatureValueResultDTO getDataSignatureValueResultDTO = ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(getDataSignatureValueRequest, GetDataSignatureValueResultDTO.class);
            return getDataSignatureValueResultDTO;
        } catch (ClientException e) {
            log.error("获取撤销电子签章数据签名值失败", e);
            // Null here means no signature value was obtained; the cause is recorded only in the
            // error log.
            return null;
        }
    }
}
