/*
 * Signs a local PDF with an electronic seal fetched through a remote signing SDK session keyed by
 * a tid, and ends such sessions. executeSignature looks up the scanned user's certificate, access
 * token and CA org code. It decodes the certificate, fetches and sizes the seal picture, checks
 * the file, then chooses cross-page, keyword or coordinate placement and passes the positions to
 * doSignature, which delegates to PdfSignatureGBTService. Checked failures before signing return
 * the fail code, while signing failures throw ServiceException. exitElectronicSealSignature
 * configures the SDK, validates the scan status, reads the user's token and ends the session
 * through exitSealSignature.
 */
package com.velvivan.modules.electronicSealSignature;

import cn.hutool.core.io.FileUtil;

import com.alibaba.fastjson.JSON;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.ElectronicSealSignature;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.ExitElectronicSealSignatureParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetElectronicSealSignatureUserInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetUserSealInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetElectronicSealSignatureUserInfoResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetUserSealInfoResultDTO;
import com.velvivan.domain.CebsConfiguration;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.domain.PositionInfo;
import com.velvivan.domain.SealSize;
import com.velvivan.domain.SignProperties;
import com.velvivan.enums.ExitSignatureSourceEnum;
import com.velvivan.enums.FileTypeEnum;
import com.velvivan.enums.PositionTypeEnum;
import com.velvivan.enums.QRCodeScannedStatusEnum;
import com.velvivan.enums.SealTypeEnum;
import com.velvivan.enums.SignStatusEnum;
import com.velvivan.enums.SignatureTypeEnum;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import org.ofdrw.gm.ses.v4.SESeal;
import org.ofdrw.gm.ses.v1.SES_ESPictrueInfo;
import com.velvivan.modules.electronicSealSignature.param.ExitElectronicSealSignatureDTO;
import com.velvivan.modules.electronicSealSignature.param.StartSignDTO;
import com.velvivan.utils.ICertUtil;
import com.velvivan.utils.IFCAUtil;
import com.velvivan.utils.pdf.PDFTools;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.util.Base64Utils;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * 对PDF格式文档进行电子签章,支持坐标/关键字签署以及骑缝章签署
 *
 */

@Slf4j
public class ExecuteSignatureService {



    /**
     * 启动电子签章
     *
     * @param startSignDTO 签章参数
     * @return 签章结果代码
     */
    public String executeSignature(StartSignDTO startSignDTO) {
        // The tid ties this request to the user's scan session; every later SDK call reuses it
        // together with the token this lookup returns.
        GetElectronicSealSignatureUserInfoParamDTO userInfoParamDTO = new GetElectronicSealSignatureUserInfoParamDTO();
        userInfoParamDTO.setTid(startSignDTO.getTid());
        GetElectronicSealSignatureUserInfoResultDTO userInfoResultDTO = ElectronicSealSignature.getElectronicSealSignatureUserInfo(userInfoParamDTO);
        // An unknown session yields the fail code rather than an exception, unlike the exit path
        // below, which throws.
        if (Objects.isNull(userInfoResultDTO)) {
            log.error("未获取到扫码用户信息，tid：{}", startSignDTO.getTid());
            return SignStatusEnum.SIGN_FAIL.getCode();
        }
            // Spring's StopWatch records one task at a time, so each start must be paired with a
            // stop before the next phase begins.
            StopWatch stopWatch = new StopWatch("签章前置处理");
            stopWatch.start("查询签章信息");
            stopWatch.stop();
            stopWatch.start("获取签章者证书");


            String signCertStr = userInfoResultDTO.getSignatureCert();
            X509Certificate signX509Certificate = null;
            try {
                // The signer certificate arrives as Base64 text; it is decoded to bytes and parsed
                // as X.509, and a parse error logs the certificate serial and returns the fail
                // code.
                signX509Certificate = ICertUtil.generateCertificate(Base64Utils.decodeFromString(signCertStr));
            } catch (CertificateException e) {
                log.error("解析签章者：签名证书：{}异常", userInfoResultDTO.getSignatureCertSn());
                return SignStatusEnum.SIGN_FAIL.getCode();
            }
            stopWatch.stop();
            stopWatch.start("调用中招SDK获取印章");
            // The seal request combines the tid and seal serial from the caller with the
            // certificate serial, access token and CA org code from the user lookup.
            GetUserSealInfoParamDTO paramDTO = new GetUserSealInfoParamDTO();
            paramDTO.setTid(startSignDTO.getTid());
            paramDTO.setSealSn(startSignDTO.getSealSn());
            paramDTO.setSignatureCertSn(userInfoResultDTO.getSignatureCertSn());
            paramDTO.setAccessToken(userInfoResultDTO.getAccessToken());
            paramDTO.setCaOrgCode(userInfoResultDTO.getCaOrgCode());
            GetUserSealInfoResultDTO sealInfoResultDTO = ElectronicSealSignature.getUserSealInfo(paramDTO);
            SESeal seSeal = null;
            if (Objects.isNull(sealInfoResultDTO)) {
                log.error("用户已退出签章，无法获取签名值，请重新扫码", JSON.toJSONString(paramDTO));
                return SignStatusEnum.SIGN_FAIL.getCode();
            } else {
                // The seal info is a Base64-encoded seal structure whose picture part carries a
                // declared width, height and the image bytes.
                seSeal = SESeal.getInstance(Base64Utils.decodeFromString(sealInfoResultDTO.getSealInfo()));
                SES_ESPictrueInfo pictrueInfo = seSeal.geteSealInfo().getPicture();
                seSeal.geteSealInfo().getProperty();
                float sealWidth = pictrueInfo.getWidth().getValue().floatValue();
                float sealHeight = pictrueInfo.getHeight().getValue().floatValue();
                SealSize sealImgSize = null;
                // The seal type selects the pixel box the picture is scaled into; a type with no
                // matching enum falls back to 113 by 113, for example calculateSealSize(bytes,
                // 113, 113).
                SealTypeEnum sealTypeEnum = SealTypeEnum.getByType(startSignDTO.getSealType());
                if (Objects.isNull(sealTypeEnum)) {
                    log.info("签章时未获取到印章图片类型{}枚举对象，使用默认图片大小", startSignDTO.getSealType());
                    sealImgSize = IFCAUtil.calculateSealSize(pictrueInfo.getData().getOctets(), 113, 113);
                } else {
                    sealImgSize = IFCAUtil.calculateSealSize(pictrueInfo.getData().getOctets(), sealTypeEnum.getWidthPx(), sealTypeEnum.getHeightPx());
                }
                // The calculated size replaces the declared picture size, so all later positions
                // and image sizes use the calculated values.
                sealWidth = sealImgSize.getWidth();
                sealHeight = sealImgSize.getHeight();
                stopWatch.stop();
                stopWatch.start("获取待签文件");
                // 待签名文档的绝对路径
                String fileAbsolutePath = startSignDTO.getLocalFilePath();
                // The existence check runs before the type check, so a missing file fails first
                // whatever type was declared.
                if (!FileUtil.exist(fileAbsolutePath)) {
                    log.error("，未获取待签署文件：{}", startSignDTO.getLocalFilePath());
                    return SignStatusEnum.SIGN_FAIL.getCode();
                }
                // This comparison ignores case, so "pdf" and "PDF" both pass.
                if (!FileTypeEnum.PDF.getType().equalsIgnoreCase(startSignDTO.getAwaitingSignatureFileType())) {
                    log.error("不支持的待签署文件类型：{}", startSignDTO.getAwaitingSignatureFileType());
                    return SignStatusEnum.SIGN_FAIL.getCode();
                }
                stopWatch.stop();

                // Cross-page seals skip position calculation: a single PositionInfo flagged
                // crossPage carries the request's x, y and the calculated size, and it is always
                // signed as COORD.
                if (SignatureTypeEnum.PAGESEAL.getType().equals(startSignDTO.getSignatureInfo().getSignatureType())) {
                    PositionInfo positionInfo = new PositionInfo();
                    positionInfo.setCrossPage(true);
                    positionInfo.setPositionX(startSignDTO.getSignatureInfo().getX());
                    positionInfo.setPositionY(startSignDTO.getSignatureInfo().getY());

                    positionInfo.setImgWidth(sealWidth);
                    positionInfo.setImgHeight(sealHeight);
                    stopWatch.start("骑缝章签署");
                    // doSignature throws on failure, so the success code below is reached only
                    // after signing completes.
                    doSignature(startSignDTO, Arrays.asList(positionInfo), seSeal, userInfoResultDTO.getAccessToken(), signX509Certificate, PositionTypeEnum.COORD);
                    stopWatch.stop();
                    log.info(stopWatch.prettyPrint());
                    log.info("执行骑缝签章总耗时:{}", stopWatch.getTotalTimeSeconds());
                    // Returning here keeps the cross-page path out of the keyword and coordinate
                    // calculation that follows.
                    return SignStatusEnum.SIGN_SUCCESS.getCode();
                }

                stopWatch.start("计算签章真实位置");
                List<PositionInfo> positionInfoList = null;
                PositionTypeEnum positionTypeEnum = null;
                // This check matches the enum type or the literal "PDF" exactly, unlike the
                // case-insensitive check above; when neither matches, the list and type remain
                // null and are passed on as is.
                if (FileTypeEnum.PDF.getType().equals(startSignDTO.getAwaitingSignatureFileType()) || "PDF".equals(startSignDTO.getAwaitingSignatureFileType())) {
                    // A keyword takes priority over coordinates whenever it contains a
                    // non-whitespace character; a keyword of only spaces falls through to the
                    // coordinate branch.
                    if (StringUtils.hasText(startSignDTO.getSignatureKeyWord())) {
                        positionTypeEnum = PositionTypeEnum.KEYWORD;
                        // Keyword placement searches the given page for the keyword and sizes each
                        // hit with the calculated seal width and height.
                        positionInfoList = PDFTools.keywordReturnPositionInfo(fileAbsolutePath, startSignDTO.getSignatureInfo().getPage(), startSignDTO.getSignatureKeyWord(), sealWidth, sealHeight);
                    } else {
                        positionTypeEnum = PositionTypeEnum.COORD;
                        // Coordinate placement maps the request's page, x and y to positions sized
                        // with the same seal dimensions.
                        positionInfoList = PDFTools.coordinateReturnPositionInfo(fileAbsolutePath, startSignDTO.getSignatureInfo().getPage(), startSignDTO.getSignatureInfo().getX(), startSignDTO.getSignatureInfo().getY(), sealWidth, sealHeight);
                    }
                }
                stopWatch.stop();
                // This total covers only the preparation phases; the total logged after signing
                // also includes the signing task.
                log.info("签章前置处理总耗时:{}", stopWatch.getTotalTimeSeconds());

                stopWatch.start("执行签章");
                doSignature(startSignDTO, positionInfoList, seSeal, userInfoResultDTO.getAccessToken(), signX509Certificate, positionTypeEnum);
                stopWatch.stop();
                log.info(stopWatch.prettyPrint());
                log.info("执行签章总耗时:{}", stopWatch.getTotalTimeSeconds());
                return SignStatusEnum.SIGN_SUCCESS.getCode();

            }
    }

    /**
     * <p>
     * 执行签章
     * </p>
     *
     * @param startSignDTO 签章参数
     */
    private void doSignature(StartSignDTO startSignDTO, List<PositionInfo> positionInfoList, SESeal seSeal, String accessToken, X509Certificate signX509Certificate, PositionTypeEnum positionTypeEnum) {
        // The file path comes again from the request rather than from the caller, so both methods
        // must read the same StartSignDTO.
        String fileAbsolutePath = startSignDTO.getLocalFilePath();
        try {
            if (FileTypeEnum.PDF.getType().equalsIgnoreCase(startSignDTO.getAwaitingSignatureFileType()) || "PDF".equalsIgnoreCase(startSignDTO.getAwaitingSignatureFileType())) {
                // Each call builds the service with freshly constructed default properties and
                // passes two empty strings as fixed arguments.
                new PdfSignatureGBTService(new CebsSdkProperties(),new SignProperties()).signature(startSignDTO, fileAbsolutePath, seSeal, accessToken, signX509Certificate, positionInfoList, "", "", positionTypeEnum);
            }
        } catch (Exception e) {
            // Every exception from signing, checked or not, is logged with its stack trace and
            // rethrown as ERROR_SIGNATURE.
            log.error("，文件：签署异常", e);
            throw new ServiceException(ResultCode.ERROR_SIGNATURE, ResultCode.ERROR_SIGNATURE.getMessage());
        }
    }

    /**
     * <p>
     * 对签章结果不同的处理
     * </p>
     *
     * @param finalFile <p>
     *                  最终签章文件路径
     *                  </p>
     */
    private void processingSignatureResults(String finalFile) {

        StopWatch stopWatch = new StopWatch("签章完成处理");
        stopWatch.stop();
        log.info(stopWatch.prettyPrint());
        log.info("签章完成处理总耗时:{}", stopWatch.getTotalTimeSeconds());
    }


    /**
     * <p>
     * 执行退出签署方法
     * </p>
     *
     * @param tid         临时用户id
     * @param pid         固定用户id
     * @param accessToken 用户的令牌
     * @param source      退出来源
     * @return 是否退出成功
     */
    private static boolean exitSealSignature(String tid, String pid, String accessToken, ExitSignatureSourceEnum source) {
        // The throw inside the try is caught by the catch below, so a false SDK result and any
        // other error both reach the caller as ERROR_CLOSE_SIGNATURE; the method returns only
        // true.
        try{
            ExitElectronicSealSignatureParamDTO exitParamDTO = new ExitElectronicSealSignatureParamDTO();
            exitParamDTO.setTid(tid);
            exitParamDTO.setPid(pid);
            exitParamDTO.setAccessToken(accessToken);
            // A null source fails here with a NullPointerException, which the catch turns into the
            // same close-signature error.
            exitParamDTO.setSource(source.getSource());
            boolean exitSuccess = ElectronicSealSignature.exitElectronicSealSignature(exitParamDTO);
            if (exitSuccess) {
                return exitSuccess;
            }
            throw new ServiceException(ResultCode.ERROR_CLOSE_SIGNATURE, ResultCode.ERROR_CLOSE_SIGNATURE.getMessage());
        } catch (Exception e) {
            throw new ServiceException(ResultCode.ERROR_CLOSE_SIGNATURE, ResultCode.ERROR_CLOSE_SIGNATURE.getMessage());
        }
    }

    /**
     * <p>
     * 退出电子签章
     * </p>
     *
     * @return 是否退出成功
     *
     */
    public static boolean exitElectronicSealSignature(ExitElectronicSealSignatureDTO exitElectronicSealSignature) {
        // The SDK is configured from properties carried in the request before any SDK call, since
        // this static path builds no service instance.
        CebsConfiguration.init(exitElectronicSealSignature.getCebsSdkProperties());
        // A missing tid and a scan status other than SIGNED both raise the same not-scanned error.
        if (Objects.isNull(exitElectronicSealSignature.getTid())) {
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_FAIL_USER_NOT_SCAN, ResultCode.ERROR_SIGNATURE_FAIL_USER_NOT_SCAN.getMessage());
        }
        if (!exitElectronicSealSignature.getQrCodeScannedStatus().equals(QRCodeScannedStatusEnum.SIGNED.getCode())) {

            throw new ServiceException(ResultCode.ERROR_SIGNATURE_FAIL_USER_NOT_SCAN, ResultCode.ERROR_SIGNATURE_FAIL_USER_NOT_SCAN.getMessage());
        }
        GetElectronicSealSignatureUserInfoParamDTO userInfoParamDTO = new GetElectronicSealSignatureUserInfoParamDTO();
        userInfoParamDTO.setTid(exitElectronicSealSignature.getTid());
        GetElectronicSealSignatureUserInfoResultDTO userInfoResultDTO = ElectronicSealSignature.getElectronicSealSignatureUserInfo(userInfoParamDTO);
        if (userInfoResultDTO == null) {
            throw new ServiceException(ResultCode.ERROR_USER_NOT, ResultCode.ERROR_USER_NOT.getErrorCode());
        }
        // The session is closed with the request's tid and pid, the token from the fresh lookup,
        // and USER as the exit source.
        return exitSealSignature(exitElectronicSealSignature.getTid(), exitElectronicSealSignature.getPid(), userInfoResultDTO.getAccessToken(), ExitSignatureSourceEnum.USER);
    }
}
