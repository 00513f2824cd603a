/*
 * Wraps the external electronic-seal SDK in four static steps: creating a signing QR code, polling
 * its scan status, listing the scanning user's seals, and validating then submitting a signature.
 * Each method first passes its SDK properties to CebsConfiguration.init before calling the SDK.
 * SDK failures and null results are turned into ServiceException with a specific ResultCode, so
 * the thrown exception is also logged. The tid returned with the QR code is the key used to query
 * scan status and user information.
 */
package com.velvivan.modules.electronicSealSignature;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.ElectronicSealSignature;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetElectronicSealSignatureUserInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetUserSealsParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryQRCodeScannedStatusParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GenerateElectronicSealSignatureQRCodeResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetElectronicSealSignatureUserInfoResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetUserSealsResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.QueryQRCodeScannedStatusResultDTO;
import com.velvivan.api.R;
import com.velvivan.constant.CebsConstant;
import com.velvivan.domain.CebsConfiguration;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.domain.SealSize;
import com.velvivan.enums.FileTypeEnum;
import com.velvivan.enums.PositionTypeEnum;
import com.velvivan.enums.QRCodeScannedStatusEnum;
import com.velvivan.enums.SealTypeEnum;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.jwt.JwtProvider;
import com.velvivan.modules.electronicSealSignature.param.CebsSignatureDTO;
import com.velvivan.modules.electronicSealSignature.param.CommitSignInfoDTO;
import com.velvivan.modules.electronicSealSignature.param.StartSignDTO;
import com.velvivan.modules.electronicSealSignature.result.GetQrCodeScanStatusVO;
import com.velvivan.modules.electronicSealSignature.result.GetSignQrCodeVO;
import com.velvivan.modules.electronicSealSignature.result.GetSignResultVO;
import com.velvivan.modules.electronicSealSignature.result.GetUserSealsVO;
import com.velvivan.modules.electronicSealSignature.result.QrCodeScanDTO;
import com.velvivan.utils.ICommonUtil;
import com.velvivan.utils.IFCAUtil;
import com.velvivan.utils.IRequestUtil;
import com.velvivan.utils.pdf.PDFTools;
import com.itextpdf.text.pdf.PdfReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.Base64Utils;

public class ElectronicSealSignatureService {

    private static final Logger log = LoggerFactory.getLogger(ElectronicSealSignatureService.class);


    public static R<GetSignQrCodeVO> getSignatureQrCode(CebsSdkProperties cebsSdkProperties) {
        //初始化SDK所需参数
        CebsConfiguration.init(cebsSdkProperties);
        GenerateElectronicSealSignatureQRCodeResultDTO resultDTO = null;
        try {
            // Any exception from the SDK is reported as ERROR_SIGNATURE_QRCODE; a null result
            // below gets the same code.
            resultDTO = ElectronicSealSignature.generateElectronicSealSignatureQRCode();
        } catch (Exception e) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_QRCODE, ResultCode.ERROR_SIGNATURE_QRCODE.getMessage());
        }
        if (Objects.isNull(resultDTO)) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_QRCODE, ResultCode.ERROR_SIGNATURE_QRCODE.getMessage());
        }
        return R.data(GetSignQrCodeVO.convert(resultDTO));
    }


    /**
     * Queries the scan state for the QR code's tid. Only when the state is SIGNED does it also
     * fetch the scanning user and attach a freshly issued token.
     */
    public static GetQrCodeScanStatusVO getQrCodeScanStatus(QrCodeScanDTO qrCodeScanDTO) {
        //初始化SDK所需参数
        CebsConfiguration.init(qrCodeScanDTO.getCebsSdkProperties());
        QueryQRCodeScannedStatusParamDTO paramDTO = new QueryQRCodeScannedStatusParamDTO();
        paramDTO.setTid(qrCodeScanDTO.getTid());
        QueryQRCodeScannedStatusResultDTO scannedStatusResultDTO = null;
        try {
            scannedStatusResultDTO = ElectronicSealSignature.queryQRCodeScannedStatus(paramDTO);
        } catch (Exception e) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_QRCODE_STATUS, ResultCode.ERROR_SIGNATURE_QRCODE_STATUS.getMessage());
        }
        if (Objects.isNull(scannedStatusResultDTO)) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_QRCODE_STATUS, ResultCode.ERROR_SIGNATURE_QRCODE_STATUS.getMessage());
        }

        GetQrCodeScanStatusVO vo = GetQrCodeScanStatusVO.convert(scannedStatusResultDTO);
        // The description is looked up from the status code, so an unknown status gives whatever
        // getDescByCode returns for it.
        vo.setScannedDesc(QRCodeScannedStatusEnum.getDescByCode(vo.getScannedStatus()));
        //扫码状态不为"已签署"，无需再获取扫码用户信息
        if (!QRCodeScannedStatusEnum.SIGNED.getCode().equals(vo.getScannedStatus())) {
            return vo;
        }
        //获取扫码用户信息
        GetElectronicSealSignatureUserInfoParamDTO userInfoParamDTO = new GetElectronicSealSignatureUserInfoParamDTO();
        userInfoParamDTO.setTid(vo.getTid());
        GetElectronicSealSignatureUserInfoResultDTO userInfoResultDTO = null;
        try {
            // The user lookup uses the tid echoed in the converted result, not the tid from the
            // request.
            userInfoResultDTO = ElectronicSealSignature.getElectronicSealSignatureUserInfo(userInfoParamDTO);
        } catch (Exception e) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_QRCODE_USER, ResultCode.ERROR_SIGNATURE_QRCODE_USER.getMessage());
        }
        if (Objects.isNull(userInfoResultDTO)) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_QRCODE_USER, ResultCode.ERROR_SIGNATURE_QRCODE_USER.getMessage());
        }
        //重新生成token
        String reqTid = "sign_qr_scan_" + IdUtil.fastSimpleUUID();
        // The identifiers come from IRequestUtil's current-request values, and the signing secret
        // comes from the caller's JWT properties, so that key must meet the HMAC length rule.
        String newToken = JwtProvider.createJWT(CebsConstant.TOKEN_EXPIRE_SECONDS, IRequestUtil.getApplicationId(),IRequestUtil.getApplicationUserId(),IRequestUtil.getBizNo(),reqTid,qrCodeScanDTO.getJwtProperties().getKey());
        vo.setToken(newToken);
        return vo;
    }

    /**
     * Resolves the scanning user from the pid, asks the SDK for that user's seals, and returns
     * each seal with its image and a display width and height.
     */
    public static List<GetUserSealsVO> getUserSeals(CebsSignatureDTO cebsSignatureDTO) {
        //初始化SDK所需参数
        CebsConfiguration.init(cebsSignatureDTO.getCebsSdkProperties());
        //获取中招令牌号，基础凭证号，其他扫码用户信息
        GetElectronicSealSignatureUserInfoParamDTO userInfoParamDTO = new GetElectronicSealSignatureUserInfoParamDTO();
        // The pid is passed as the tid for the user lookup.
        userInfoParamDTO.setTid(cebsSignatureDTO.getPid());
        // Unlike the other SDK calls, this one is not wrapped, so an exception here reaches the
        // caller as thrown by the SDK.
        GetElectronicSealSignatureUserInfoResultDTO userInfoResultDTO = ElectronicSealSignature.getElectronicSealSignatureUserInfo(userInfoParamDTO);
        if (Objects.isNull(userInfoResultDTO)) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_QRCODE_USER, ResultCode.ERROR_SIGNATURE_QRCODE_USER.getMessage());
        }

        /*调用sdk获取用户签署印章列表*/
        GetUserSealsParamDTO paramDTO = new GetUserSealsParamDTO();
        //扫码流水号
        paramDTO.setTid(userInfoResultDTO.getTid());
        //本地交易流水号
        paramDTO.setPid(cebsSignatureDTO.getPid());
        //签署用户类型
        paramDTO.setSealBelongType(userInfoResultDTO.getSealSignatureUserType());
        //机构护照
        paramDTO.setOrgTransactionCode(userInfoResultDTO.getOrgTransactionCode());
        //个人护照
        paramDTO.setPersonalTransactionCode(userInfoResultDTO.getPersonalTransactionCode());
        paramDTO.setAccessToken(userInfoResultDTO.getAccessToken());
        paramDTO.setTradingSystemCode(cebsSignatureDTO.getCebsSdkProperties().getTradingSystemCode());
        //机构代码用于区分签署电子印章人
        paramDTO.setOrgCode(userInfoResultDTO.getOrgCode());

        //用户身份证哈希
        paramDTO.setIdCardHash(userInfoResultDTO.getIdCardHash());
        //日志中不输出访问令牌
        SimplePropertyPreFilter logFilter = new SimplePropertyPreFilter();
        // accessToken is removed only from the logged JSON; the DTO sent to the SDK still carries
        // it.
        logFilter.getExcludes().add("accessToken");
        log.info("调用SDK获取用户印章列表参数：{}", JSON.toJSONString(paramDTO, logFilter));
        List<GetUserSealsResultDTO> resultDTOList = null;
        try {
            resultDTOList = ElectronicSealSignature.getUserSeals(paramDTO);
            log.info("调用SDK获取用户印章列表返回：{}", JSON.toJSONString(resultDTOList));
            // The exception thrown for an empty list is caught just below and replaced by a new
            // one with the same code, so both constructions write a log entry.
            if (resultDTOList == null || CollectionUtil.isEmpty(resultDTOList)) {
                throw new ServiceException(ResultCode.ERROR_USER_SEALS, ResultCode.ERROR_USER_SEALS.getMessage());
            }
        } catch (Exception e) {
            throw new ServiceException(ResultCode.ERROR_USER_SEALS, ResultCode.ERROR_USER_SEALS.getMessage());
        }
        GetUserSealsVO sealsVO = null;
        List<GetUserSealsVO> voList = new ArrayList<>();
        //印章图片按矩形等比计算宽和高
        for (GetUserSealsResultDTO resultDTO : resultDTOList) {
            sealsVO = new GetUserSealsVO();
            // copyProperties fills same-named fields. The image is copied explicitly because the
            // source field is sealImage and the target is sealImageBase64.
            BeanUtils.copyProperties(resultDTO, sealsVO);
            sealsVO.setSealImageBase64(resultDTO.getSealImage());
            try {
                SealSize sealImgSize = null;
                // A seal type with no matching enum falls back to 113 by 113 bounds; a known type
                // uses its own pixel width and height.
                SealTypeEnum sealTypeEnum = SealTypeEnum.getByType(resultDTO.getSealType());
                if (Objects.isNull(sealTypeEnum)) {
                    log.info("未获取到印章图片类型{}枚举对象，使用默认图片大小", resultDTO.getSealType());
                    sealImgSize = IFCAUtil.calculateSealSize(Base64Utils.decodeFromString(resultDTO.getSealImage()), 113, 113);
                } else {
                    sealImgSize = IFCAUtil.calculateSealSize(Base64Utils.decodeFromString(resultDTO.getSealImage()), sealTypeEnum.getWidthPx(), sealTypeEnum.getHeightPx());
                }
                sealsVO.setWidth(sealImgSize.getWidth());
                sealsVO.setHeight(sealImgSize.getHeight());
            } catch (Exception e) {
                // Any failure while decoding or sizing one image, including invalid Base64, aborts
                // the whole list with ERROR_USER_SEALS_PHOTO.
                throw new ServiceException(ResultCode.ERROR_USER_SEALS_PHOTO, ResultCode.ERROR_USER_SEALS_PHOTO.getMessage());
            }
            voList.add(sealsVO);
        }
        return voList;
    }
    /**
     * Checks that the local file exists. For PDFs it also checks the keyword and the requested
     * pages before handing the request to ExecuteSignatureService.
     */
    public static GetSignResultVO commitSign(StartSignDTO startSignDTO){
        CebsConfiguration.init(startSignDTO.getCebsSdkProperties());
        String fileAbsolutePath = startSignDTO.getLocalFilePath();
        //待签署文件
        if (!FileUtil.exist(fileAbsolutePath)) {
            throw new ServiceException(ResultCode.ERROR_FILE_NOT_FOUND, ResultCode.ERROR_FILE_NOT_FOUND.getMessage());
        }
        //签署信息
        CommitSignInfoDTO signatureInfo = startSignDTO.getSignatureInfo();
        // Only PDF files are pre-validated; any other file type goes straight to signature
        // execution.
        if (FileTypeEnum.PDF.getType().equals(startSignDTO.getAwaitingSignatureFileType())) {
            PdfReader pdfReader = null;
            try {
                pdfReader = new PdfReader(fileAbsolutePath);
            } catch (Exception e) {
                throw new ServiceException(ResultCode.ERROR_FILE_PARSER, ResultCode.ERROR_FILE_PARSER.getMessage());
            }
            //关键字签署
            if (PositionTypeEnum.KEYWORD.getType().equals(startSignDTO.getPositionType())) {
                // The keyword check runs only for keyword positioning; the page check below runs
                // for every PDF.
                boolean exists = PDFTools.isKeyWordExist(pdfReader, "0", signatureInfo.getKeyword());
                if (!exists) {
                    // The reader is closed on each exit path before throwing, because it holds the
                    // opened file.
                    pdfReader.close();
                    log.error("文件：{}中未包含关键字：{}", startSignDTO.getFileName(), signatureInfo.getKeyword());
                    throw new ServiceException(ResultCode.ERROR_PDF_KEY_WORD, ResultCode.ERROR_PDF_KEY_WORD.getMessage());
                }
            }
            // The requested page expression is normalised first; a page beyond the document's
            // count fails with ERROR_PDF_PAGE.
            String newPages = ICommonUtil.parsePages(signatureInfo.getPage());
            boolean exists = PDFTools.isMultiplePageNumbersExist(pdfReader, newPages);
            if (!exists) {
                pdfReader.close();
                throw new ServiceException(ResultCode.ERROR_PDF_PAGE, ResultCode.ERROR_PDF_PAGE.getMessage());
            }
            pdfReader.close();
        }
        //执行签署
        String status = new ExecuteSignatureService().executeSignature(startSignDTO);
        GetSignResultVO vo = GetSignResultVO.builder().signStatus(status).build();
        return vo;
    }
}
