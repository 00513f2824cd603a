/*
 * Verifies the electronic signatures in a PDF file and reports a result for each signature and for
 * the file as a whole. commitVerifySignature checks the file and calls executeVerifySignature,
 * which calls verifyPdfSignature. That method decodes each signature's Contents as ASN.1 and sends
 * PKCS#7 signatures to parsePdfPkcs7Signature and all others to the SES path in
 * parsePdfGmtSignature. Both fill a VerifySignatureResult and call verifyCertAndSignedTime, which
 * checks the validity period and key usage, looks up the issuer chain through getChain, and
 * queries the CRLs. The check helpers return null on success and a message on failure, and callers
 * test the result with StringUtils.hasText. The VerifySignature passed down is mutated in place
 * and carries the overall status, times and remarks back to the caller.
 */
package com.velvivan.modules.verify;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.BatchGetCAOrgCertChainInfoResultDTO;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.enums.AlgorithmEnum;
import com.velvivan.enums.CertAlgEnum;
import com.velvivan.enums.FileTypeEnum;
import com.velvivan.enums.VerifySignatureStatusEnum;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import org.ofdrw.gm.ses.v4.SESeal;
import org.ofdrw.gm.ses.v4.SES_SealInfo;
import org.ofdrw.gm.ses.v1.SES_Header;
import org.ofdrw.gm.ses.v4.CertDigestList;
import org.ofdrw.gm.ses.v4.CertDigestObj;
import org.ofdrw.gm.ses.v4.CertInfoList;
import org.ofdrw.gm.ses.v4.SES_ESPropertyInfo;
import org.ofdrw.gm.ses.v1.SES_ESPictrueInfo;
import org.ofdrw.gm.ses.v1.ExtData;
import org.ofdrw.gm.ses.v1.ExtensionDatas;
import org.ofdrw.gm.ses.v4.SES_Signature;
import org.ofdrw.gm.ses.v4.TBS_Sign;
import com.velvivan.modules.other.result.ComputerInfo;
import com.velvivan.modules.verify.param.CommitVerifySignatureDTO;
import com.velvivan.modules.verify.param.GetFileElectronicSealSignatureListDTO;
import com.velvivan.modules.verify.param.GetSignatureInfoDTO;
import com.velvivan.modules.verify.param.GetSignatureListInfoDTO;
import com.velvivan.modules.verify.result.GetFileElectronicSealSignatureListVO;
import com.velvivan.modules.verify.result.GetOneVerifyResultVO;
import com.velvivan.modules.verify.result.GetSignatureVO;
import com.velvivan.modules.verify.result.GetVerifyResultVO;
import com.velvivan.modules.verify.result.SignatureCertVO;
import com.velvivan.modules.verify.result.SignatureSealVO;
import com.velvivan.modules.verify.result.VerifySignature;
import com.velvivan.modules.verify.result.VerifySignatureResult;
import com.velvivan.utils.CertChainsUtil;
import com.velvivan.utils.DateTimeUtil;
import com.velvivan.utils.GBTSignatureUtil;
import com.velvivan.utils.ICertUtil;
import com.velvivan.utils.IFCAUtil;
import com.velvivan.utils.IFileUtil;
import com.itextpdf.forms.PdfAcroForm;
import com.itextpdf.forms.fields.PdfFormField;
import com.itextpdf.io.source.RandomAccessFileOrArray;
import com.itextpdf.kernel.pdf.PdfArray;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfString;
import com.itextpdf.signatures.PdfPKCS7;
import com.itextpdf.signatures.PdfSignature;
import com.itextpdf.signatures.SignatureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.ArrayUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Base64Utils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 国标电子验章业务类
 */
public class VerifyService {

    private static final Logger log = LoggerFactory.getLogger(VerifyService.class);

    /** PKCS#7 SignedData 的 OID */
    private static final String PDFPKCS7OID = "1.2.840.113549.1.7.2";

    /**
     * Returns the file type code for an existing .pdf or .ofd path and throws ServiceException for
     * anything else. For a PDF it also runs IFileUtil.verifyPdfUsable before returning, so an
     * unusable PDF fails here, before any signature work starts.
     */
    private static String checkIfPdfExists(String relativePath) {
        File file = new File(relativePath);
        if (!file.exists()) {
            throw new ServiceException(ResultCode.ERROR_FILE_NOT_FOUND, "验章文件不存在");
        }
        String fileName = file.getName();
        // The extension match is case-sensitive except for these two exact forms: "a.pdf" and
        // "a.PDF" are accepted, while "a.Pdf" falls through to the OFD test and then to the
        // ERROR_FILE_EXT exception.
        if (fileName.endsWith(".pdf") || fileName.endsWith(".PDF")) {
            IFileUtil.verifyPdfUsable(relativePath);
            return FileTypeEnum.PDF.getType();
        } else if (fileName.endsWith(".ofd") || fileName.endsWith(".OFD")) {
            return FileTypeEnum.OFD.getType();
        }
        throw new ServiceException(ResultCode.ERROR_FILE_EXT, "验章文件无效，只支持OFD或PDF文件");
    }

    /**
     * Entry point for a full check. It builds an in-memory VerifySignature, runs
     * executeVerifySignature with the chain list read from getCertChainPath, and then reshapes the
     * per-signature results into signer counts and two maps keyed by signature field name.
     */
    public static GetVerifyResultVO commitVerifySignature(
            CommitVerifySignatureDTO certificationSignatureDTO) {
        String filePath=certificationSignatureDTO.getPath();
        // The type check runs first, so a missing file or an unsupported extension throws before a
        // VerifySignature is created.
        String fileType = checkIfPdfExists(certificationSignatureDTO.getPath());
        File file = new File(filePath);
        String fileName = file.getName();
        // This object is never persisted here. executeVerifySignature and verifyPdfSignature set
        // its verify result, cert result, remark and status, and the values are read back when the
        // VO is built below.
        VerifySignature verifySignature = new VerifySignature();
        verifySignature.setFileName(fileName);
        verifySignature.setVerifyStatus(VerifySignatureStatusEnum.VERIFY_ING.getCode());
        verifySignature.setCreateTime(LocalDateTime.now());
        /** 签名人列表， 内部分组同一个用户 */
        List<GetSignatureVO> signatureList= new ArrayList<>();
        /** 执行验章 */
        List<VerifySignatureResult> verifySignatureResultList = executeVerifySignature(
                verifySignature,
                fileType,
                filePath,
                certificationSignatureDTO.getCebsSdkProperties(),
                CertChainsUtil.readAndConvert(certificationSignatureDTO.getCertChainPath())
        );

        /** 按签名人分组验签结果 */
        Map<String, List<VerifySignatureResult>> signerSignatureMap =
                verifySignatureResultList.stream().collect(Collectors.groupingBy(VerifySignatureResult::getSigner));

        /** 封装签名列表数据 */
        signerSignatureMap.forEach((key, value) ->{ //key-签名人名字 value-签名人信息结果
            // signCount per signer is the sum of batchSignTimes over that signer's results, with
            // null counted as 1. For example, a signer whose results carry batch counts 3 and 1
            // gets signCount 4.
            AtomicInteger times = new AtomicInteger(0);
            value.stream().forEach(t-> times.addAndGet(Objects.isNull(t.getBatchSignTimes()) ? 1: t.getBatchSignTimes()));
            GetSignatureVO getSignatureVO = GetSignatureVO.builder()
                    .signer(key)
                    .signCount(times.get())
                    .build();
            // groupingBy collects into a HashMap by default, so the order of signatureList is not
            // tied to the order of the signatures in the document.
            signatureList.add(getSignatureVO);
        });

        /** 封装多签名域验签结果 */
        Map<String, Boolean> signatureDomainIdAndStatus = verifySignatureResultList.stream().collect(
                Collectors.toMap(VerifySignatureResult::getSignatureName, VerifySignatureResult::getSignatureValidity));

        // Each certValidityRemark is split on commas into a list. toMap here, and the status map
        // above, would throw IllegalStateException if two results shared a signature name.
        Map<String, List> signatureDomainIdAndCertValidityRemark = verifySignatureResultList.stream().collect(
                Collectors.toMap(VerifySignatureResult::getSignatureName,
                        t -> StrUtil.split(t.getCertValidityRemark(), ",")));

        // The overall fields come from the VerifySignature that verifyPdfSignature updated. The
        // remark string built there with "," is split back into a list.
        GetVerifyResultVO vo = GetVerifyResultVO.builder()
                .verifyResult(verifySignature.getVerifyResult())
                .certVerifyResult(verifySignature.getCertVerifyResult())
                .verifyStatus(verifySignature.getVerifyStatus())
                .verifyResultRemark(StrUtil.split(verifySignature.getVerifyResultRemark(), ","))
                .signatureList(signatureList)
                .signatureDomainIdAndStatusMap(signatureDomainIdAndStatus)
                .signatureDomainIdAndCertValidityRemark(signatureDomainIdAndCertValidityRemark)
                .build();

        return vo;
    }

    /**
     * Marks the record as in progress, dispatches by file type and normalises failures.
     * ServiceExceptions pass through unchanged. Any other exception is logged and replaced by
     * ERROR_VERIFY_SIGNATURE_FAIL.
     */
    public static List<VerifySignatureResult> executeVerifySignature(VerifySignature verifySignature, String fileType,
                                                       String path, CebsSdkProperties cebsSdkProperties, List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS) {
        List<VerifySignatureResult> result = new ArrayList<>();
        verifySignature.setVerifyTime(LocalDateTime.now());
        verifySignature.setVerifyStatus(VerifySignatureStatusEnum.VERIFY_ING.getCode());
        verifySignature.setUpdateTime(LocalDateTime.now());
        try {
            // Only the PDF branch exists. For any other type the result list stays empty and the
            // VerifySignature keeps only the timestamps and in-progress status set above.
            if (FileTypeEnum.PDF.getType().equals(fileType)) {  //PDF 文件验章
                // A PDF without any signature is rejected before it is opened for verification.
                if (!IFileUtil.isHasSignature(path)) {
                    throw new ServiceException(ResultCode.ERROR_FILE, "验章文件不存在电子签章");
                }
                result = verifyPdfSignature(verifySignature, path, cebsSdkProperties, batchGetCAOrgCertChainInfoResultDTOS);
            }
        } catch (Exception e) {
            log.error("验章异常", e);
            throw e instanceof ServiceException ? (ServiceException) e
                    : new ServiceException(ResultCode.ERROR_VERIFY_SIGNATURE_FAIL, ResultCode.ERROR_VERIFY_SIGNATURE_FAIL.getMessage());
        }
        return result;
    }

    /**
     * PDF类型文件验章操作
     * @param verifySignature
     * @param pdfPath    pdf文件路径
     * @param batchGetCAOrgCertChainInfoResultDTOS 证书链
     */
    public static List<VerifySignatureResult> verifyPdfSignature(VerifySignature verifySignature,String pdfPath,
                                                   CebsSdkProperties cebsSdkProperties, List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS) {
        // Opens the PDF, checks every signature field, and then sets the overall outcome on
        // verifySignature. A failure inside one field is recorded in that field's result and the
        // loop goes on. A failure outside the per-field block throws ERROR_VERIFY_SIGNATURE_FAIL.
        PdfReader reader = null;
        try {
            reader = new PdfReader(pdfPath);
        } catch (IOException e) {
            log.error("读取PDF异常", e);
            throw new ServiceException(ResultCode.ERROR_FILE, "验签失败，读取文件异常");
        }
        /** 验签结果集合 */
        List<VerifySignatureResult> verifySignatureResultList = new ArrayList<>();
        // try-with-resources closes the PdfDocument, which also releases the reader opened above.
        // The reader is still used inside parsePdfGmtSignature to reread the signed byte ranges,
        // so that call must stay inside this block.
        try (PdfDocument pdfDoc = new PdfDocument(reader)) {
            SignatureUtil signUtil = new SignatureUtil(pdfDoc);
            List<String> signatureNames = signUtil.getSignatureNames();
            // Security.addProvider returns -1 without adding anything when a provider with the
            // same name is already installed, so repeated calls do not stack providers.
            Security.addProvider(new BouncyCastleProvider());

            for (String signatureName : signatureNames) {
                /** 当前签名域的验签结果 */
                VerifySignatureResult verifySignatureResult = new VerifySignatureResult();
                // The per-field try keeps one bad signature from aborting the others. Whatever
                // happens, the result reaches the list at the add below, unless the field is
                // skipped as a batch duplicate.
                try {
                    /** 签名域名称最后一个"_"之前的部分作为批次号 */
                    String batchNumber = signatureName.contains("_") ?
                            signatureName.substring(0, signatureName.lastIndexOf("_")) : signatureName;

                    /** 同批次签名中相同的签名域, 只验证首次出现的签名域 */
                    verifySignatureResult.setSignatureName(signatureName);
                    // Batch de-duplication: the batch number is the text before the last "_". For
                    // example, "seal_1" and "seal_2" both give "seal", so "seal_2" only raises the
                    // batchSignTimes of the stored "seal_1" result and is neither verified nor
                    // added.
                    Optional<VerifySignatureResult> signatureResultOptional = verifySignatureResultList.stream()
                            .filter(t -> StrUtil.subBefore(t.getSignatureName(), "_", true).equals(batchNumber)).findFirst();
                    if (signatureResultOptional.isPresent()) {
                        VerifySignatureResult signatureResult = signatureResultOptional.get();
                        // batchSignTimes starts at 1 for the first field of a batch, so three
                        // fields "seal_1", "seal_2" and "seal_3" leave a count of 3 on one result.
                        signatureResult.setBatchSignTimes(signatureResult.getBatchSignTimes() + 1);
                        continue;
                    }
                    // Only the first field of a batch gets here. Because the signature name was
                    // set before the duplicate check, results that later fail in the catch block
                    // still act as the batch anchor for subsequent fields.
                    verifySignatureResult.setVerifySignatureId(verifySignature.getId()); // 验签的数据源id
                    verifySignatureResult.setCreateTime(LocalDateTime.now());
                    verifySignatureResult.setBatchSignTimes(1);

                    // The Contents string of the signature dictionary holds the DER signature
                    // blob. Its outer ASN.1 sequence is read once and used both to find the OID
                    // and, on the SES path, to rebuild the SES_Signature.
                    PdfDictionary v = signUtil.getSignatureDictionary(signatureName);
                    PdfString contents = v.getAsString(PdfName.Contents);
                    ASN1InputStream asn1InputStream = new ASN1InputStream(contents.getValueBytes());
                    ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
                    asn1InputStream.close();

                    /** 获取算法类型，分析PDF文件 */
                    String oid = ICertUtil.findSignatureOid(seq);
                    // The OID from findSignatureOid selects the parser. The PKCS#7 SignedData OID
                    // goes to the iText PdfPKCS7 path, and every other value is treated as a SES
                    // structure.
                    if (PDFPKCS7OID.equals(oid)) {
                        /** 国际标准解析 */
                        parsePdfPkcs7Signature(signUtil, signatureName, verifySignatureResult,batchGetCAOrgCertChainInfoResultDTOS,cebsSdkProperties);
                    } else {
                        /**  国内标准解析 */
                        parsePdfGmtSignature(reader, v, seq, signatureName, verifySignatureResult,
                                cebsSdkProperties, batchGetCAOrgCertChainInfoResultDTOS);
                    }
                } catch (Exception e1) {
                    /**  验签失败将之前的数据重置为默认值   */
                    verifySignatureResult.setSignatureValidity(false);
                    // Any exception in the field, including one thrown from a parser after it had
                    // partly filled the result, resets the result to a failed state with empty
                    // JSON analyses, signer "未知" and "-" for location and reason.
                    verifySignatureResult.setCertValidity(false);
                    verifySignatureResult.setSignatureValidityRemark("签章数据格式未遵循相关规范，无法解析签章信息。");
                    verifySignatureResult.setSignCertAnalysis(JSON.toJSONString(new SignatureCertVO(),
                            SerializerFeature.WriteMapNullValue));
                    verifySignatureResult.setSealAnalysis(JSON.toJSONString(new SignatureSealVO(),
                            SerializerFeature.WriteMapNullValue));
                    verifySignatureResult.setSignatureTime(null);
                    verifySignatureResult.setSignLocation("-");
                    verifySignatureResult.setSignReason("-");
                    verifySignatureResult.setSigner("未知");
                }
                // The result is added whether it succeeded or was reset by the catch block. Only
                // batch duplicates skip this line, through continue.
                verifySignatureResultList.add(verifySignatureResult);
            }
        } catch (Exception e) {
            log.error("验章异常：", e);
            throw new ServiceException(ResultCode.ERROR_VERIFY_SIGNATURE_FAIL, ResultCode.ERROR_VERIFY_SIGNATURE_FAIL.getMessage());
        }

        /** 计算发起的验签整体结果 */
        Set<String> remarkList = new HashSet<>();
        // Both flags start as true and can only be cleared. An empty list therefore leaves the
        // overall result and the certificate result true.
        AtomicBoolean verifyResult = new AtomicBoolean(true);
        AtomicBoolean verifyCertResult = new AtomicBoolean(true);

        verifySignatureResultList.stream().forEach(t -> {
            // A field whose signature check failed clears the overall result and adds its
            // non-blank remarks. It then returns early, so its certificate validity never affects
            // certVerifyResult.
            if (!t.getSignatureValidity()) {  // 验签失败
                verifyResult.set(false);
                if (StringUtils.hasText(t.getCertValidityRemark())) { // 验签失败后的证书错误信息
                    remarkList.add(t.getCertValidityRemark());
                }
                if (StringUtils.hasText(t.getSignatureValidityRemark())) { // 验签失败的错误信息
                    remarkList.add(t.getSignatureValidityRemark());
                }
                return;
            }

            // certVerifyResult is cleared only by fields whose signature was valid but whose
            // certificate check failed.
            if (!t.getCertValidity()) {  // 验签成功后的证书错误信息
                verifyCertResult.set(false);
            }
        });

        /** 封装整体验签结果数据 */
        verifySignature.setVerifyFinishTime(LocalDateTime.now());
        verifySignature.setVerifyResult(verifyResult.get());
        verifySignature.setCertVerifyResult(verifyCertResult.get());
        // The remarks come from a HashSet, so duplicates collapse and the order of the joined text
        // is not fixed.
        verifySignature.setVerifyResultRemark(String.join(",", remarkList));
        verifySignature.setVerifyStatus(VerifySignatureStatusEnum.VERIFIED.getCode());
        verifySignature.setUpdateTime(LocalDateTime.now());

        return verifySignatureResultList;
    }

    /**
     * 解析、验章PDF pkcs7标准格式的签名域
     *
     * @param signUtil
     * @param signatureName
     */
    private static void parsePdfPkcs7Signature(SignatureUtil signUtil, String signatureName, VerifySignatureResult verifySignatureResult,
                                                 List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS,
                                               CebsSdkProperties cebsSdkProperties) throws Exception {
        // Fills the result for a PKCS#7 field. It first analyses the signing certificate, then
        // records the signing date, checks integrity with iText, and runs the certificate checks
        // against that date. It ends by setting signer, reason and location.
        PdfPKCS7 pkcs7 = signUtil.readSignatureData(signatureName);
        X509Certificate certificate = pkcs7.getSigningCertificate();
        /** 分析签名证书 */
        SignatureCertVO signatureCertVO = parseSignatureCert(verifySignatureResult, certificate);

        /** 签名时间 */
        LocalDateTime signTime = DateTimeUtil.toLocalDateTime(pkcs7.getSignDate().getTime());
        // getSignDate comes from the PKCS#7 data, and the same instant is passed to
        // verifyCertAndSignedTime below for the validity-period and revocation checks.
        verifySignatureResult.setSignatureTime(signTime);

        /** 签名值验证 */
        boolean signVerify = pkcs7.verifySignatureIntegrityAndAuthenticity();
        // verifySignatureIntegrityAndAuthenticity checks the message digest and the signature
        // value. No signature remark is set on this path, so a failed result here carries none.
        verifySignatureResult.setSignatureValidity(signVerify);

        /** 证书链/证书验证 */
        String certMsg = verifyCertAndSignedTime(pkcs7.getSignDate().getTime(), certificate, pkcs7.getSignCertificateChain(),
                cebsSdkProperties, batchGetCAOrgCertChainInfoResultDTOS);
        // Only whether the certificate message has text is kept. The message itself is not stored,
        // and the remark is set to empty.
        verifySignatureResult.setCertValidity(!StringUtils.hasText(certMsg));
        verifySignatureResult.setCertValidityRemark("");

        verifySignatureResult.setSignatureName(signatureName);

        /** 设置本次验签的签章人及验签原因 */
        verifySignatureResult.setSigner(signatureCertVO.getSigner()); // 签名人
        // Reason and location are taken as iText reports them from the PKCS#7 data and may be
        // null.
        verifySignatureResult.setSignReason(pkcs7.getReason());  // 签署原因
        verifySignatureResult.setSignLocation(pkcs7.getLocation());   // 签署位置
    }

    /**
     * 分析签名证书
     * @param verifySignatureResult
     * @param certificate
     * @return
     */
    private static SignatureCertVO parseSignatureCert(VerifySignatureResult verifySignatureResult,X509Certificate certificate) {
        /** 签名证书 */
        String certStr = null;
        // Builds a SignatureCertVO from the certificate, stores the Base64 DER and the JSON
        // analysis on the result, and returns the VO so callers can read the signer. An encoding
        // failure throws ERROR_VERIFY_SIGNATURE_FORMAT_DATA.
        try {
            certStr = Base64Utils.encodeToString(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            throw new ServiceException(ResultCode.ERROR_VERIFY_SIGNATURE_FORMAT_DATA,ResultCode.ERROR_VERIFY_SIGNATURE_FORMAT_DATA.getMessage());
        }

        /** 证书版本号 */
        int version = certificate.getVersion();
        /** 证书序列号 */
        String certSn = certificate.getSerialNumber().toString(16);
        /** 签名算法 类型 */
        String sigAlgName = certificate.getSigAlgName();
        /** 签发者信息 */
        String issuerName = certificate.getIssuerDN().getName();
        /** 生效日期 */
        LocalDateTime certNotBefore = DateTimeUtil.toLocalDateTime(certificate.getNotBefore());
        /** 失效日期 */
        LocalDateTime certNotAfter = DateTimeUtil.toLocalDateTime(certificate.getNotAfter());
        /** 授权公钥识别号 */
        String authKeyIdent = Hex.encodeHexString(ICertUtil.getAuthorityKeyIdentifier(certificate));
        /** 签名者公钥识别号 */
        String signerKeyIdent = Hex.encodeHexString(ICertUtil.getSubjectKeyIdentifier(certificate));
        /** 基本限制 */
        StringBuilder fundamentalConstraint = new StringBuilder();
        // X509Certificate.getBasicConstraints returns -1 for a non-CA certificate, the path length
        // for a CA, and Integer.MAX_VALUE when the CA sets no length limit.
        int basicConstraints = certificate.getBasicConstraints();
        if (basicConstraints != -1) {
            fundamentalConstraint.append("Subject Type=CA").append("\n");
            //如果返回的是 Integer.MAX_VALUE=2147483647，表示允许任意个证书路径
            if (basicConstraints == Integer.MAX_VALUE) {
                // A CA certificate with an unlimited path length is written as "None", not as
                // 2147483647.
                fundamentalConstraint.append("Path Length Constraint=None");
            } else {
                // For example, a CA certificate with a path length of 0 produces "Subject
                // Type=CA\nPath Length Constraint=0".
                fundamentalConstraint.append("Path Length Constraint=").append(basicConstraints);
            }
        } else {
            // An end-entity certificate always gets the fixed text, which begins its second line
            // with a space.
            fundamentalConstraint.append("Subject Type=End Entity").append("\n").append(" Path Length Constraint=None");
        }

        /** 密钥用法 */
        String keyUsage = "不可用于数字签名";
        // The same ICertUtil.isValidKeyUsage test decides the failure in verifyCertAndSignedTime,
        // so this label and that check always agree.
        if (ICertUtil.isValidKeyUsage(certificate)) {
            keyUsage = "数字签名";
        }

        /** 签名者名称 */
        String subject = ICertUtil.getCertAlias(certificate);

        /** 公钥 */
        String publicKey = Hex.encodeHexString(certificate.getPublicKey().getEncoded());

        // Serial number is lower-case hexadecimal from BigInteger.toString(16), and the key
        // identifiers and public key are hex strings. The version is prefixed with "V", for
        // example "V3".
        SignatureCertVO signatureCertVO = SignatureCertVO.builder()
                .version("V" + version)
                .certSn(certSn)
                .sigAlg(sigAlgName)
                .issuer(issuerName)
                .validityNotBefore(certNotBefore)
                .validityNotAfter(certNotAfter)
                .authKeyIdentifier(authKeyIdent)
                .signerKeyIdentifier(signerKeyIdent)
                .fundamentalConstraint(fundamentalConstraint.toString())
                .keyUsage(keyUsage)
                .signer(subject)
                .publicKey(publicKey)
                .build();

        /** 签名证书内容 */
        verifySignatureResult.setSignCert(certStr);
        // WriteMapNullValue keeps null fields as explicit nulls in the JSON, so the stored
        // analysis always has the full set of keys.
        verifySignatureResult.setSignCertAnalysis(JSON.toJSONString(signatureCertVO,
                SerializerFeature.WriteMapNullValue));
        return signatureCertVO;
    }

    /**
     * 证书验证
     *  用印时间是否在证书有效期内 -> 证书密钥用法 -> 证书链验证 -> 证书是否被吊销
     * @param signedDate  用印签名时间
     * @param certificate ： 证书
     * @param chains      ： 证书链
     * @return
     */
    public static String verifyCertAndSignedTime(Date signedDate, X509Certificate certificate, Certificate[] chains,
                                                 CebsSdkProperties cebsSdkProperties, List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS) {
        // Runs the certificate checks in a fixed order and returns the first failure: validity at
        // signing time, key usage, chain lookup and match, and finally CRL revocation. The return
        // value is the revocation result, null when it passes, and callers treat any text as
        // failure.
        String revokedMsg = "";
        LocalDateTime signTime = DateTimeUtil.toLocalDateTime(signedDate);
        LocalDateTime notBefore = DateTimeUtil.toLocalDateTime(certificate.getNotBefore());
        // The window is half-open. With notBefore at 2020-01-01 00:00 and notAfter at 2025-01-01
        // 00:00, a signature at exactly notAfter fails, and one at exactly notBefore passes.
        LocalDateTime notAfter = DateTimeUtil.toLocalDateTime(certificate.getNotAfter());
        /** 签名时间需要在证书有效期内 */
        if (!(signTime.compareTo(notBefore) >= 0 && signTime.compareTo(notAfter) < 0)) {
            return "签名时证书未在有效期内";
        }

        // 验证证书用法
        boolean keyUsage = ICertUtil.isValidKeyUsage(certificate);
        // A certificate failing ICertUtil.isValidKeyUsage stops the checks here, so no chain
        // lookup or CRL download happens.
        if (!keyUsage) {
            return "证书秘钥用法错误";
        }

        // certChains first holds the chain embedded in the signature. Its check below only logs.
        // It is replaced by the chain from getChain when the algorithm is RSA or SM2, and
        // otherwise it is the chain the match below runs against.
        Collection<X509Certificate> certChains = null;
        // 签章中自带的证书链由签章者提供，不能作为信任依据，只记录其验证结果
        if (ArrayUtils.isNotEmpty(chains) && chains.length >= 1) {
            log.info("采用指定印章中证书链链进行验证");
            // Each entry is cast to X509Certificate, so a non-X.509 entry throws
            // ClassCastException, which the calling parser's caller handles.
            certChains = Arrays.stream(chains).map(x -> (X509Certificate) x).collect(Collectors.toList());
            if (verifyCertChain(certificate, certChains)) {
                log.info("签章结构体中证书链验证通过");
            }
        }

        // 采用传入的默认证书链进行验证
        log.info("采用默认证书链进行验证");
        String issuerDN = certificate.getIssuerDN().getName();
        // The trimmed O attribute of the issuer DN is the CA code that getChain compares with
        // getCaOrgCertChainCode. The issuer DN needs an O attribute for this lookup.
        String issuerO = ICertUtil.convertToKeyValues(issuerDN).get("O").trim();
        log.info("证书签发者O值为：{}", issuerO);

        // 只处理RSA和SM2签名算法，其他算法无法获取证书链
        if (CertAlgEnum.RSA.getPkcs10SignAlg().equalsIgnoreCase(certificate.getSigAlgName())) {
            // 签名算法是RSA
            certChains = getChain(cebsSdkProperties, issuerO, CertAlgEnum.RSA.getKeyAlg(), batchGetCAOrgCertChainInfoResultDTOS);
        }else if (CertAlgEnum.SM2.getPkcs10SignAlg().equalsIgnoreCase(certificate.getSigAlgName())) {
            // 签名算法是SM2
            certChains = getChain(cebsSdkProperties, issuerO, CertAlgEnum.SM2.getKeyAlg(), batchGetCAOrgCertChainInfoResultDTOS);
        }

        // An empty collection, whether from getChain finding no matching entry or from an
        // algorithm other than RSA or SM2 with no embedded chain, stops the checks here.
        if (CollectionUtil.isEmpty(certChains)) {
            return "无法获取证书链";
        }
        // findCACert must find the certificate's issuer in the chosen chain. A null result means
        // the chain does not cover this certificate.
        X509Certificate resCertificate = CertChainsUtil.findCACert(certificate, certChains);
        if (Objects.isNull(resCertificate)) {
            return "证书链验证失败";
        }
        // 验证证书吊销
        revokedMsg = verifySignedCertRevoked(signTime, certificate);
        // Revocation is checked against the signing time, not the current time, and runs only
        // after every earlier check has passed.
        return revokedMsg;
    }

    /**
     * 验证证书链
     * @param certificate
     * @param certChains
     * @return
     */
    private static boolean verifyCertChain(X509Certificate certificate, Collection<X509Certificate> certChains) {
        // Returns true when findCACert locates the certificate's issuer in the given chain, and
        // false for an empty chain. The caller only logs the outcome.
        log.info("签章结构体中证书链验证");
        if (CollectionUtil.isEmpty(certChains)) {
            return false;
        }
        X509Certificate resCertificate = CertChainsUtil.findCACert(certificate, certChains);
        return !Objects.isNull(resCertificate);
    }

    /**
     * 验签国标GMT电子签章的签名值
     * @param pdfReader   PdfReader文件操作对象
     * @param v           签章数据
     * @param asn1Sequence
     */
    private static ComputerInfo parsePdfGmtSignature(PdfReader pdfReader, PdfDictionary v,
                                                        ASN1Sequence asn1Sequence,String signatureName,
                                                        VerifySignatureResult verifySignatureResult,
                                                        CebsSdkProperties cebsSdkProperties, List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS) throws Exception {
        /** 国内标准 */
        ComputerInfo computerInfo = new ComputerInfo();
        // Handles a SES signature. It first collects extension data, then runs three signature
        // checks in a fixed order: the signature value, then the seal with the certificate match,
        // then the document digest. Each check runs only if the one before produced no message.
        // Certificate checks and analysis of the certificate and seal follow. The returned
        // ComputerInfo holds the extension values.
        SES_Signature sesSignature = verifySignatureData(asn1Sequence);
        TBS_Sign toSign = sesSignature.getToSign();
        SESeal seSeal = toSign.getEseal();

        // Extension data is optional, so a null list leaves ComputerInfo empty and certChainStr
        // blank.
        ExtensionDatas extDatas = toSign.getExtDatas();
        String certChainStr = "";

        if (Objects.nonNull(extDatas)) {
            Iterator<ExtData> iterator = extDatas.iterator();
            while (iterator.hasNext()) {
                ExtData extData = iterator.next();
                // Extensions are matched by ID text ignoring case. Five IDs are handled, feeding
                // hard disk serial, MAC, CPU serial, IP and the embedded chain text. Other IDs are
                // ignored, and a repeated ID overwrites the earlier value.
                if (extData.getExtnID().toString().equalsIgnoreCase("1.2.840.113549.1.1.1")) {
                    byte[] serialNumber = extData.getExtnValue().getOctets();
                    computerInfo.setHardDiskSn(new String(serialNumber, StandardCharsets.UTF_8).replace("\"", ""));
                } else if (extData.getExtnID().toString().equalsIgnoreCase("1.2.840.113549.1.1.2")) {
                    byte[] macAddress = extData.getExtnValue().getOctets();
                    computerInfo.setMacAddress(new String(macAddress, StandardCharsets.UTF_8).replace("\"", ""));
                } else if (extData.getExtnID().toString().equalsIgnoreCase("1.2.840.113549.1.1.3")) {
                    byte[] cpuSn = extData.getExtnValue().getOctets();
                    computerInfo.setCpuSn(new String(cpuSn, StandardCharsets.UTF_8).replace("\"", ""));
                } else if (extData.getExtnID().toString().equalsIgnoreCase("1.2.840.113549.1.1.4")) {
                    byte[] ipAddress = extData.getExtnValue().getOctets();
                    computerInfo.setIpAddress(new String(ipAddress, StandardCharsets.UTF_8).replace("\"", ""));
                } else if (extData.getExtnID().toString().equalsIgnoreCase("1.2.840.113549.1.1.5")) {
                    byte[] certChain = extData.getExtnValue().getOctets();
                    // Double quotes are stripped from the embedded chain text before it is parsed
                    // as Base64 certificates further down.
                    certChainStr = new String(certChain, StandardCharsets.UTF_8).replace("\"", "");
                }
            }
        }

        /** 签名值验证 */
        X509Certificate signerCert = IFCAUtil.readX509Certificate(sesSignature.getCert().getOctets());
        // The signature value covers the DER encoding of TBS_Sign and is checked with the
        // certificate carried inside the signature, using the algorithm named by signatureAlgID.
        String msg = verifySignedValue(
                toSign.getEncoded("DER"),
                sesSignature.getSignatureAlgID(),
                signerCert,
                sesSignature.getSignature().getOctets());
        // 电子印章签名、有效期及签章者证书与印章匹配验证
        if (!StringUtils.hasText(msg)) {
            // Only after the signature value is valid does the seal itself get checked: its maker
            // signature, its validity against the current time, and whether the signer certificate
            // is listed in the seal.
            msg = assemblyVerifySeal(seSeal.getEncoded("DER"), sesSignature.getCert().getOctets(), sesSignature.getSignatureAlgID());
        }
        // 用户签名原文摘要比对(验证文档结构体签名值)
        if (!StringUtils.hasText(msg)) {
            // Last comes the digest of the PDF byte ranges, which must equal the dataHash inside
            // TBS_Sign. This is what detects changes to the document content.
            msg = verifyPdfDataHash(
                    pdfReader,
                    v,
                    toSign.getDataHash().getOctets(),
                    sesSignature.getSignatureAlgID());
        }
        // The message of the first failing check becomes the remark. Validity is true only when
        // all three checks returned no text.
        verifySignatureResult.setSignatureValidityRemark(msg);
        verifySignatureResult.setSignatureValidity(!StringUtils.hasText(msg));

        // The Base64 chain text from the extensions becomes the embedded chain for
        // verifyCertAndSignedTime. An empty conversion leaves certificates null, and the chain
        // from getChain is then used alone.
        Collection<X509Certificate> x509Certificates = CertChainsUtil.
                convertBase64StringToCertificates(certChainStr); // 将证书链转换为 List<X509Certificate>
        Certificate[] certificates = null;

        /** 将证书链转为数组传递 */
        if (!CollectionUtil.isEmpty(x509Certificates)) {
            certificates = x509Certificates.stream().toArray(Certificate[]::new);
            log.info("证书链转换方法成功");
        }

        /** 证书链/证书验证 */
        String certMsg = verifyCertAndSignedTime(toSign.getTimeInfo().getDate(), signerCert, certificates,
                cebsSdkProperties, batchGetCAOrgCertChainInfoResultDTOS);
        // As on the PKCS#7 path, only whether certMsg has text is kept, and the certificate remark
        // is left empty.
        verifySignatureResult.setCertValidity(!StringUtils.hasText(certMsg));
        verifySignatureResult.setCertValidityRemark("");

        /** 签名时间 */
        LocalDateTime signTime = DateTimeUtil.toLocalDateTime(sesSignature.getToSign().getTimeInfo().getDate());
        verifySignatureResult.setSignatureTime(signTime);
        // parseSignatureCert runs after the checks and overwrites signCert and signCertAnalysis on
        // the result with data from the SES signer certificate.
        SignatureCertVO signatureCertVO = parseSignatureCert(verifySignatureResult, signerCert);

        /** 封装印章相关信息 */
        SES_SealInfo sealInfo = seSeal.geteSealInfo();

        /** 印章头信息 */
        SES_Header sesHeader = sealInfo.getHeader();

        /** 印章属性信息 */
        SES_ESPropertyInfo sesEsPropertyInfo = sealInfo.getProperty();

        /** 印章图片信息 */
        SES_ESPictrueInfo sesEsPictrueInfo = sealInfo.getPicture();

        // Every seal field is converted with toString or intValueExact. A missing header, property
        // or picture element makes this throw, and the caller turns that into a failed result.
        SignatureSealVO.SignatureSealVOBuilder<?, ?> signatureSealVOBuilder = SignatureSealVO.builder()
                .version(sesHeader.getVersion().toString()) // 印章版本
                .vId(sesHeader.getVid().toString())         // 设计厂商标识
                .esId(sealInfo.getEsID().toString())        // 印章编号
                .type(sesEsPropertyInfo.getType().toString()) // 印章类型
                .name(sesEsPropertyInfo.getName().toString()) // 印章名称
                .certListType(sesEsPropertyInfo.getCertListType().intValueExact())
                .createDate(DateTimeUtil.toLocalDateTime(sesEsPropertyInfo.getCreateDate().getDate()))  // 印章制作时间
                .validStart(DateTimeUtil.toLocalDateTime(sesEsPropertyInfo.getValidStart().getDate()))  // 印章有效期起始时间
                .validEnd(DateTimeUtil.toLocalDateTime(sesEsPropertyInfo.getValidEnd().getDate()))      // 印章有效期结束时间
                .imgType(sesEsPictrueInfo.getType().toString())           // 印章图片类型
                .imgWidth(sesEsPictrueInfo.getWidth().toString())         // 印章图片宽度
                .imgHeight(sesEsPictrueInfo.getHeight().toString());      // 印章图片高度

        /** 证书列表类型判断 - 印章证书列表/证书摘要列表 */
        ASN1Integer certListType = sesEsPropertyInfo.getCertListType();
        // A certListType equal to SES_ESPropertyInfo.CertListType means the seal carries full
        // certificates. Any other value is treated as a list of certificate digests.
        if (SES_ESPropertyInfo.CertListType.equals(certListType)) {
            /** 获取印章证书列表 */
            List<String> certSnList = new ArrayList<>();

            /** 遍历证书列表, 获取印章使用人证书编号, 封装 */
            for (ASN1OctetString certString : sesEsPropertyInfo.getCertList().getCerts()) {
                X509Certificate cert = IFCAUtil.readX509Certificate(certString.getOctets());
                // This serial form is the hex of the two's-complement bytes, so serial 0x80
                // becomes "0080", while parseSignatureCert writes the same serial as "80".
                certSnList.add(Hex.encodeHexString(cert.getSerialNumber().toByteArray()));
            }

            signatureSealVOBuilder.certSnList(certSnList);
        } else {
            /** 获取印章证书摘要列表 */
            List<String> certHashList = new ArrayList<>();

            /** 遍历证书摘要列表, 获取印章使用人证书摘要信息, 封装 */
            for (CertDigestObj digestObj : sesEsPropertyInfo.getCertList().getCertDigestList()) {
                // Digest entries are hex-encoded as stored. Only one of certSnList and
                // certHashList is set, depending on the list type.
                certHashList.add(Hex.encodeHexString(digestObj.getValue().getOctets()));
            }
            signatureSealVOBuilder.certHashList(certHashList);
        }

        SignatureSealVO signatureSealVO = signatureSealVOBuilder.build();
        /** 设置本次验签的签章人及验签原因 */
        verifySignatureResult.setSigner(signatureCertVO.getSigner()); // 签名人
        verifySignatureResult.setSignatureName(signatureName); // 签名域
        verifySignatureResult.setSealAnalysis(JSON.toJSONString(signatureSealVO, SerializerFeature.WriteMapNullValue));
        verifySignatureResult.setSignLocation("");   // 签署位置
        verifySignatureResult.setSignReason("");  // 签署原因
        // The ComputerInfo is only read by the single-field and multi-field info lookups.
        // verifyPdfSignature discards it.
        return computerInfo;
    }

    /**
     * 解析签章结构体
     * @param asn1Sequence ASN1Sequence
     * @return SES_Signature
     */
    public static SES_Signature verifySignatureData(ASN1Sequence asn1Sequence){
        // Re-encodes the sequence as DER and parses it as SES_Signature. An IOException from
        // encoding becomes ERROR_VERIFY_SIGNATURE_FORMAT_DATA.
        try {
            SES_Signature sesSignature = SES_Signature.getInstance(asn1Sequence.getEncoded("DER"));
            return sesSignature;
        } catch (IOException e) {
            throw new ServiceException(ResultCode.ERROR_VERIFY_SIGNATURE_FORMAT_DATA,ResultCode.ERROR_VERIFY_SIGNATURE_FORMAT_DATA.getMessage());
        }
    }

    /**
     * 按CA机构标识和算法从传入的证书链数据中获取证书链
     */
    private static Collection<X509Certificate> getChain(CebsSdkProperties cebsSdkProperties,
                                                        String caCode, String signAlg, List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS) {
        // Maps the key algorithm name to the publicKeyAlgorithm code used in the chain entries,
        // then returns the chain of the first entry whose trimmed CA code and algorithm code both
        // match. When nothing matches, it returns the conversion of an empty chain text.
        log.info("当前证书加密类型" + signAlg);
        // Only the exact strings "SM2" and "RSA" are remapped. Any other name is compared with
        // getPublicKeyAlgorithm as it is.
        if(signAlg.equals("SM2")){
            signAlg="00";
        }else if(signAlg.equals("RSA")){
            signAlg="01";
        }
        // 没有证书链数据时返回空证书链
        if(batchGetCAOrgCertChainInfoResultDTOS.isEmpty()){
            // With no chain entries at all, no lookup is attempted.
            log.error("获取证书链失败");
            return CertChainsUtil.convertBase64StringToCertificates("");
        }

        // First match wins. For example, for issuer O "X" with SM2, the first entry whose code
        // trims to "X" and whose algorithm is "00" supplies the chain, and later entries are not
        // examined.
        for(BatchGetCAOrgCertChainInfoResultDTO batchGetCAOrgCertChainInfoResultDTO:batchGetCAOrgCertChainInfoResultDTOS){
            if(caCode.equals(batchGetCAOrgCertChainInfoResultDTO.getCaOrgCertChainCode().trim())
                    &&signAlg.equals(batchGetCAOrgCertChainInfoResultDTO.getPublicKeyAlgorithm())){
                // Line breaks are removed from the stored chain before Base64 parsing, so wrapped
                // text still converts.
                String certificateChain = batchGetCAOrgCertChainInfoResultDTO.getCertificateChain().replace("\n","");
                log.info("证书链标识匹配成功 返回证书链");
                return CertChainsUtil.convertBase64StringToCertificates(certificateChain);
            }
        }
        return CertChainsUtil.convertBase64StringToCertificates("");
    }

    /**
     * 验证用印签名证书是否被吊销
     * @param signTime
     * @param certificate
     */
    private static String verifySignedCertRevoked(LocalDateTime signTime, X509Certificate certificate) {
        // Collects HTTP CRL distribution point URLs from the certificate and checks each
        // downloaded CRL in order. It returns null when the last CRL consulted shows no
        // revocation, and a message when no URL exists, a fetch fails, or the certificate was
        // revoked at or before the signing time.
        List<String> urlAddressList = new ArrayList<>();
        try {
            TBSCertificate tbs = TBSCertificate.getInstance(certificate.getTBSCertificate());
            Extensions extensions = tbs.getExtensions();
            /** 获取证书CRL吊销列表路径进行查询 */
            CRLDistPoint crlDistPoints = CRLDistPoint.fromExtensions(extensions);
            // A certificate without the CRL distribution points extension leaves the URL list
            // empty, which ends in the "cannot check revocation" message below.
            if (Objects.nonNull(crlDistPoints)) {
                DistributionPoint[] crlDistPointsArray = crlDistPoints.getDistributionPoints();
                for (int i = 0; i < crlDistPointsArray.length; i++) {
                    DistributionPointName distributionPointName = crlDistPointsArray[i].getDistributionPoint();
                    ASN1Encodable asn1Encodable = distributionPointName.getName();
                    // Each distribution point name is re-encoded and parsed as GeneralNames. Only
                    // IA5 string names are considered, and of those only ones starting with
                    // "http", which also admits "https".
                    GeneralNames generalNames = GeneralNames.getInstance(asn1Encodable.toASN1Primitive().getEncoded());
                    GeneralName[] generalName = generalNames.getNames();
                    for (int q = 0; q < generalName.length; q++) {
                        ASN1Primitive asn1Primitive = generalName[q].getName().toASN1Primitive();
                        if (asn1Primitive instanceof DERIA5String) {
                            DERIA5String derIA5String = (DERIA5String) asn1Primitive;
                            if (derIA5String.getString().startsWith("http")) {
                                urlAddressList.add(derIA5String.getString());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception while reading extensions is only logged. URLs gathered before it are
            // still used.
            log.error("获取证书CRL(吊销证书列表)下载地址异常", e);
        }
        if (CollectionUtils.isEmpty(urlAddressList)) {
            log.error("未获取到CRL(吊销证书列表)下载地址");
            return "无法验证证书吊销状态";
        }
        // The message is rewritten by each URL in turn. With two URLs where the first download
        // fails and the second CRL lacks the certificate, the result is null. In the reverse
        // order, it is the download-failure message.
        String revokedMsg = null;
        for (String crl : urlAddressList) {
            InputStream inStream;
            X509CRL x509crl = null;
            try {
                // Each download has a 60000 ms timeout and follows redirects.
                HttpRequest httpRequest = HttpUtil.createGet(crl).timeout(60000).setFollowRedirects(true);
                /** 配置了 http_proxy 环境变量时通过代理访问CRL */
                String http_proxy = System.getenv("http_proxy");
                // When the http_proxy environment variable is set it must parse as a URL. Its host
                // and port become the proxy, and URL.getPort returns -1 when no port is given.
                if (Objects.nonNull(http_proxy)) {
                    URL proxyUrl = new URL(http_proxy);
                    httpRequest.setHttpProxy(proxyUrl.getHost(), proxyUrl.getPort());
                }
                // The response stream is parsed straight into an X509CRL by
                // CertChainsUtil.generateCRL.
                inStream = httpRequest.executeAsync().bodyStream();
                x509crl = CertChainsUtil.generateCRL(inStream);
            } catch (Exception e) {
                log.error("获取证书CRL({})内容异常", crl, e);
                revokedMsg = "CRL分发点未能成功验证证书是否注销";
                continue;
            }
            X509CRLEntry revokedCert = x509crl.getRevokedCertificate(certificate);
            // Certificate not listed in this CRL: the message is cleared and the next URL still
            // runs.
            if (Objects.isNull(revokedCert)) {
                revokedMsg = null;
                continue;
            }
            // compareTo(signTime) < 1 means the revocation date is at or before the signing time.
            // Revoked at 10:00 with signing at 10:00 or later fails. Revoked at 11:00 with signing
            // at 10:00 leaves the message unchanged and moves on.
            if (DateTimeUtil.toLocalDateTime(revokedCert.getRevocationDate()).compareTo(signTime) < 1) {
                log.error("CRL({})查询结果，签名时证书已吊销", crl);
                revokedMsg = "签名时证书处于吊销状态";
                // A revocation that predates the signature is final. The loop stops so later CRLs
                // cannot clear it.
                break;
            }
        }
        return revokedMsg;
    }

    /**
     * 验证电子签章签名值
     * @param signVal
     * @param signatureAlgID
     * @param signerCert
     * @param signedVal
     * @return
     */
    public static String verifySignedValue(byte[] signVal,ASN1ObjectIdentifier signatureAlgID,
                                           X509Certificate signerCert,byte[] signedVal) {
        // Verifies signedVal over signVal with the certificate's public key, using the algorithm
        // named by the OID. It returns null when valid and a message otherwise.
        boolean signVerify = false;
        try {
            // The algorithm is looked up by its dotted OID string through a new
            // BouncyCastleProvider instance, so it does not depend on the provider being
            // registered globally.
            Signature sg = Signature.getInstance(signatureAlgID.getId(),new BouncyCastleProvider()); // <-- 验签算法
            sg.initVerify(signerCert); // 用户证书对象
            sg.update(signVal); // 加载待验数据
            signVerify = sg.verify(signedVal); // 验签值
        } catch (Exception e) {
            log.error("【国标电子验章】验证电子签章签名值异常", e);
            // Unknown algorithms and bad keys get their own messages. Any other exception, such as
            // a malformed signature, leaves signVerify false and falls through to the generic
            // message.
            if (e instanceof NoSuchAlgorithmException) {
                return "电子签章签名值无效(签名算法无效)";
            } else if (e instanceof InvalidKeyException) {
                return "电子签章签名值无效(密钥无效)";
            }
        }
        if (!signVerify) {
            return "电子签章签名值无效";
        }
        return null;
    }

    /**
     * 转换为制章结构体，验证签章有效性
     * @param sealByte 签章印章
     * @param signerCertByte 签章使用证书
     * @param signatureAlgID
     * @return
     */
    public static String assemblyVerifySeal(byte[] sealByte,byte[] signerCertByte,
                                            ASN1ObjectIdentifier signatureAlgID) {
        // Checks the seal's own signature and validity first. Only if that passes does it parse
        // the seal again and check that the signer certificate is listed in it.
        String msg = verifySESeal(sealByte);
        if (StringUtils.hasText(msg)) {
            return msg;
        }
        SESeal seSeal = SESeal.getInstance(sealByte);
        return verifyCertMatching(signerCertByte, signatureAlgID, seSeal);
    }

    /**
     * 用印原文比对，验证文档结构体签名值
     * @param pdfReader
     * @param pdfDictionary
     * @return
     */
    public static String verifyPdfDataHash(PdfReader pdfReader,
                                           PdfDictionary pdfDictionary,
                                           byte[] dataHash,
                                           ASN1ObjectIdentifier signatureAlgID) {
        // Rebuilds the signed bytes from the ByteRange pairs, digests them with the algorithm
        // mapped from signatureAlgID, and compares the digest with dataHash. It returns null on a
        // match. Both a mismatch and any exception give the same message.
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // ByteRange holds pairs of offset and length. For [0, 1000, 5000, 300], bytes 0 to 999
            // and 5000 to 5299 are concatenated, 1300 bytes in all, and the gap between them holds
            // the Contents value.
            PdfArray b = pdfDictionary.getAsArray(PdfName.ByteRange);
            RandomAccessFileOrArray rf = pdfReader.getSafeFile();
            byte[] readBuf = new byte[8192]; // 设置读取缓冲区大小
            for (int k = 0; k < b.size(); ++k) {
                int start = b.getAsNumber(k).intValue();
                // The index is advanced inside the loop body, so each iteration consumes one
                // offset and one length.
                int length = b.getAsNumber(++k).intValue();
                rf.seek(start);
                while (length > 0) {
                    // Reads at most 8192 bytes at a time and never past the remaining length of
                    // the current range.
                    int rd = rf.read(readBuf, 0, Math.min(length, readBuf.length));
                    // A read returning 0 or -1 ends the current range early. The shorter data then
                    // gives a different digest and the comparison fails.
                    if (rd <= 0) {
                        break;
                    }
                    length -= rd;
                    output.write(readBuf, 0, rd);
                }
            }
            /**  用印原文 */
            byte[] srcData = output.toByteArray();
            /**  签名算法类型 */
            AlgorithmEnum algorithmEnum = AlgorithmEnum.getAlgEnum(signatureAlgID);
            /**  数字摘要 */
            byte[] digestHash = GBTSignatureUtil.buildSignDataDigest(srcData, algorithmEnum);
            /**  验证结果 */
            boolean oriDigestVerify = Arrays.equals(digestHash, dataHash);
            // Arrays.equals compares the full contents, so a digest of a different length can
            // never match.
            if (oriDigestVerify) {
                return null;
            }
            log.error("【国标电子验章】电子签章原文摘要比对结果：{}", false);
            return "文档已被修改或损坏(电子签章原文摘要比对失败)";
        } catch (Exception e) {
            log.error("【国标电子验章】电子签章原文摘要比对异常：", e);
        }
        // Reached only when an exception was caught above, with the same text as a digest
        // mismatch.
        return "文档已被修改或损坏(电子签章原文摘要比对失败)";
    }

    /**
     * 验证电子印章签名及有效期
     * @param sealByte
     * @return
     */
    public static String verifySESeal(byte[] sealByte) {
        // Verifies the seal maker's signature over the DER of eSealInfo, using the maker
        // certificate inside the seal, then requires the seal to be valid now. It returns null on
        // success and a message on failure. Every exception is converted to a message rather than
        // thrown.
        try {
            SESeal seSeal = SESeal.getInstance(sealByte);
            X509Certificate makerCert = IFCAUtil.readX509Certificate(seSeal.getCert().getOctets());
            // The algorithm comes from the seal's own signAlgID, which can differ from the
            // signature algorithm used for the outer signature.
            Signature signature = Signature.getInstance(seSeal.getSignAlgID().toString(),new BouncyCastleProvider()); // <-- 验签算法
            signature.initVerify(makerCert); // 用户证书对象
            signature.update(seSeal.geteSealInfo().getEncoded("DER")); //加载印章原文
            // signedValue is a bit string, and its raw bytes are the signature value checked here.
            boolean signVerify = signature.verify(seSeal.getSignedValue().getBytes()); // 验签值
            if (!signVerify) {
                log.error("【国标电子验章】电子印章签名验证结果：false，电子印章签名无效");
                return "电子印章签名无效";
            }
            SES_ESPropertyInfo propertyInfo = seSeal.geteSealInfo().getProperty();
            LocalDateTime validStart = DateTimeUtil.toLocalDateTime(propertyInfo.getValidStart().getDate());
            LocalDateTime validEnd = DateTimeUtil.toLocalDateTime(propertyInfo.getValidEnd().getDate());
            LocalDateTime nowTime = LocalDateTime.now();
            // The window is checked against the current time, not the signing time: validStart ≤
            // now < validEnd. A seal valid until yesterday fails today even if the document was
            // signed while it was valid.
            if (validStart.compareTo(nowTime) <= 0 && validEnd.compareTo(nowTime) >= 1) {
                return null;
            }
            log.error("【国标电子验章】电子印章有效期{} - {}，印章已失效",
                    validStart.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    validEnd.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return "电子印章已失效";
        } catch (Exception e) {
            log.error("【国标电子验章】验证电子印章异常", e);
            if (e instanceof NoSuchAlgorithmException) {
                return "电子印章无效(签名算法无效)";
            } else if (e instanceof InvalidKeyException) {
                return "电子印章无效(秘钥无效)";
            }
            // Exceptions other than unknown algorithm and bad key, such as a parse failure, give
            // the generic "invalid seal" message.
            return "电子印章无效";
        }
    }

    /**
     * 验证签章使用证书是否包含在制章人持章信息
     * @param signerCert
     * @param signatureAlgID
     * @param seSeal
     * @return
     */
    public static String verifyCertMatching(byte[] signerCert,
                                            ASN1ObjectIdentifier signatureAlgID,
                                            SESeal seSeal) {
        /** 证书列表类型: 证书列表/证书摘要列表 */
        ASN1Integer certListType = seSeal.geteSealInfo().getProperty().getCertListType();

        /** 证书列表信息 */
        CertInfoList certInfoList = seSeal.geteSealInfo().getProperty().getCertList().getCerts();

        /** 证书摘要列表 */
        CertDigestList certDigestList = seSeal.geteSealInfo().getProperty().getCertList().getCertDigestList();

        /** 印章与证书比对标识结果 */
        boolean certMatching = false;

        // Decides whether the signer certificate belongs to the seal. With full certificates the
        // DER bytes must match exactly. With digests, the certificate is hashed with the algorithm
        // mapped from signatureAlgID and compared with each digest. An empty list never matches.
        if (SES_ESPropertyInfo.CertListType.equals(certListType)) {
            /** 证书列表 */
            for (ASN1OctetString asn1OctetString : certInfoList) {
                // The first exact byte match ends the search. Any difference in encoding, even of
                // the same certificate, is a mismatch.
                certMatching = Arrays.equals(signerCert, asn1OctetString.getOctets());
                if (certMatching) {
                    break;
                }
            }
        } else {
            /** 证书摘要列表 */
            for (CertDigestObj certDigestObj : certDigestList) {
                // The digest of the signer certificate does not change between iterations, so
                // every entry is compared with the same value.
                byte[] certHash = GBTSignatureUtil.buildSignDataDigest(signerCert, AlgorithmEnum.getAlgEnum(signatureAlgID));
                certMatching = Arrays.equals(certHash, certDigestObj.getValue().getOctets());
                if (certMatching) {
                    break;
                }
            }
        }

        // No match gives a message, which the SES path then uses as the signature remark.
        if (!certMatching) {
            return "签章者证书与电子印章不匹配";
        }
        return null;
    }

    /**
     * Looks up one named signature field and converts its result to a VO. Only PDF is handled. For
     * other types signatureResult stays null and is passed to convert as it is.
     */
    public static GetOneVerifyResultVO getSignatureInfo(GetSignatureInfoDTO getSignatureInfoDTO){
        String path=getSignatureInfoDTO.getPath();
        String fileType = checkIfPdfExists(path);

        VerifySignatureResult signatureResult = null;

        if (FileTypeEnum.PDF.getType().equals(fileType)) {  // PDF 文件获取签名信息
            signatureResult=getPdfSignatureInfo(
                    path,
                    getSignatureInfoDTO.getSignatureDomainId(),
                    CertChainsUtil.readAndConvert(getSignatureInfoDTO.getCertChainPath()),
                    getSignatureInfoDTO.getCebsSdkProperties()
            );
        }
        return GetOneVerifyResultVO.convert(signatureResult);
    }

    /**
     * Same as getSignatureInfo for a list of field names. Results keep the order of the requested
     * names, and a non-PDF file yields an empty list.
     */
    public static List<GetOneVerifyResultVO> getSignaturesInfo(GetSignatureListInfoDTO getSignatureListInfoDTO){
        String path=getSignatureListInfoDTO.getPath();
        String fileType = checkIfPdfExists(path);

        List<VerifySignatureResult> signatureResult = new ArrayList<>();

        if (FileTypeEnum.PDF.getType().equals(fileType)) {  // PDF 文件获取签名信息
            signatureResult=getPdfSignaturesInfo(
                    path,
                    getSignatureListInfoDTO.getSignatureDomainIds(),
                    CertChainsUtil.readAndConvert(getSignatureListInfoDTO.getCertChainPath()),
                    getSignatureListInfoDTO.getCebsSdkProperties()
            );
        }

        List<GetOneVerifyResultVO> resultVOList = new ArrayList<>();
        for (int i = 0; i < signatureResult.size(); i++) {
            resultVOList.add(GetOneVerifyResultVO.convert(signatureResult.get(i)));
        }

        return resultVOList;
    }


    /**
     * 通过输入的文件绝对路径和签名域名査PDF中相应签名域信息
     *
     * @param pdfPath
     * @param signatureName
     */
    private static VerifySignatureResult getPdfSignatureInfo(String pdfPath,
                                                             String signatureName,
                                                             List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS,
                                                             CebsSdkProperties cebsSdkProperties) {
        // Verifies a single named field using the same parsers as verifyPdfSignature, without
        // batch de-duplication. It attaches ComputerInfo, which is empty for PKCS#7 fields.
        PdfReader reader = null;
        try {
            reader = new PdfReader(pdfPath);
        } catch (IOException e) {
            log.error("读取PDF异常", e);
            throw new ServiceException(ResultCode.ERROR_FILE, "获取签章失败，读取文件异常");
        }

        // Adding the provider again is harmless because addProvider skips an already installed
        // name.
        Security.addProvider(new BouncyCastleProvider());

        try (PdfDocument pdfDoc = new PdfDocument(reader)) {
            SignatureUtil signUtil = new SignatureUtil(pdfDoc);
            // 所有签名域
            List<String> signatureNames = signUtil.getSignatureNames();

            // 判断输入的签名域名称是否存在
            if (!signatureNames.contains(signatureName)) {
                // This exception is caught by the outer catch below, so the caller receives
                // ERROR_FILE with "获取签章失败" prefixed to this message.
                throw new ServiceException(ResultCode.ERROR_FILE, "未包含指定签名域");
            }

            try {
                PdfDictionary v = signUtil.getSignatureDictionary(signatureName);
                PdfString contents = v.getAsString(PdfName.Contents);
                ASN1InputStream asn1InputStream = new ASN1InputStream(contents.getValueBytes());
                ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
                asn1InputStream.close();

                VerifySignatureResult verifySignatureResult = new VerifySignatureResult();

                /** 获取算法类型，分析PDF文件 */
                String oid = ICertUtil.findSignatureOid(seq);
                // Starts empty so PKCS#7 fields also get a non-null ComputerInfo. Only the SES
                // parser replaces it.
                ComputerInfo computerInfo = new ComputerInfo();
                if (PDFPKCS7OID.equals(oid)) {
                    /** 国际标准解析 */
                    parsePdfPkcs7Signature(signUtil, signatureName, verifySignatureResult,
                            batchGetCAOrgCertChainInfoResultDTOS,cebsSdkProperties);
                } else {
                    /**  国内标准解析 */
                     computerInfo =  parsePdfGmtSignature(reader, v, seq, signatureName, verifySignatureResult,
                            cebsSdkProperties, batchGetCAOrgCertChainInfoResultDTOS);
                }
                verifySignatureResult.setComputerInfo(computerInfo);
                return verifySignatureResult;
            } catch (Exception e) {
                log.error("电子签章无效", e);
                // A parse or check exception inside the field returns
                // VerifySignatureResult.verifyError() instead of throwing, unlike the
                // missing-field case.
                return VerifySignatureResult.verifyError();
            }
        } catch (Exception e) {
            log.error("获取签章异常", e);
            // Reader and document failures, including the missing-field exception, are rethrown as
            // ERROR_FILE with the original message appended.
            throw new ServiceException(ResultCode.ERROR_FILE, "获取签章失败" + e.getMessage());
        }

    }
    /**
     * Verifies each requested field in the given order and collects the results. There is no
     * per-field catch, so the first missing name or failing field aborts the whole call with
     * ERROR_FILE. A name listed twice is verified twice.
     */
    private static List<VerifySignatureResult> getPdfSignaturesInfo(String pdfPath,
                                                             List<String> signatureNames,
                                                             List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS,
                                                             CebsSdkProperties cebsSdkProperties) {
        PdfReader reader = null;
        try {
            reader = new PdfReader(pdfPath);
        } catch (IOException e) {
            log.error("读取PDF异常", e);
            throw new ServiceException(ResultCode.ERROR_FILE, "获取签章失败，读取文件异常");
        }

        /** 验签结果集合 */
        List<VerifySignatureResult> resultList=new ArrayList<>();
        Security.addProvider(new BouncyCastleProvider());

        try (PdfDocument pdfDoc = new PdfDocument(reader)) {
            SignatureUtil signUtil = new SignatureUtil(pdfDoc);

            // The document's signature names are read again on each iteration, and each requested
            // name must appear among them.
            for(int i=0;i<signatureNames.size();i++){
                // 所有签名域
                List<String> signatureName = signUtil.getSignatureNames();

                // 判断输入的签名域名称是否存在
                if (!signatureName.contains(signatureNames.get(i))) {
                    throw new ServiceException(ResultCode.ERROR_FILE, "未包含指定签名域");
                }
                    PdfDictionary v = signUtil.getSignatureDictionary(signatureNames.get(i));
                    PdfString contents = v.getAsString(PdfName.Contents);
                    ASN1InputStream asn1InputStream = new ASN1InputStream(contents.getValueBytes());
                    ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
                    asn1InputStream.close();

                    VerifySignatureResult verifySignatureResult = new VerifySignatureResult();
                    // As in the single-field lookup, ComputerInfo stays empty unless the SES
                    // parser supplies one.
                    ComputerInfo computerInfo = new ComputerInfo();
                    /** 获取算法类型，分析PDF文件 */
                    String oid = ICertUtil.findSignatureOid(seq);
                    if (PDFPKCS7OID.equals(oid)) {
                        /** 国际标准解析 */
                        parsePdfPkcs7Signature(signUtil, signatureNames.get(i), verifySignatureResult,
                                batchGetCAOrgCertChainInfoResultDTOS,cebsSdkProperties);
                    } else {
                        /**  国内标准解析 */
                        computerInfo =  parsePdfGmtSignature(reader, v, seq, signatureNames.get(i), verifySignatureResult,
                                cebsSdkProperties, batchGetCAOrgCertChainInfoResultDTOS);
                    }
                    verifySignatureResult.setComputerInfo(computerInfo);
                    resultList.add(verifySignatureResult);
            }
            return resultList;

        } catch (Exception e) {
            log.error("获取签章异常", e);
            // The ServiceException for a missing name is rewrapped here with "获取签章失败" and its
            // message.
            throw new ServiceException(ResultCode.ERROR_FILE, "获取签章失败" + e.getMessage());
        }

    }
    /**
     * Lists every signature field of a PDF with signer, signing time and page, sorted by page. No
     * signature is verified. Only the certificate is read, through getCertificate. A field whose
     * data cannot be read still appears, with signer "未知" and no time. Non-PDF files return an
     * empty list.
     */
    public static List<GetFileElectronicSealSignatureListVO> getFileElectronicSealSignatureList(GetFileElectronicSealSignatureListDTO getFileElectronicSealSignatureListDTO) {
        List<GetFileElectronicSealSignatureListVO> getFileElectronicSealSignatureListVOS=new ArrayList<>();
        String fileType = checkIfPdfExists(getFileElectronicSealSignatureListDTO.getPath());
        if (FileTypeEnum.PDF.getType().equals(fileType)) {  // PDF 文件获取签名信息
            // checkIfPdfExists has already run verifyPdfUsable on this path, so this is a second
            // check of the same file.
            IFileUtil.verifyPdfUsable(getFileElectronicSealSignatureListDTO.getPath());
            if (!IFileUtil.isHasSignature(getFileElectronicSealSignatureListDTO.getPath())) {
                throw new ServiceException(ResultCode.ERROR_FILE, "验章文件不存在电子签章");
            }
            // The reader is closed by try-with-resources. The PdfDocument wrapping it is not, and
            // any failure here is rethrown as a RuntimeException wrapping the cause.
            try (PdfReader pdfReader = new PdfReader(getFileElectronicSealSignatureListDTO.getPath())) {
                PdfDocument pdfDocument = new PdfDocument(pdfReader);
                SignatureUtil signUtil = new SignatureUtil(pdfDocument);
                // AcroForm fields are looked up by signature name to find each field's first
                // widget and its page.
                PdfAcroForm form = PdfAcroForm.getAcroForm(pdfDocument, false);
                Map<String, PdfFormField> fields = form.getFormFields();

                List<String> signatureNames = signUtil.getSignatureNames();
                for (String name : signatureNames) {
                    try {
                        PdfSignature signature = signUtil.getSignature(name);
                        X509Certificate certificate = getCertificate(signUtil, name);
                        // getCertificate returns null on any failure. The RuntimeException thrown
                        // here is caught just below and turns the entry into an "unknown signer"
                        // row.
                        if (Objects.isNull(certificate)) {
                            log.error("验章失败，签名域：" + name + "，证书信息获取失败");
                            throw new RuntimeException("验章失败，签名域：" + name + "，证书信息获取失败");
                        }
                        String signer = ICertUtil.getCertAlias(certificate);
                        // The time comes from the signature dictionary's date string, parsed by
                        // DateTimeUtil, not from the certificate or the signed data.
                        LocalDateTime signatureTime = DateTimeUtil.convertPdfDateToLocalDateTime(signature.getDate().toString());
                        PdfFormField field = fields.get(name);
                        // The page is that of the first widget, so a field shown on several pages
                        // is listed once, under its first widget's page.
                        int pageNumber = pdfDocument.getPageNumber(field.getWidgets().get(0).getPage());
                        GetFileElectronicSealSignatureListVO vo=GetFileElectronicSealSignatureListVO.builder()
                                .signatureDomainId(name)
                                .signatureTime(signatureTime)
                                .signer(signer)
                                .page(pageNumber)
                                .build();
                        getFileElectronicSealSignatureListVOS.add(vo);
                        log.info("签名域:{}, 签名时间:{}, 签名人:{}, 签名页码:{}", name, signatureTime, signer, pageNumber);
                    } catch (Exception e) {
                        // The fallback row recomputes the page the same way. A failure here is not
                        // caught locally and aborts the whole listing through the outer catch.
                        PdfFormField field = fields.get(name);
                        int pageNumber = pdfDocument.getPageNumber(field.getWidgets().get(0).getPage());
                        GetFileElectronicSealSignatureListVO vo=GetFileElectronicSealSignatureListVO.builder()
                                .signatureDomainId(name)
                                .signatureTime(null)
                                .signer("未知")
                                .page(pageNumber)
                                .build();
                        getFileElectronicSealSignatureListVOS.add(vo);
                    }
                }

            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // List.sort is stable, so fields on the same page keep the order in which the
            // signature names were returned.
            getFileElectronicSealSignatureListVOS.sort(Comparator.comparingInt(GetFileElectronicSealSignatureListVO::getPage));
        }
        return getFileElectronicSealSignatureListVOS;
    }
    /**
     * Returns the signer certificate of a field by the same OID test as the verifiers: from
     * iText's PdfPKCS7 for SignedData, and otherwise from the certificate inside the parsed
     * SES_Signature.
     */
    protected static X509Certificate getCertificate(SignatureUtil signUtil, String signatureName) {
        X509Certificate cert = null;
        try {
            PdfDictionary v = signUtil.getSignatureDictionary(signatureName);
            PdfString contents = v.getAsString(PdfName.Contents);
            ASN1InputStream asn1InputStream = new ASN1InputStream(contents.getValueBytes());
            ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
            asn1InputStream.close();

            /** 获取算法类型，分析PDF文件 */
            String oid = ICertUtil.findSignatureOid(seq);
            if (PDFPKCS7OID.equals(oid)) {
                PdfPKCS7 pkcs7 = signUtil.readSignatureData(signatureName);
                cert = pkcs7.getSigningCertificate();
            } else {
                SES_Signature sesSignature = verifySignatureData(seq);
                cert = IFCAUtil.readX509Certificate(sesSignature.getCert().getOctets());
            }
            return cert;
        } catch (Exception e) {
            log.error("验章失败，签名域：" + signatureName + "，证书信息获取失败", e);
            // Every failure is logged and reported as null, and the caller decides how to treat a
            // field without a certificate.
            return null;
        }
    }
}
