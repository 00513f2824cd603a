/*
 * Removes electronic seals from signed PDF files and runs the QR-code exchange that comes before a
 * removal, through the RevokeElectronicSealSignature SDK. Each of the three request handlers first
 * calls CebsConfiguration.init with the caller's SDK properties, then either calls the SDK or
 * parses the PDF. The QR side is two calls: a code is generated for the certificate serial of the
 * newest signature in the file, and its status is then polled by tid until it reports SIGNED, at
 * which point a JWT is issued. revoke writes a new file that either keeps an earlier revision,
 * dropping the newest batch of signatures, or strips every signature field when the whole file is
 * one batch.
 */
package com.velvivan.modules.revoke;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.RevokeElectronicSealSignature;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GenerateRevokeElectronicSealSignatureQRCodeParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetDataSignatureValueParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryQRCodeScannedStatusReParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GenerateRevokeElectronicSealSignatureQRCodeResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetDataSignatureValueResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.QueryQRCodeScannedStatusReResultDTO;
import com.velvivan.constant.CebsConstant;
import com.velvivan.constant.CommonConstant;
import com.velvivan.domain.CebsConfiguration;
import com.velvivan.enums.FileTypeEnum;
import com.velvivan.enums.QRCodeScannedStatusEnum;
import com.velvivan.enums.RevokeSignatureStatusEnum;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import org.ofdrw.gm.ses.v4.SES_Signature;
import com.velvivan.jwt.JwtProperties;
import com.velvivan.jwt.JwtProvider;
import com.velvivan.modules.revoke.param.GenerateRevokeSignatureQRCodeDTO;
import com.velvivan.modules.revoke.param.QRCodeScannedStatusDTO;
import com.velvivan.modules.revoke.param.RevokeSignatureDTO;
import com.velvivan.modules.revoke.result.GenerateRevokeSignatureQRCodeVO;
import com.velvivan.modules.revoke.result.QRCodeScannedStatusVO;
import com.velvivan.modules.revoke.result.RevokeResultVO;
import com.velvivan.modules.revoke.result.RevokeSignature;
import com.velvivan.modules.revoke.result.SignatureInfo;
import com.velvivan.utils.IFCAUtil;
import com.velvivan.utils.IFileUtil;
import com.velvivan.utils.IRequestUtil;
import com.itextpdf.forms.PdfAcroForm;
import com.itextpdf.forms.fields.PdfFormField;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfString;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.kernel.pdf.annot.PdfWidgetAnnotation;
import com.itextpdf.signatures.PdfPKCS7;
import com.itextpdf.signatures.SignatureUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods and a logger, so no state is kept between calls; each handler sets up
 * the SDK configuration again from its own DTO.
 */
public class RevokeService {

    private final static Logger log = LoggerFactory.getLogger(RevokeService.class);

    /**
     * 生成撤章二维码
     */
    public static GenerateRevokeSignatureQRCodeVO generateRevokeSignatureQRCode(GenerateRevokeSignatureQRCodeDTO generateRevokeSignatureQRCodeDTO) {
        // The SDK configuration is set from this request before any SDK call below.
        CebsConfiguration.init(generateRevokeSignatureQRCodeDTO.getCebsSdkProperties());
        // 获取待撤销的文件
        String fileAbsolutePath = generateRevokeSignatureQRCodeDTO.getPath();
        // Keeps its initial value for an OFD file, because only PDF signatures are parsed here;
        // checkIfPdfExists throws before this point if the path is missing or has another
        // extension.
        String fileSignatureCertSn = "";
        // 判断文件类型
        if ("pdf".equals(checkIfPdfExists(generateRevokeSignatureQRCodeDTO.getPath()))) {
            // Yields the hex serial of the certificate behind the signature with the latest sign
            // time in the file.
            fileSignatureCertSn = getPdfSignatureCertSn(fileAbsolutePath);
        }

        // 生成撤章二维码
        GenerateRevokeElectronicSealSignatureQRCodeParamDTO paramDTO = new GenerateRevokeElectronicSealSignatureQRCodeParamDTO();
        paramDTO.setSignatureCertSn(fileSignatureCertSn);
        GenerateRevokeElectronicSealSignatureQRCodeResultDTO resultDTO;
        try {
            log.info("调用中招生成撤章二维码,req:{}", JSON.toJSONString(paramDTO));
            // An SDK exception or a null response both become a ServiceException with
            // ERROR_REVOKE_SIGNATURE_QRCODE, so callers see one error type for either failure.
            resultDTO = RevokeElectronicSealSignature.generateRevokeElectronicSealSignatureQRCode(paramDTO);
            log.info("调用中招生成撤章二维码,resp:{}", JSON.toJSONString(resultDTO));
        } catch (Exception e) {
            log.error("生成撤章二维码异常, fileId:{}, fileSignatureCertSn:{}", "文件ID", fileSignatureCertSn, e);
            throw new ServiceException(ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE, ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE.getMessage());
        }
        if (ObjectUtil.isNull(resultDTO)) {
            log.error("调用中招生成撤章二维码响应为空, fileId:{}, fileSignatureCertSn:{}", "文件ID", fileSignatureCertSn);
            throw new ServiceException(ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE, ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE.getMessage());
        }
        // 转换属性
        GenerateRevokeSignatureQRCodeVO vo = BeanUtil.copyProperties(resultDTO, GenerateRevokeSignatureQRCodeVO.class);
        return vo;
    }

    /**
     * 获取撤章二维码扫码状态
     */
    public static QRCodeScannedStatusVO getQRCodeScannedStatus(QRCodeScannedStatusDTO dto) {
        CebsConfiguration.init(dto.getCebsSdkProperties());
        QueryQRCodeScannedStatusReParamDTO paramDTO = new QueryQRCodeScannedStatusReParamDTO();
        // The tid identifies the QR code being polled; the same tid is used below to fetch the
        // signature value.
        paramDTO.setTid(dto.getTid());
        QueryQRCodeScannedStatusReResultDTO resultDTO;
        try {
            log.info("获取中招撤章二维码状态参数,req:{}", JSON.toJSONString(paramDTO));
            resultDTO = RevokeElectronicSealSignature.queryQRCodeScannedStatus(paramDTO);
            log.info("获取中招撤章二维码状态响应,resp:{}", JSON.toJSONString(resultDTO));
        } catch (Exception e) {
            log.error("获取撤章二维码扫码状态异常, tid:{}", dto.getTid(), e);
            throw new ServiceException(ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS, ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS.getMessage());
        }
        if (ObjectUtil.isNull(resultDTO)) {
            log.error("获取撤章二维码扫码状态响应为空, tid:{}", dto.getTid());
            throw new ServiceException(ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS, ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS.getMessage());
        }
        QRCodeScannedStatusVO vo = BeanUtil.copyProperties(resultDTO, QRCodeScannedStatusVO.class);
        // The description is looked up from the raw status code before any branching, so every
        // returned VO carries it.
        vo.setScannedDesc(QRCodeScannedStatusEnum.getDescByCode(vo.getScannedStatus()));
        // Any status other than SIGNED returns here with no token; only a completed signing goes
        // on to fetch the signature value and issue a JWT.
        if (!QRCodeScannedStatusEnum.SIGNED.getCode().equals(vo.getScannedStatus())) {
            return vo;
        }
        // 描述已签名时候,调用中招获取签名值信息
        GetDataSignatureValueParamDTO signatureValueParamDTO = new GetDataSignatureValueParamDTO();
        signatureValueParamDTO.setTid(dto.getTid());
        GetDataSignatureValueResultDTO dataSignatureValue;
        try {
            log.info("调用中招获取签名值信息参数,req:{}", JSON.toJSONString(signatureValueParamDTO));
            // A failure or null result here turns the whole call into an error even though the
            // scan status already reported SIGNED.
            dataSignatureValue = RevokeElectronicSealSignature.getDataSignatureValue(signatureValueParamDTO);
            log.info("调用中招获取签名值信息响应,resp:{}", JSON.toJSONString(dataSignatureValue));
            vo.setScannedStatus(QRCodeScannedStatusEnum.SIGNED.getCode());
        } catch (Exception e) {
            log.error("获取签名值异常, tid:{}", dto.getTid(), e);
            throw new ServiceException(ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS, ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS.getMessage());
        }
        if (ObjectUtil.isNull(dataSignatureValue)) {
            log.error("获取签名值响应为空, tid:{}", dto.getTid());
            throw new ServiceException(ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS, ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE_STATUS.getMessage());
        }
        // fastSimpleUUID gives 32 hex digits with no hyphens, so the id is the fixed prefix
        // followed by those 32 characters.
        String transactionId = "revoke:scanned:id" + IdUtil.fastSimpleUUID();
        dataSignatureValue.getSignatureCertSn();
        // token
        JwtProperties jwtProperties = new JwtProperties();
        // The token lives for CebsConstant.TOKEN_EXPIRE_SECONDS and is signed with the key from a
        // newly built JwtProperties; it carries the application, user and business ids from
        // IRequestUtil plus the id built above.
        String requestToken = JwtProvider.createJWT(CebsConstant.TOKEN_EXPIRE_SECONDS, IRequestUtil.getApplicationId(),
                IRequestUtil.getApplicationUserId(), IRequestUtil.getBizNo(), transactionId, jwtProperties.getKey());
        vo.setToken(requestToken);
        return vo;
    }

    /**
     * 撤章处理
     */
    public static RevokeResultVO revoke(RevokeSignatureDTO dto) {
        //初始化配置
        CebsConfiguration.init(dto.getCebsSdkProperties());
        log.info("=====中招SDK初始化完成=====");
        String path = dto.getPath();
        // These checks run before the try block, so a missing file, an unsupported extension, a
        // PDF rejected by verifyPdfUsable or a PDF without signatures throws to the caller instead
        // of producing a failed result.
        if (checkIfPdfExists(path).equals(FileTypeEnum.PDF.getType())) {
            // 校验pdf文件&&是否存在签名
            IFileUtil.verifyPdfUsable(path);
            boolean hasSignature = IFileUtil.isHasSignature(path);
            if (!hasSignature) {
                throw new ServiceException(ResultCode.ERROR_FILE, "文件不含有电子签章");
            }
        }

        IRequestUtil.getReqTransactionId();
        // A new id for each call, stored on the record below.
        String transactionId = IdUtil.fastSimpleUUID();

        // The record tracks this attempt: it starts as REVOKE_ING and moves to success or failure
        // below, and only its status and remark reach the response.
        RevokeSignature revokeSignature = new RevokeSignature();
        revokeSignature.setTransactionId(transactionId);
        revokeSignature.setFileUuid(dto.getPath());
        revokeSignature.setRevokeStatus(RevokeSignatureStatusEnum.REVOKE_ING.getCode());
        log.info("执行撤章请求,req:{}", JSON.toJSONString(dto));
        LocalDateTime now = LocalDateTime.now();
        revokeSignature.setBeginRevokeTime(now);
        String revokeFileKey = null;
        File revokeFile = null;
        // From here on any exception, including the ServiceException thrown for OFD, is caught and
        // turned into a REVOKE_FAIL result whose description is the exception message.
        try {
            //1.查询待撤销的文件
            String revokeFileAbsolutePath = dto.getNewPath();
            List<String> revokeSignatureNames = new ArrayList<>();
            // pdf 文件撤章
            if (FileTypeEnum.PDF.getType().equals(checkIfPdfExists(path))) {
                revokeSignatureNames = revokeSignature(path, revokeFileAbsolutePath);
            } else {
                throw new ServiceException(ResultCode.ERROR_FILE_EXT, "暂不支持OFD文件撤章");
            }
            // The File is used only after success, to report the new file's name, type and size.
            revokeFile = new File(revokeFileAbsolutePath);
            revokeSignature.setRevokeStatus(RevokeSignatureStatusEnum.REVOKE_SUCCESS.getCode());


        } catch (Exception e) {
            log.error("撤章失败,transactionId:{}", "dto.getTransactionId()", e);
            revokeSignature.setRevokeStatus(RevokeSignatureStatusEnum.REVOKE_FAIL.getCode());
            revokeSignature.setRevokeRemark(e.getMessage());
        }
        if (ObjectUtil.isNull(revokeSignature)) {
            throw new ServiceException(ResultCode.ERROR_FILE, ResultCode.ERROR_FILE.getMessage());
        }
        RevokeResultVO vo = RevokeResultVO.builder()
                .revokeStatus(revokeSignature.getRevokeStatus())
                .revokeStatusDesc(revokeSignature.getRevokeRemark())
                .build();
        // File details are added only on success; on failure the VO holds just the status and the
        // exception message.
        if (RevokeSignatureStatusEnum.REVOKE_SUCCESS.getCode().equals(revokeSignature.getRevokeStatus())) {
            vo.setFileName(revokeFile.getName());
            // Running the type check on the output path also needs the new file to exist and end
            // in .pdf or .ofd, or it throws here after the file has been written.
            vo.setFileType(checkIfPdfExists(revokeFile.getAbsolutePath()));
            vo.setFileSize(revokeFile.length());
            vo.setFileId("fileEntity.getFileUuid()");
        }
        return vo;
    }


    /**
     * 判断文件类型
     */
    private static String checkIfPdfExists(String relativePath) {
        try {
            // Returns the PDF or OFD type string and throws for anything else, checking that the
            // file exists first. Suffixes match only all lowercase or all uppercase, so a.pdf and
            // a.PDF pass but a.Pdf throws ERROR_FILE_EXT.
            File file = new File(relativePath);
            if (!file.exists()) {
                throw new ServiceException(ResultCode.ERROR_FILE_NOT_FOUND, "撤章文件不存在");
            }
            String fileName = file.getName();
            if (fileName.endsWith(".pdf") || fileName.endsWith(".PDF")) {
                return FileTypeEnum.PDF.getType();
            } else if (fileName.endsWith(".ofd") || fileName.endsWith(".OFD")) {
                return FileTypeEnum.OFD.getType();
            } else {
                throw new ServiceException(ResultCode.ERROR_FILE_EXT, "撤章文件无效，只支持OFD或PDF文件");
            }
        } catch (ServiceException serviceException) {
            throw serviceException;
        }
    }

    /**
     * Returns the lowercase hex serial of the signing certificate of the signature with the latest
     * sign time. A field is read as PKCS#7 when its OID equals CommonConstant.OID_PKCS and as an
     * SES signature otherwise, and a field that fails to parse is logged and skipped. An
     * unreadable file, a file without signatures, or a file where no field parses all end in a
     * ServiceException with ERROR_FILE.
     */
    public static String getPdfSignatureCertSn(String pdfPath) {
        PdfReader reader = null;
        List<String> signatureNames = null;
        try {
            // A read failure maps to ERROR_FILE before any document object exists, so nothing
            // needs closing here.
            reader = new PdfReader(pdfPath);
        } catch (IOException e) {
            throw new ServiceException(ResultCode.ERROR_FILE, "文件不可读");
        }
        PdfDocument pdfDoc = null;
        SignatureUtil signUtil = null;
        try {
            pdfDoc = new PdfDocument(reader);
            signUtil = new SignatureUtil(pdfDoc);
            signatureNames = signUtil.getSignatureNames();
        } catch (Exception e) {
            // Only the reader is closed on this path, because pdfDoc may not have been built.
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            throw new ServiceException(ResultCode.ERROR_FILE, "当前文件未发现已签印章");
        }
        // No signature fields: both objects are released and the call fails, and a failure while
        // closing raises the same message.
        if (CollUtil.isEmpty(signatureNames)) {
            pdfDoc.close();
            try {
                reader.close();
            } catch (IOException e) {
                throw new ServiceException(ResultCode.ERROR_FILE, "当前文件未发现已签印章");
            }
            throw new ServiceException(ResultCode.ERROR_FILE, "当前文件未发现已签印章");
        } else {
            // 创建List用于存储签名信息
            List<SignatureInfo> signatureInfoList = new ArrayList<>();
            try {
                // 获取签名证书序列号
                Security.addProvider(new BouncyCastleProvider());
                for (String signatureName : signatureNames) {
                    try {
                        PdfDictionary v = signUtil.getSignatureDictionary(signatureName);
                        PdfString contents = v.getAsString(PdfName.Contents);
                        // Contents holds the DER-encoded signature container; its outer SEQUENCE
                        // is read only to pick the parser for the rest.
                        ASN1InputStream asn1InputStream = new ASN1InputStream(contents.getValueBytes());
                        ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
                        asn1InputStream.close();
                        String oid = findSignatureOid(seq);
                        if (CommonConstant.OID_PKCS.equals(oid)) {
                            // iTextPdf生成签章类型
                            PdfPKCS7 pkcs7 = signUtil.readSignatureData(signatureName);
                            Long signTime = pkcs7.getSignDate().getTime().getTime();
                            // BigInteger.toByteArray is two's complement, so a serial whose top
                            // bit is set gains a leading zero byte: serial 0x80 becomes bytes 00
                            // 80 and hex 0080.
                            byte[] serialNum = pkcs7.getSigningCertificate().getSerialNumber().toByteArray();
                            String fileSignatureCertSn = Hex.encodeHexString(serialNum);
                            signatureInfoList.add(SignatureInfo.builder()
                                    .signTime(signTime)
                                    .signatureCertSn(fileSignatureCertSn)
                                    .build());
                        } else {

                            // ifca生成签章类型
                            SES_Signature sesSignature = SES_Signature.getInstance(seq.getEncoded());
                            // 从SES动态签章电子证书数字信封中提取X509证书
                            X509Certificate certificate = IFCAUtil.readX509Certificate(sesSignature.getCert().getOctets());
                            // 设置电子证书的序列号
                            byte[] serialNum = certificate.getSerialNumber().toByteArray();
                            String certSn =  Hex.encodeHexString(serialNum);
                            // Both branches give epoch milliseconds, so PKCS#7 and SES times can
                            // be compared in the sort below.
                            Long signTime = sesSignature.getToSign().getTimeInfo().getDate().getTime();
                            signatureInfoList.add(SignatureInfo.builder()
                                    .signTime(signTime)
                                    .signatureCertSn(certSn)
                                    .build());
                        }
                    } catch (Exception e) {
                        // A bad field is skipped rather than failing the whole file.
                        log.error("获取签名域[{}]信息异常", signatureName, e);
                    }
                }
                // 使用Collections.sort对List进行排序
                Collections.sort(signatureInfoList, Comparator.comparingLong(SignatureInfo::getSignTime));
                // After the ascending sort the last entry is the newest signature, and equal times
                // keep field order because Collections.sort is stable. If every field was skipped
                // the list is empty, get(-1) throws, the catch below swallows it, and the method
                // ends in the 解析证书序列号失败 error.
                String fileLastSignatureCertSn = signatureInfoList.get(signatureInfoList.size() - 1).getSignatureCertSn();
                return fileLastSignatureCertSn;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // pdfDoc is closed on both the return path and the swallowed-error path.
                pdfDoc.close();
            }
        }
        throw new ServiceException(ResultCode.ERROR_FILE, "解析证书序列号失败");
    }

    /**
     * Returns the first top-level element that is an AlgorithmIdentifier or an object identifier,
     * as dotted text, or null when there is none. For a CMS ContentInfo the first element is its
     * content-type OID, which callers compare with CommonConstant.OID_PKCS; any other result, null
     * included, sends them down the SES branch.
     */
    public static String findSignatureOid(ASN1Sequence seq) {
        String oid = null;
        for (int i = 0; i < seq.size(); i++) {
            ASN1Encodable obj = seq.getObjectAt(i);
            if (obj instanceof AlgorithmIdentifier) {
                oid = ((AlgorithmIdentifier) obj).getAlgorithm().toString();
                break;
            } else if (obj instanceof ASN1ObjectIdentifier) {
                AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier((ASN1ObjectIdentifier) obj);
                oid = algorithmIdentifier.getAlgorithm().toString();
                break;
            }
        }
        return oid;
    }


    /**
     * 对 PDF 文件进行撤章操作。
     * 该函数会检查 PDF 文件的签名信息，若所有签名属于同一批次，则进行全量撤章；否则进行部分撤章。
     *
     * @param sourceFilePath 源 PDF 文件的路径，需要进行撤章操作的文件路径。
     * @param revokeFilePath 撤章后生成的新 PDF 文件的路径。
     * @throws IOException                读写 PDF 文件时可能出现的异常。
     * @throws CertificateException       处理证书时可能出现的异常。
     * @throws ParseException             解析日期时可能出现的异常。
     * @throws NoSuchProviderException    安全提供者相关异常。
     */
    public static List<String> revokeSignature(String sourceFilePath, String revokeFilePath) throws IOException, CertificateException, ParseException, NoSuchProviderException {
        log.info("撤章文件sourceFilePath：{},revokeFilePath:{}", sourceFilePath, revokeFilePath);
        // The source is opened for reading only; the output comes either from an earlier revision
        // of it or from a second pass in doAllRevoke.
        PdfReader reader = new PdfReader(sourceFilePath);
        PdfDocument pdfDoc = new PdfDocument(reader);

        try {
            // Entries come back oldest first, and any field that could not be parsed has sign time
            // 0 and batch unknown, so it sorts to the front.
            List<SignatureInfo> signatureInfoList = getSignatureInfos(pdfDoc);
            log.info("撤章签名信息数量,signatureInfoListSize:{}", signatureInfoList.size());
            // With no signatures the list is empty and this get throws IndexOutOfBoundsException;
            // pdfDoc is still closed by the finally block.
            SignatureInfo signatureInfo = signatureInfoList.get(signatureInfoList.size() - 1);
            String batchNumber = signatureInfo.getBatchNumber();
            List<SignatureInfo> batchSignatureInfoList = signatureInfoList.stream().filter(s -> batchNumber.equals(s.getBatchNumber())).collect(Collectors.toList());
            // 批量数量
            int batchCount = batchSignatureInfoList.size();
            log.info("撤章同一批次数量,batchCount:{}", batchCount);
            List<String> signatureFieldList;

            // A batch smaller than the whole list means partial revocation. With names A_1, A_2,
            // B_1 signed in that order, the newest is B_1, batch B has count 1, so index 3 - 1 - 1
            // = 1 picks A_2 and the file is cut back to the revision that A_2 signed. The index
            // depends on the newest batch filling the last batchCount places of the time order.
            if (batchCount != signatureInfoList.size()) {
                String revokeSignaturePreviousName = signatureInfoList.get(signatureInfoList.size() - batchCount - 1).getName();
                log.info("撤章revokeSignaturePreviousName:{}", revokeSignaturePreviousName);
                // The names returned are those of the removed batch, not the ones kept.
                signatureFieldList = batchSignatureInfoList.stream().map(SignatureInfo::getName).collect(Collectors.toList());
                doPartRevoke(pdfDoc, revokeFilePath, revokeSignaturePreviousName);
            } else {
                // 因为是全量撤章直接进行全部删除
                signatureFieldList = signatureInfoList.stream().map(SignatureInfo::getName).collect(Collectors.toList());
                // Full revocation opens the source again by path instead of reusing pdfDoc,
                // because it needs a document with a writer.
                doAllRevoke(sourceFilePath, revokeFilePath);
            }
            reader.close();
            return signatureFieldList;
        } finally {
            pdfDoc.close();
        }
    }

    /**
     * Builds one SignatureInfo per signature field with its name, batch, sign time and certificate
     * serial, parsed as in getPdfSignatureCertSn, and returns them in ascending sign-time order.
     * Unlike getPdfSignatureCertSn, a field that fails to parse stays in the list as a
     * placeholder, so every field name is still returned.
     */
    private static List<SignatureInfo> getSignatureInfos(PdfDocument pdfDoc) throws IOException, CertificateException, NoSuchProviderException, ParseException {
        SignatureUtil signUtil = new SignatureUtil(pdfDoc);
        List<String> signatureNames = signUtil.getSignatureNames();
        List<SignatureInfo> signatureInfoList = new ArrayList<>();

        // 获取签名证书序列号
        Security.addProvider(new BouncyCastleProvider());
        for (String signatureName : signatureNames) {
            try {
                log.info(signatureName);
                // The batch is the field name up to its last underscore, or the whole name when it
                // has none: seal_20_3 gives seal_20, and seal gives seal.
                String batchNumber = signatureName.contains("_") ? signatureName.substring(0, signatureName.lastIndexOf("_")) : signatureName;
                PdfDictionary v = signUtil.getSignatureDictionary(signatureName);
                PdfString contents = v.getAsString(PdfName.Contents);
                ASN1InputStream asn1InputStream = new ASN1InputStream(contents.getValueBytes());
                ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
                asn1InputStream.close();
                String oid = findSignatureOid(seq);

                if (CommonConstant.OID_PKCS.equals(oid)) {
                    // iTextPdf生成签章类型
                    PdfPKCS7 pkcs7 = signUtil.readSignatureData(signatureName);
                    Long signTime = pkcs7.getSignDate().getTime().getTime();
                    byte[] serialNum = pkcs7.getSigningCertificate().getSerialNumber().toByteArray();
                    String fileSignatureCertSn = Hex.encodeHexString(serialNum);

                    signatureInfoList.add(SignatureInfo.builder()
                            .name(signatureName)
                            .batchNumber(batchNumber)
                            .signTime(signTime)
                            .signatureCertSn(fileSignatureCertSn)
                            .build());
                } else {
                    // IFCA生成签章类型
                    SES_Signature sesSignature = SES_Signature.getInstance(seq.getEncoded());
                    // 从SES动态签章电子证书数字信封中提取X509证书
                    X509Certificate certificate = IFCAUtil.readX509Certificate(sesSignature.getCert().getOctets());
                    // 设置电子证书的序列号
                    byte[] serialNum = certificate.getSerialNumber().toByteArray();
                    String certSn = Hex.encodeHexString(serialNum);
                    Long signTime = sesSignature.getToSign().getTimeInfo().getDate().getTime();

                    signatureInfoList.add(SignatureInfo.builder()
                            .name(signatureName)
                            .batchNumber(batchNumber)
                            .signTime(signTime)
                            .signatureCertSn(certSn)
                            .build());
                }
            } catch (Exception e) {
                log.error("获取签名域[{}]信息异常", signatureName, e);
                // The placeholder's sign time of 0 sorts it before any parsed signature. If every
                // field fails, all entries share batch unknown and revokeSignature takes the
                // full-revocation path.
                signatureInfoList.add(SignatureInfo.builder().name(signatureName)
                        .batchNumber("unknown")
                        .signTime(0L)
                        .signatureCertSn("unknown").build());
            }
        }

        // 按签名时间排序
        Collections.sort(signatureInfoList, Comparator.comparingLong(SignatureInfo::getSignTime));
        return signatureInfoList;
    }

    private static void doPartRevoke(PdfDocument pdfDoc, String revokeFilePath, String revokeSignaturePreviousName) {
        SignatureUtil signUtil = new SignatureUtil(pdfDoc);
        // The stream holds the document bytes as they stood when the named signature was applied,
        // so every later incremental update, later signatures included, is absent from the output.
        InputStream revisionStream = signUtil.extractRevision(revokeSignaturePreviousName);
        FileUtil.writeFromStream(revisionStream, revokeFilePath);
        pdfDoc.close();
    }

    private static void doAllRevoke(String sourceFilePath, String revokeFilePath) throws IOException {
        File revokeFile = IFileUtil.filePathToFile(revokeFilePath);
        PdfReader reader = new PdfReader(sourceFilePath);
        // A reader paired with a writer produces a full rewrite rather than an incremental update,
        // so the output keeps no earlier revision that still holds the removed signatures.
        PdfDocument pdfDoc = new PdfDocument(reader, new PdfWriter(revokeFile));
        try {
            // false tells getAcroForm not to create a form, so a file without one gives null and
            // is copied with no edits.
            PdfAcroForm acroForm =PdfAcroForm.getAcroForm(pdfDoc, false);
            if (acroForm != null) {
                Map<String, PdfFormField> fields = acroForm.getFormFields();
                List<String> fieldsToRemove = new ArrayList<>();
    	        // Names are collected here and removed after the loop, so the field map is not
    	        // changed while it is being iterated.
    	        for (Map.Entry<String, PdfFormField> entry : fields.entrySet()) {
    		        PdfFormField field = entry.getValue();
                    try {
                        if (field.getFormType().equals(PdfName.Sig)) {
                            // Each widget is first taken off its page's annotation list and then
                            // unlinked from the field.
                            for (PdfWidgetAnnotation widget : field.getWidgets()) {
                                widget.getPage().removeAnnotation(widget);
                                widget.releaseFormFieldFromWidgetAnnotation();
                            }
                            fieldsToRemove.add(entry.getKey());
                        }
                    } catch (Exception e) {
                        log.error("移除签名域异常", e);
                    }
                }
                for (String fieldName : fieldsToRemove) {
                    acroForm.removeField(fieldName);
                }
            }
        } finally {
            // Closing pdfDoc writes the output file; the reader is closed after it.
            pdfDoc.close();
            reader.close();
        }
    }
}
