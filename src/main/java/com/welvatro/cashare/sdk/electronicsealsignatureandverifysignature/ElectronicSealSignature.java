/*
 * Static wrappers for electronic-seal signing calls. Each method wraps its parameter DTO in the
 * matching request, sends it through the client from
 * ElectronicSealSignatureAndVerifySignatureSingleton with getResult or getListResult, and receives
 * the payload as its result class. A ClientException is logged and turned into a fallback: null
 * for single results, an empty list for list results and false for boolean ones. No state is kept
 * between calls apart from the logger, so any ordering of calls is up to the caller. If the
 * singleton was never initialised, getInstance throws a RuntimeException, which is not caught
 * here.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.ExitElectronicSealSignatureRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GenerateElectronicSealSignatureQRCodeRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetAppOperateStatusRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetElectronicSealSignatureUserInfoRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetOriginalTextSignatureValueRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetSealControlInfoRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetUserSealInfoRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetUserSealsRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.QueryQRCodeScannedStatusRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.ReceiveAndSaveSignedAndVerifiedFileInfoRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.UploadSignatureOriginalTextRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.ExitElectronicSealSignatureParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GenerateElectronicSealSignatureQRCodeParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetAppOperateStatusParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetElectronicSealSignatureUserInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetOriginalTextSignatureValueParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetSealControlInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetUserSealInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetUserSealsParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryQRCodeScannedStatusParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.UploadSignatureOriginalTextParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GenerateElectronicSealSignatureQRCodeResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetAppOperateStatusResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetElectronicSealSignatureUserInfoResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetOriginalTextSignatureValueResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetSealControlInfoResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetUserSealInfoResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetUserSealsResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.QueryQRCodeScannedStatusResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.UploadSignatureOriginalTextResultDTO;
import com.welvatro.exceptions.ClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class ElectronicSealSignature {

    private static final Logger log = LoggerFactory.getLogger(ElectronicSealSignature.class);


    /**
     * Takes no input: sends an empty parameter DTO and returns the QR code result, or null after a
     * logged ClientException.
     */
    public static GenerateElectronicSealSignatureQRCodeResultDTO generateElectronicSealSignatureQRCode() {
        GenerateElectronicSealSignatureQRCodeRequest generateElectronicSealSignatureQRCodeRequest = new GenerateElectronicSealSignatureQRCodeRequest(new GenerateElectronicSealSignatureQRCodeParamDTO());
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(generateElectronicSealSignatureQRCodeRequest, GenerateElectronicSealSignatureQRCodeResultDTO.class);
        } catch (ClientException e) {
            // The exception is passed as the last logging argument, so SLF4J records its stack
            // trace along with the message.
            log.error("生成电子签章二维码失败", e);
            return null;
        }
    }

    /**
     * Forwards the caller's DTO unchanged into the request; a null return means the scan status
     * call ended in a logged ClientException.
     */
    public static QueryQRCodeScannedStatusResultDTO queryQRCodeScannedStatus(QueryQRCodeScannedStatusParamDTO queryQRCodeScannedStatusParamDTO) {
        QueryQRCodeScannedStatusRequest queryQRCodeScannedStatusRequest = new QueryQRCodeScannedStatusRequest(queryQRCodeScannedStatusParamDTO);
        try {

            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(queryQRCodeScannedStatusRequest, QueryQRCodeScannedStatusResultDTO.class);
        } catch (ClientException e) {
            log.error("查询扫码状态失败", e);
            return null;
        }
    }

    /**
     * Same pattern for user info; a null return signals a caught ClientException, so callers must
     * check it before reading fields.
     */
    public static GetElectronicSealSignatureUserInfoResultDTO getElectronicSealSignatureUserInfo(GetElectronicSealSignatureUserInfoParamDTO getElectronicSealSignatureUserInfoParamDTO) {
        GetElectronicSealSignatureUserInfoRequest getElectronicSealSignatureUserInfoRequest = new GetElectronicSealSignatureUserInfoRequest(getElectronicSealSignatureUserInfoParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(getElectronicSealSignatureUserInfoRequest, GetElectronicSealSignatureUserInfoResultDTO.class);
        } catch (ClientException e) {
            log.error("获取电子签章用户信息失败", e);
            return null;
        }
    }

    /**
     * List result: on failure a new empty ArrayList is returned instead of null, so callers can
     * iterate without a null check.
     */
    public static List<GetUserSealsResultDTO> getUserSeals(GetUserSealsParamDTO getUserSealsParamDTO) {
        GetUserSealsRequest getUserSealsRequest = new GetUserSealsRequest(getUserSealsParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getListResult(getUserSealsRequest, GetUserSealsResultDTO.class);
        } catch (ClientException e) {
            log.error("获取用户印章列表失败", e);
            // A fresh list is created on each failure, so a caller may add to it without affecting
            // other calls.
            return new ArrayList<GetUserSealsResultDTO>();
        }
    }

    /**
     * Seal details come back as a single object through getResult; null follows a logged
     * ClientException.
     */
    public static GetUserSealInfoResultDTO getUserSealInfo(GetUserSealInfoParamDTO getUserSealInfoParamDTO) {
        GetUserSealInfoRequest getUserSealInfoRequest = new GetUserSealInfoRequest(getUserSealInfoParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(getUserSealInfoRequest, GetUserSealInfoResultDTO.class);
        } catch (ClientException e) {
            log.error("获取用户印章信息失败", e);
            return null;
        }
    }

    /**
     * Uploads the text to be signed and returns the upload result, or null after a logged
     * ClientException.
     */
    public static UploadSignatureOriginalTextResultDTO uploadSignatureOriginalText(UploadSignatureOriginalTextParamDTO uploadSignatureOriginalTextParamDTO) {
        UploadSignatureOriginalTextRequest uploadSignatureOriginalTextRequest = new UploadSignatureOriginalTextRequest(uploadSignatureOriginalTextParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(uploadSignatureOriginalTextRequest, UploadSignatureOriginalTextResultDTO.class);
        } catch (ClientException e) {
            log.error("上传待签名原文失败", e);
            return null;
        }
    }


    /**
     * Returns the signature value result for the DTO's request, or null on a caught
     * ClientException.
     */
    public static GetOriginalTextSignatureValueResultDTO getOriginalTextSignatureValue(GetOriginalTextSignatureValueParamDTO getOriginalTextSignatureValueParamDTO) {
        GetOriginalTextSignatureValueRequest getOriginalTextSignatureValueRequest = new GetOriginalTextSignatureValueRequest(getOriginalTextSignatureValueParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(getOriginalTextSignatureValueRequest, GetOriginalTextSignatureValueResultDTO.class);
        } catch (ClientException e) {
            log.error("获取原文签名值失败", e);
            return null;
        }
    }

    /**
     * Like generateElectronicSealSignatureQRCode, takes no input and sends an empty DTO; returns a
     * list, which is empty after a logged ClientException.
     */
    public static List<GetSealControlInfoResultDTO> getSealControlInfo() {
        GetSealControlInfoParamDTO getSealControlInfoParamDTO = new GetSealControlInfoParamDTO();
        GetSealControlInfoRequest getSealControlInfoRequest = new GetSealControlInfoRequest(getSealControlInfoParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getListResult(getSealControlInfoRequest, GetSealControlInfoResultDTO.class);
        } catch (ClientException e) {
            log.error("获取印章管控信息失败", e);
            return new ArrayList<GetSealControlInfoResultDTO>();
        }
    }

    /**
     * App operation status as a single result; null after a logged ClientException.
     */
    public static GetAppOperateStatusResultDTO getAppOperateStatus(GetAppOperateStatusParamDTO getAppOperateStatusParamDTO) {
        GetAppOperateStatusRequest getAppOperateStatusRequest = new GetAppOperateStatusRequest(getAppOperateStatusParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(getAppOperateStatusRequest, GetAppOperateStatusResultDTO.class);
        } catch (ClientException e) {
            log.error("获取APP操作状态失败", e);
            return null;
        }
    }



    /**
     * The Boolean from getResult is unboxed to boolean on return; false means either a false
     * result or a logged ClientException.
     */
    public static boolean exitElectronicSealSignature(ExitElectronicSealSignatureParamDTO exitElectronicSealSignatureParamDTO) {
        ExitElectronicSealSignatureRequest exitElectronicSealSignatureRequest = new ExitElectronicSealSignatureRequest(exitElectronicSealSignatureParamDTO);
        try {
            // Boolean.class asks the client for a Boolean payload rather than a DTO.
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(exitElectronicSealSignatureRequest, Boolean.class);
        } catch (ClientException e) {
            log.error("退出电子签章失败", e);
            return false;
        }
    }



    /**
     * Reports signed and verified file info; as with exitElectronicSealSignature, false covers
     * both a false result and a caught ClientException.
     */
    public static boolean receiveAndSaveSignedAndVerifiedFileInfo(ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO receiveAndSaveSignedAndVerifiedFileInfoParamDTO) {
        ReceiveAndSaveSignedAndVerifiedFileInfoRequest receiveAndSaveSignedAndVerifiedFileInfoRequest = new ReceiveAndSaveSignedAndVerifiedFileInfoRequest(receiveAndSaveSignedAndVerifiedFileInfoParamDTO);
        try {
            return ElectronicSealSignatureAndVerifySignatureSingleton.getInstance().getResult(receiveAndSaveSignedAndVerifiedFileInfoRequest, Boolean.class);
        } catch (ClientException e) {
            log.error("上报已签章验章文件信息失败", e);
            return false;
        }
    }

}
