/*
 * Signs a PDF with a GB/T 38540 style electronic seal in two passes around a remote signature.
 * signature builds the stamp appearance from the position list and picks SHA-256 for RSA
 * certificates, SM3 otherwise. IFCASignature then writes an intermediate file with reserved
 * signature space, while PdfGmtSigner captures the digest of the covered bytes. That digest goes
 * into a TBS_Sign whose DER bytes remoteSign uploads and polls for a signature value. The
 * resulting SES_Signature is written into the reserved space to produce the target file, with the
 * one PdfGmtSigner carrying state between both passes.
 */
package com.velvivan.modules.electronicSealSignature;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.ElectronicSealSignature;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetOriginalTextSignatureValueParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.SignatureOriginalText;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.UploadSignatureOriginalTextParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetOriginalTextSignatureValueResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.UploadSignatureOriginalTextResultDTO;
import com.velvivan.appearance.AbstractAppearance;
import com.velvivan.appearance.CrossPageAppearance;
import com.velvivan.appearance.KeyWordsAppearance;
import com.velvivan.appearance.NomalAppearance;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.domain.KeyWordsCoordinate;
import com.velvivan.domain.PdfGmtSigner;
import com.velvivan.domain.PositionInfo;
import com.velvivan.domain.SignProperties;
import com.velvivan.domain.SignatureConfig;
import com.velvivan.enums.AlgorithmEnum;
import com.velvivan.enums.PositionTypeEnum;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.modules.electronicSealSignature.param.StartSignDTO;
import com.velvivan.utils.CertChainsUtil;
import com.velvivan.utils.FilePathUtil;
import com.velvivan.utils.GBTSignatureUtil;
import com.velvivan.utils.ICommonUtil;
import com.velvivan.utils.ISvgUtil;
import com.velvivan.utils.SystemUtil;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.geom.Rectangle;
import org.ofdrw.gm.ses.v1.ExtData;
import org.ofdrw.gm.ses.v1.ExtensionDatas;
import org.ofdrw.gm.ses.v1.SES_Header;
import org.ofdrw.gm.ses.v4.SESeal;
import org.ofdrw.gm.ses.v4.SES_Signature;
import org.ofdrw.gm.ses.v4.TBS_Sign;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.extern.slf4j.Slf4j;
import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.springframework.util.Base64Utils;
import org.springframework.util.StringUtils;

/**
 * PDF 国标(GB/T 38540)电子签章：本地预留签名空间并计算摘要，签名值由中招(CEBS)对待签数据签名后回填
 */
@Slf4j
public class PdfSignatureGBTService {

    private final CebsSdkProperties cebsSdkProperties;

    /**
     * Supplies the stamp DPI and transparency for appearances, and the number of extra polls
     * remoteSign makes for the signature value.
     */
    private final SignProperties signProperties;

    public PdfSignatureGBTService(CebsSdkProperties cebsSdkProperties, SignProperties signProperties) {
        this.cebsSdkProperties = cebsSdkProperties;
        this.signProperties = signProperties;
    }

    /**
     * 签章
     *
     * @param startSignDTO     签章参数
     * @param filePath         待签文件
     * @param seSeal           电子印章
     * @param accessToken      用户令牌
     * @param signCert         签章者证书
     * @param positionInfoList 签章位置
     * @param reason           签章原因
     * @param location         签章地点
     * @param positionTypeEnum 定位方式
     */
    public void signature(StartSignDTO startSignDTO, String filePath, SESeal seSeal, String accessToken, X509Certificate signCert,
                          List<PositionInfo> positionInfoList, String reason, String location, PositionTypeEnum positionTypeEnum) throws Exception {
        // A fresh 32-character hex UUID names the new signature field and also the intermediate
        // file, keeping intermediate names distinct per call.
        String fieldName = IdUtil.fastSimpleUUID();
        AbstractAppearance appearance = buildAppearance(seSeal, positionInfoList, positionTypeEnum);
        appearance.setSignFieldName(fieldName);
        appearance.setReason(reason);
        appearance.setLocation(location);

        // Only the public-key algorithm name decides the digest: an RSA key (in any case) selects
        // SHA256, and every other algorithm falls back to SM3. The same choice is passed on when
        // building the SES_Signature.
        AlgorithmEnum algorithmEnum = "RSA".equalsIgnoreCase(signCert.getPublicKey().getAlgorithm()) ? AlgorithmEnum.SHA256 : AlgorithmEnum.SM3;
        String certChain = CertChainsUtil.certificateChain(signCert);
        SignatureConfig signatureConfig = new SignatureConfig();
        signatureConfig.setAlgorithmType(algorithmEnum);
        // The CMS chain holds only the signing certificate; the wider chain string travels in the
        // extension data instead. The reserve below adds the DER seal, the DER certificate, the
        // chain string's character count and 8192. For example, a 3000-byte seal, a 1200-byte
        // certificate and a 4000-character chain reserve 16392, which must cover the encoded
        // SES_Signature written later.
        signatureConfig.setChain(new Certificate[]{signCert});
        // 预留签名值空间：印章、证书、证书链及其余结构
        signatureConfig.setPkcs7EstimatedSize(seSeal.getEncoded("DER").length + signCert.getEncoded().length
                + (certChain == null ? 0 : certChain.length()) + 8192);
        // The same PdfGmtSigner is attached to the config and reused in the combine step. It is
        // the object that carries the digest out of the first pass and the finished signature into
        // the second.
        PdfGmtSigner pdfGmtSigner = new PdfGmtSigner(signatureConfig);
        pdfGmtSigner.setSeSeal(seSeal);
        signatureConfig.setGmtSigner(pdfGmtSigner);

        // Both paths are derived from the caller's save folder: the intermediate one from the
        // generated field name, the final one from the requested file name.
        Path middlePath = Paths.get(FilePathUtil.generateFileMiddleAbsolutePath(startSignDTO.getSignatureFileSaveFilePath(), fieldName, "pdf"));
        Path targetPath = Paths.get(FilePathUtil.signatureFileSaveFilePath(startSignDTO.getSignatureFileSaveFilePath(), startSignDTO.getSignatureFileSaveFileName(), "pdf"));
        try {
            // 预留签名空间，得到签名范围的摘要
            IFCASignature.sign(Paths.get(filePath), middlePath, appearance, signatureConfig);
            // The data to be signed binds the seal, the current time in the China locale, the PDF
            // digest and the extension data; propertyInfo is left empty.
            TBS_Sign tbsSign = new TBS_Sign()
                    .setVersion(SES_Header.V4)
                    .setEseal(seSeal)
                    .setTimeInfo(new ASN1GeneralizedTime(new Date(), Locale.CHINA))
                    .setDataHash(pdfGmtSigner.getHashValue())
                    .setPropertyInfo("")
                    .setExtDatas(buildExtDatas(certChain));
            // The remote side signs the DER encoding of TBS_Sign, not the PDF digest directly, so
            // the same tbsSign must be used to build the SES_Signature.
            byte[] signedValue = remoteSign(startSignDTO, accessToken, tbsSign.getEncoded("DER"));
            SES_Signature sesSignature = GBTSignatureUtil.buildSESSignature(tbsSign, signedValue, signCert, algorithmEnum);
            pdfGmtSigner.setExternalSignatureValue(sesSignature.getEncoded("DER"));
            // The field is looked up as the generated name plus "_0", which must match the name
            // under which the first pass created the signature field.
            IFCASignature.combineExternalSignature(middlePath, targetPath, fieldName + "_0", pdfGmtSigner);
        } finally {
            // Runs whether signing succeeded or threw, so a failed remote signature leaves no
            // intermediate file behind; exceptions still reach the caller.
            Files.deleteIfExists(middlePath);
        }
    }

    /**
     * 按签章位置生成印章外观：骑缝章、关键字或坐标
     */
    private AbstractAppearance buildAppearance(SESeal seSeal, List<PositionInfo> positionInfoList, PositionTypeEnum positionTypeEnum) {
        // The first entry alone fixes the stamp rectangle and whether a cross-page seal is used;
        // an empty list fails here with IndexOutOfBoundsException.
        PositionInfo first = positionInfoList.get(0);
        // Built as x, y, width, height from the first entry, e.g. (100, 200, 120, 120). In the
        // normal case every listed page reuses it, while the keyword case also records per-entry
        // coordinates below.
        Rectangle rectangle = new Rectangle(first.getPositionX(), first.getPositionY(), first.getImgWidth(), first.getImgHeight());
        AbstractAppearance appearance;
        // A cross-page first entry takes precedence over positionTypeEnum, and no page numbers or
        // coordinates are copied into that appearance here.
        if (first.isCrossPage()) {
            appearance = new CrossPageAppearance();
        } else if (PositionTypeEnum.KEYWORD == positionTypeEnum) {
            // Keyword positions keep one coordinate per entry, each carrying that entry's own page
            // and x, y.
            List<KeyWordsCoordinate> coordinates = new ArrayList<>();
            for (PositionInfo positionInfo : positionInfoList) {
                KeyWordsCoordinate coordinate = new KeyWordsCoordinate();
                coordinate.setPage(positionInfo.getPageNo());
                coordinate.setX(positionInfo.getPositionX());
                coordinate.setY(positionInfo.getPositionY());
                coordinates.add(coordinate);
            }
            KeyWordsAppearance keyWordsAppearance = new KeyWordsAppearance();
            keyWordsAppearance.setKeyWordsCoordinate(coordinates);
            appearance = keyWordsAppearance;
        } else {
            NomalAppearance nomalAppearance = new NomalAppearance();
            // Collects each entry's page number in list order, e.g. entries on pages 1, 3 and 3
            // give {1, 3, 3}; duplicates are not removed.
            nomalAppearance.setPagesNums(positionInfoList.stream().mapToInt(PositionInfo::getPageNo).toArray());
            appearance = nomalAppearance;
        }
        // The raw seal image bytes are always kept as stamperSr; only non-SVG pictures are also
        // decoded into iText ImageData.
        byte[] picture = seSeal.geteSealInfo().getPicture().getData().getOctets();
        appearance.setRectangle(rectangle);
        appearance.setStamperSr(picture);
        if (!ISvgUtil.isSvg(picture)) {
            appearance.setImageData(ImageDataFactory.create(picture));
        }
        // Rendering DPI and transparency come from the shared signProperties, not from the
        // position entries.
        appearance.setDpi(signProperties.getDpi());
        appearance.setTransparency(signProperties.getTransparency());
        return appearance;
    }

    /**
     * 扩展属性：证书链及本机信息
     */
    private static ExtensionDatas buildExtDatas(String certChain) {
        // Five entries in fixed order: the certificate chain, then the host's disk serial, MAC
        // address, CPU serial and local IP, each under its own OID.
        ExtensionDatas extDatas = new ExtensionDatas();
        // A missing chain is stored as an empty string rather than skipped, so the entry count
        // stays five.
        extDatas.add(extData("1.2.840.113549.1.1.5", certChain == null ? "" : certChain));
        extDatas.add(extData("1.2.840.113549.1.1.1", SystemUtil.DiskSerialNumber()));
        extDatas.add(extData("1.2.840.113549.1.1.2", SystemUtil.getMacAddress()));
        extDatas.add(extData("1.2.840.113549.1.1.3", SystemUtil.getCpuSerialNumber()));
        extDatas.add(extData("1.2.840.113549.1.1.4", SystemUtil.getLocalIpAddress()));
        return extDatas;
    }

    /**
     * Every value is JSON-encoded before wrapping, so a plain string is stored with its
     * surrounding quotes, and each entry is marked critical.
     */
    private static ExtData extData(String oid, String value) {
        return new ExtData(new ASN1ObjectIdentifier(oid), ASN1Boolean.TRUE, new DEROctetString(JSON.toJSONBytes(value)));
    }

    /**
     * 上传待签数据，由中招对其签名，并按重试次数获取签名值
     */
    private byte[] remoteSign(StartSignDTO startSignDTO, String accessToken, byte[] toSign) {
        // The uploaded text gets its own UUID, used later to pick this value out of the returned
        // list; the DER bytes travel as Base64.
        SignatureOriginalText originalText = new SignatureOriginalText();
        originalText.setsignatureOriginalTextId(IdUtil.fastSimpleUUID());
        originalText.setSignatureOriginalText(Base64Utils.encodeToString(toSign));
        UploadSignatureOriginalTextParamDTO uploadParam = new UploadSignatureOriginalTextParamDTO();
        uploadParam.setTid(startSignDTO.getTid());
        uploadParam.setPid(startSignDTO.getPid());
        uploadParam.setSealSn(startSignDTO.getSealSn());
        uploadParam.setSealType(startSignDTO.getSealType());
        uploadParam.setSignContinued(startSignDTO.getSignContinued());
        uploadParam.setAccessToken(accessToken);
        uploadParam.setTradingSystemCode(startSignDTO.getCebsSdkProperties().getTradingSystemCode());
        uploadParam.setSignatureOriginalTextList(Collections.singletonList(originalText));
        UploadSignatureOriginalTextResultDTO uploadResult = ElectronicSealSignature.uploadSignatureOriginalText(uploadParam);
        // A null upload result stops at once with ERROR_USER_LOGIN_EXIT, and no polling is
        // attempted.
        if (uploadResult == null) {
            log.error("上传待签数据失败，tid：{}", startSignDTO.getTid());
            throw new ServiceException(ResultCode.ERROR_USER_LOGIN_EXIT, ResultCode.ERROR_USER_LOGIN_EXIT.getMessage());
        }
        GetOriginalTextSignatureValueParamDTO valueParam = new GetOriginalTextSignatureValueParamDTO();
        valueParam.setTid(startSignDTO.getTid());
        valueParam.setAccessToken(accessToken);
        // Polls retrySdkNum + 1 times, sleeping before every poll but the first. For example,
        // retrySdkNum 3 gives four polls and three sleeps, and a negative count makes no poll and
        // goes straight to the failure below.
        for (int i = 0; i <= signProperties.getRetrySdkNum(); i++) {
            if (i > 0) {
                ICommonUtil.sleep();
            }
            GetOriginalTextSignatureValueResultDTO valueResult = ElectronicSealSignature.getOriginalTextSignatureValue(valueParam);
            // A null result or a null list counts as a miss and moves on to the next poll without
            // logging.
            if (valueResult == null || valueResult.getSignatureOriginalTextList() == null) {
                continue;
            }
            for (com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.SignatureOriginalText text : valueResult.getSignatureOriginalTextList()) {
                // Only an entry with this call's text id and a non-blank value is accepted; other
                // texts returned under the same tid are ignored.
                if (originalText.getSignatureOriginalTextId().equals(text.getSignatureOriginalTextId())
                        && StringUtils.hasText(text.getOriginalTextSignatureValue())) {
                    return Base64Utils.decodeFromString(text.getOriginalTextSignatureValue());
                }
            }
            log.info("第{}次未获取到签名值，tid：{}", i + 1, startSignDTO.getTid());
        }
        // Running out of polls raises the same ERROR_USER_LOGIN_EXIT code as a failed upload, so
        // the two cases share one code.
        throw new ServiceException(ResultCode.ERROR_USER_LOGIN_EXIT, ResultCode.ERROR_USER_LOGIN_EXIT.getMessage());
    }
}
