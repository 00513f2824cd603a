/*
 * Runs one signing, revocation, verification or local helper operation per launch, chosen by the
 * first command-line argument. The second argument is JSON that fastjson parses into the parameter
 * type the chosen case expects, and that object goes to one static service method. The result goes
 * into a one-entry map under the case's own name, either as returned or wrapped by R.data, and the
 * map is logged as JSON at info level. That log line is the only output: main returns nothing and
 * sets no exit code.
 */
package com.velvivan;

import com.alibaba.fastjson.JSON;
import com.velvivan.api.R;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.modules.electronicSealSignature.ElectronicSealSignatureService;
import com.velvivan.modules.electronicSealSignature.ExecuteSignatureService;
import com.velvivan.modules.electronicSealSignature.param.CebsSignatureDTO;
import com.velvivan.modules.electronicSealSignature.param.ExitElectronicSealSignatureDTO;
import com.velvivan.modules.electronicSealSignature.param.StartSignDTO;
import com.velvivan.modules.electronicSealSignature.result.GetQrCodeScanStatusVO;
import com.velvivan.modules.electronicSealSignature.result.GetSignQrCodeVO;
import com.velvivan.modules.electronicSealSignature.result.GetSignResultVO;
import com.velvivan.modules.electronicSealSignature.result.GetUserSealsVO;
import com.velvivan.modules.electronicSealSignature.result.QrCodeScanDTO;
import com.velvivan.modules.other.ComputerInfoService;
import com.velvivan.modules.other.DirService;
import com.velvivan.modules.other.ReceiveAndSaveSignedFileHashService;
import com.velvivan.modules.other.param.CopyDirDTO;
import com.velvivan.modules.other.param.CreateDirDTO;
import com.velvivan.modules.other.param.ReceiveAndSaveSignedFilePathDTO;
import com.velvivan.modules.other.result.ComputerInfo;
import com.velvivan.modules.other.result.ReceiveAndSaveSignedFileHashVO;
import com.velvivan.modules.revoke.RevokeService;
import com.velvivan.modules.revoke.param.GenerateRevokeSignatureQRCodeDTO;
import com.velvivan.modules.revoke.param.QRCodeScannedStatusDTO;
import com.velvivan.modules.revoke.param.RevokeSignatureDTO;
import com.velvivan.modules.revoke.result.GenerateRevokeSignatureQRCodeVO;
import com.velvivan.modules.revoke.result.QRCodeScannedStatusVO;
import com.velvivan.modules.revoke.result.RevokeResultVO;
import com.velvivan.modules.verify.CertChainService;
import com.velvivan.modules.verify.VerifyService;
import com.velvivan.modules.verify.param.CheckAdminPermissionDTO;
import com.velvivan.modules.verify.param.CommitVerifySignatureDTO;
import com.velvivan.modules.verify.param.DownloadFileDTO;
import com.velvivan.modules.verify.param.GetFileElectronicSealSignatureListDTO;
import com.velvivan.modules.verify.param.GetSignatureInfoDTO;
import com.velvivan.modules.verify.param.GetSignatureListInfoDTO;
import com.velvivan.modules.verify.result.GetFileElectronicSealSignatureListVO;
import com.velvivan.modules.verify.result.GetOneVerifyResultVO;
import com.velvivan.modules.verify.result.GetVerifyResultVO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Application {
    /**
     * Every result the switch produces leaves the process only through this logger, so whatever
     * launches the program must read the log output to get it.
     */
    private final static Logger log = LoggerFactory.getLogger(Application.class);
    public static void main(String[] args) {
        // Both the operation name and the payload are required, even for ComputerInfo, which
        // ignores the payload. With fewer than two arguments only an error is logged and main
        // returns normally. Arguments past the second are never read.
        if (args.length < 2) {
            log.error("参数不足");
            return;
        }

        String name = args[0];
        String data = args[1];

        // Holds the single entry this run produces, so the log line is an object keyed by the
        // operation, such as {"CommitSign": ...}. ConcurrentHashMap throws NullPointerException on
        // a null value, so if a case that stores a service result as returned gets null, the run
        // ends with that exception and logs no result.
        Map<String, Object> map = new ConcurrentHashMap<>();

        // Labels match exactly and case-sensitively. Each case parses the payload, calls one
        // service, stores and logs the result, then breaks.
        switch (name) {
            case "SignatureQrCode":
                // Malformed JSON makes fastjson throw here, and main catches nothing, so the
                // exception ends the run before anything is logged.
                CebsSdkProperties cebsSdkProperties = JSON.parseObject(data, CebsSdkProperties.class);
                // getSignatureQrCode already returns an R, so it is stored as is rather than
                // passed through R.data as most later cases do.
                R<GetSignQrCodeVO> signatureQrCode = ElectronicSealSignatureService.getSignatureQrCode(cebsSdkProperties);
                map.put("SignatureQrCode", signatureQrCode);
                // The whole map is serialized, not the result alone, so consumers find the result
                // under the operation name.
                log.info(JSON.toJSONString(map));
                break;
            case "QrCodeScanStatus":
                QrCodeScanDTO qrCodeScanDTO = JSON.parseObject(data, QrCodeScanDTO.class);
                GetQrCodeScanStatusVO qrCodeScanStatus = ElectronicSealSignatureService.getQrCodeScanStatus(qrCodeScanDTO);
                map.put("QrCodeScanStatus", R.data(qrCodeScanStatus));
                log.info(JSON.toJSONString(map));
                break;
            case "UserSeals":
                CebsSignatureDTO cebsSignatureDTO = JSON.parseObject(data, CebsSignatureDTO.class);
                List<GetUserSealsVO> userSeals = ElectronicSealSignatureService.getUserSeals(cebsSignatureDTO);
                map.put("UserSeals", R.data(userSeals));
                log.info(JSON.toJSONString(map));
                break;
            case "CommitSign":
                StartSignDTO startSignDTO = JSON.parseObject(data, StartSignDTO.class);
                GetSignResultVO getSignResultVO = ElectronicSealSignatureService.commitSign(startSignDTO);
                map.put("CommitSign", R.data(getSignResultVO));
                log.info(JSON.toJSONString(map));
                break;
            case "GenerateRevokeSignatureQRCode":
                GenerateRevokeSignatureQRCodeDTO generateRevokeSignatureQRCodeDTO = JSON.parseObject(data, GenerateRevokeSignatureQRCodeDTO.class);
                // The three revoke operations each take a separate launch, and main keeps nothing
                // between launches; whatever a later step needs reaches this process only through
                // that launch's payload.
                GenerateRevokeSignatureQRCodeVO generateRevokeSignatureQRCodeVO = RevokeService.generateRevokeSignatureQRCode(generateRevokeSignatureQRCodeDTO);
                map.put("GenerateRevokeSignatureQRCode", R.data(generateRevokeSignatureQRCodeVO));
                log.info(JSON.toJSONString(map));
                break;
            case "GetQRCodeScannedStatus":
                QRCodeScannedStatusDTO qrCodeScannedStatusDTO = JSON.parseObject(data, QRCodeScannedStatusDTO.class);
                QRCodeScannedStatusVO qrCodeScannedStatusVO = RevokeService.getQRCodeScannedStatus(qrCodeScannedStatusDTO);
                map.put("GetQRCodeScannedStatus", R.data(qrCodeScannedStatusVO));
                log.info(JSON.toJSONString(map));
                break;
            case "Revoke":
                RevokeSignatureDTO revokeSignatureDTO = JSON.parseObject(data, RevokeSignatureDTO.class);
                RevokeResultVO revokeResultVO = RevokeService.revoke(revokeSignatureDTO);
                map.put("Revoke", R.data(revokeResultVO));
                log.info(JSON.toJSONString(map));
                break;
            case "CommitVerifySignature":
                CommitVerifySignatureDTO commitVerifySignatureDTO = JSON.parseObject(data, CommitVerifySignatureDTO.class);
                GetVerifyResultVO getVerifyResultVO = VerifyService.commitVerifySignature(commitVerifySignatureDTO);
                map.put("CommitVerifySignature", R.data(getVerifyResultVO));
                log.info(JSON.toJSONString(map));
                break;
            case "GetSignatureInfo":
                GetSignatureInfoDTO getSignatureInfoDTO = JSON.parseObject(data, GetSignatureInfoDTO.class);
                GetOneVerifyResultVO getSignatureInfo = VerifyService.getSignatureInfo(getSignatureInfoDTO);
                map.put("GetSignatureInfo", R.data(getSignatureInfo));
                log.info(JSON.toJSONString(map));
                break;
            case "GetSignaturesInfo":
                GetSignatureListInfoDTO getSignatureListInfoDTO = JSON.parseObject(data, GetSignatureListInfoDTO.class);
                List<GetOneVerifyResultVO> signaturesInfo = VerifyService.getSignaturesInfo(getSignatureListInfoDTO);
                map.put("GetSignaturesInfo", R.data(signaturesInfo));
                log.info(JSON.toJSONString(map));
                break;
            case "GetCertChain":
                // A second variable name is needed because all cases share the switch block's
                // scope, so cebsSdkProperties from the SignatureQrCode case cannot be declared
                // again.
                CebsSdkProperties cebsSdkProperties2 = JSON.parseObject(data, CebsSdkProperties.class);
                // The value from getCertChain is stored without R.data, as in the directory,
                // download and admin-permission cases below.
                map.put("GetCertChain", CertChainService.getCertChain(cebsSdkProperties2));
                log.info(JSON.toJSONString(map));
                break;
            case "CreateDir":
                CreateDirDTO createDirDTO = JSON.parseObject(data, CreateDirDTO.class);
                map.put("CreateDir", DirService.createDir(createDirDTO));
                log.info(JSON.toJSONString(map));
                break;
            // The SaveDir operation is served by DirService.copyDir, so the logged key is SaveDir
            // while the work is copyDir's.
            case "SaveDir":
                CopyDirDTO copyDirDTO = JSON.parseObject(data, CopyDirDTO.class);
                map.put("SaveDir", DirService.copyDir(copyDirDTO));
                log.info(JSON.toJSONString(map));
                break;
            // Parses a DTO from the verify package but calls DirService, and stores the result
            // without R.data.
            case "DownloadFile":
                DownloadFileDTO downloadFileDTO = JSON.parseObject(data, DownloadFileDTO.class);
                map.put("DownloadFile", DirService.downloadFile(downloadFileDTO));
                log.info(JSON.toJSONString(map));
                break;
            case "CheckAdminPermission":
                CheckAdminPermissionDTO checkAdminPermissionDTO = JSON.parseObject(data, CheckAdminPermissionDTO.class);
                map.put("CheckAdminPermission", DirService.CheckAdminPermission(checkAdminPermissionDTO));
                log.info(JSON.toJSONString(map));
                break;
            case "ExitElectronicSealSignature":
                ExitElectronicSealSignatureDTO exitElectronicSealSignatureDTO = JSON.parseObject(data, ExitElectronicSealSignatureDTO.class);
                boolean exited = ExecuteSignatureService.exitElectronicSealSignature(exitElectronicSealSignatureDTO);
                map.put("ExitElectronicSealSignature", R.data(exited));
                log.info(JSON.toJSONString(map));
                break;
            case "GetFileElectronicSealSignatureList":
                GetFileElectronicSealSignatureListDTO getFileElectronicSealSignatureListDTO = JSON.parseObject(data, GetFileElectronicSealSignatureListDTO.class);
                List<GetFileElectronicSealSignatureListVO> fileElectronicSealSignatureList = VerifyService.getFileElectronicSealSignatureList(getFileElectronicSealSignatureListDTO);
                map.put("GetFileElectronicSealSignatureList", R.data(fileElectronicSealSignatureList));
                log.info(JSON.toJSONString(map));
                break;
            case "ComputerInfo":
                // The payload is never parsed here; the second argument only has to exist to pass
                // the length check. getComputerInfo already returns an R.
                R<ComputerInfo> computerInfo = ComputerInfoService.getComputerInfo();
                map.put("ComputerInfo", computerInfo);
                log.info(JSON.toJSONString(map));
                break;
            case "ReceiveAndSaveSignedFileHash":
                ReceiveAndSaveSignedFilePathDTO fileHashPath = JSON.parseObject(data, ReceiveAndSaveSignedFilePathDTO.class);
                // getFileHash returns an R itself, so, as with SignatureQrCode and ComputerInfo,
                // the value is stored without R.data.
                R<ReceiveAndSaveSignedFileHashVO> receiveAndSaveSignedFileHash = ReceiveAndSaveSignedFileHashService.getFileHash(fileHashPath);
                map.put("ReceiveAndSaveSignedFileHash", receiveAndSaveSignedFileHash);
                log.info(JSON.toJSONString(map));
                break;
            // An unknown operation name only logs a message, at the same info level as results,
            // and main returns normally.
            default:
                log.info("没有找到对应的方法");
                break;
        }
    }
}
