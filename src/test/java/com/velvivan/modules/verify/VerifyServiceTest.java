package com.velvivan.modules.verify;

import static org.junit.jupiter.api.Assertions.*;

import com.velvivan.TestCebs;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.domain.SignProperties;
import com.velvivan.enums.PositionTypeEnum;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.modules.electronicSealSignature.PdfSignatureGBTService;
import com.velvivan.modules.electronicSealSignature.param.StartSignDTO;
import com.velvivan.modules.verify.param.CommitVerifySignatureDTO;
import com.velvivan.modules.verify.param.GetFileElectronicSealSignatureListDTO;
import com.velvivan.modules.verify.param.GetSignatureInfoDTO;
import com.velvivan.modules.verify.param.GetSignatureListInfoDTO;
import com.velvivan.modules.verify.result.GetFileElectronicSealSignatureListVO;
import com.velvivan.modules.verify.result.GetOneVerifyResultVO;
import com.velvivan.modules.verify.result.GetVerifyResultVO;
import com.velvivan.utils.CertChainsUtil;
import com.velvivan.utils.ICertUtil;
import com.velvivan.utils.SystemUtil;
import com.velvivan.utils.pdf.PDFTools;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.ElectronicSealSignature;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetElectronicSealSignatureUserInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetUserSealInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetElectronicSealSignatureUserInfoResultDTO;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.signatures.SignatureUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.ofdrw.gm.ses.v4.SESeal;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** 验章：CommitSign 国标签章的PDF，及标准PKCS#7签名的PDF */
class VerifyServiceTest {

    @TempDir
    static Path tmp;
    /** 三页PDF：a_1 (Alice, 第2页) 后追加 b_1 (Bob, 第1页) */
    static Path signed;
    /** 三页PDF：CommitSign 一批盖满三页 */
    static Path gbt;
    static Path chain;

    @BeforeAll
    static void make() throws Exception {
        Path blank = TestPdfs.blankPdf(tmp.resolve("blank.pdf"), 3);
        Path one = TestPdfs.pkcs7Sign(blank, tmp.resolve("one.pdf"), "a_1", "Alice", 2, -1, 365);
        signed = TestPdfs.pkcs7Sign(one, tmp.resolve("two.pdf"), "b_1", "Bob", 1, -1, 365);
        gbt = TestPdfs.gbtSeal(blank, tmp, "gbt", "1-3");
        chain = TestPdfs.chainFile(tmp.resolve("chain.json"));
    }

    static GetVerifyResultVO verify(Path pdf, Path chainPath) {
        CommitVerifySignatureDTO dto = new CommitVerifySignatureDTO();
        dto.setPath(pdf.toString());
        dto.setCebsSdkProperties(new CebsSdkProperties());
        dto.setCertChainPath(chainPath == null ? null : chainPath.toString());
        return VerifyService.commitVerifySignature(dto);
    }

    static void assertCode(ResultCode code, Executable call) {
        assertEquals(code, assertThrows(ServiceException.class, call).getErrorCode());
    }

    @Test
    void commitVerifySignature() {
        GetVerifyResultVO g = verify(gbt, chain);
        assertTrue(g.getVerifyResult());
        assertTrue(g.getCertVerifyResult());
        assertEquals(1, g.getSignatureList().size());
        assertEquals(3, g.getSignatureList().get(0).getSignCount());
        GetVerifyResultVO vo = verify(signed, chain);
        assertTrue(vo.getVerifyResult());
        assertTrue(vo.getCertVerifyResult());
        assertEquals("20", vo.getVerifyStatus());
        assertEquals(Arrays.asList("Alice:1", "Bob:1"), vo.getSignatureList().stream()
                .map(s -> s.getSigner() + ":" + s.getSignCount()).sorted().collect(Collectors.toList()));
        assertEquals(Boolean.TRUE, vo.getSignatureDomainIdAndStatusMap().get("a_1"));
    }

    /** 签名域 a 是先签的 ab 的前缀：两者不是同一批次，各自验证 */
    @Test
    void fieldNamePrefixIsNotABatch() throws Exception {
        Path ab = TestPdfs.pkcs7Sign(tmp.resolve("blank.pdf"), tmp.resolve("ab.pdf"), "ab", "Alice", 1, -1, 365);
        Path both = TestPdfs.pkcs7Sign(ab, tmp.resolve("ab-a.pdf"), "a", "Bob", 2, -1, 365);
        assertEquals(Arrays.asList("Alice:1", "Bob:1"), verify(both, chain).getSignatureList().stream()
                .map(s -> s.getSigner() + ":" + s.getSignCount()).sorted().collect(Collectors.toList()));
    }

    /** 印章的签名值被改动（签章者对待签数据的签名仍有效）：验章失败 */
    @Test
    void forgedSealFails() throws Exception {
        String tid = TestCebs.signedSession();
        StartSignDTO dto = TestPdfs.startSign(tmp.resolve("blank.pdf"), tmp, "forged", "1", tid);
        GetElectronicSealSignatureUserInfoParamDTO userParam = new GetElectronicSealSignatureUserInfoParamDTO();
        userParam.setTid(tid);
        GetElectronicSealSignatureUserInfoResultDTO user = ElectronicSealSignature.getElectronicSealSignatureUserInfo(userParam);
        GetUserSealInfoParamDTO sealParam = new GetUserSealInfoParamDTO();
        sealParam.setTid(tid);
        sealParam.setSealSn(dto.getSealSn());
        sealParam.setSignatureCertSn(user.getSignatureCertSn());
        sealParam.setAccessToken(user.getAccessToken());
        sealParam.setCaOrgCode(user.getCaOrgCode());
        SESeal seal = SESeal.getInstance(Base64.getDecoder().decode(ElectronicSealSignature.getUserSealInfo(sealParam).getSealInfo()));
        byte[] sealSignature = seal.getSignedValue().getBytes();
        sealSignature[10] ^= 1;
        seal.setSignedValue(sealSignature);
        new PdfSignatureGBTService(new CebsSdkProperties(), new SignProperties()).signature(dto, dto.getLocalFilePath(), seal,
                user.getAccessToken(), ICertUtil.generateCertificate(Base64.getDecoder().decode(user.getSignatureCert())),
                PDFTools.coordinateReturnPositionInfo(dto.getLocalFilePath(), "1", 100, 500, 40, 40), "", "", PositionTypeEnum.COORD);
        GetVerifyResultVO vo = verify(tmp.resolve("forged.pdf"), chain);
        assertFalse(vo.getVerifyResult());
        assertEquals(Arrays.asList("电子印章签名无效"), vo.getVerifyResultRemark());
    }

    @Test
    void getSignatureInfo() throws Exception {
        GetSignatureInfoDTO dto = new GetSignatureInfoDTO();
        dto.setPath(gbt.toString());
        dto.setSignatureDomainId(TestPdfs.fields(gbt).get(1));
        dto.setCebsSdkProperties(new CebsSdkProperties());
        dto.setCertChainPath(chain.toString());
        GetOneVerifyResultVO vo = VerifyService.getSignatureInfo(dto);
        assertTrue(vo.getSignatureValidity() && vo.getCertValidity());
        assertNotNull(vo.getSignatureTime());
        assertEquals(vo.getSigner(), vo.getSignCertAnalysis().getSigner());
        assertTrue(vo.getSignCertAnalysis().getIssuer().contains("CEBSSTUBCA"));
        assertNotNull(vo.getSealAnalysis().getEsId());
        assertNotNull(vo.getSealAnalysis().getValidEnd());
        assertEquals(SystemUtil.getLocalIpAddress(), vo.getComputerInfo().getIpAddress());
        dto.setSignatureDomainId("nope");
        assertCode(ResultCode.ERROR_FILE, () -> VerifyService.getSignatureInfo(dto));
    }

    @Test
    void getSignaturesInfo() {
        GetSignatureListInfoDTO dto = new GetSignatureListInfoDTO();
        dto.setPath(signed.toString());
        dto.setSignatureDomainIds(Arrays.asList("b_1", "a_1"));
        dto.setCebsSdkProperties(new CebsSdkProperties());
        List<GetOneVerifyResultVO> list = VerifyService.getSignaturesInfo(dto);
        assertEquals(Arrays.asList("Bob", "Alice"), list.stream().map(GetOneVerifyResultVO::getSigner).collect(Collectors.toList()));
        assertTrue(list.get(0).getSignatureValidity());
        // 未给证书链文件：签名有效，证书无法验证
        assertFalse(list.get(0).getCertValidity());
    }

    @Test
    void getFileElectronicSealSignatureList() {
        GetFileElectronicSealSignatureListDTO dto = new GetFileElectronicSealSignatureListDTO();
        dto.setPath(signed.toString());
        List<GetFileElectronicSealSignatureListVO> list = VerifyService.getFileElectronicSealSignatureList(dto);
        assertEquals(Arrays.asList("b_1:Bob:1", "a_1:Alice:2"), list.stream()
                .map(v -> v.getSignatureDomainId() + ":" + v.getSigner() + ":" + v.getPage()).collect(Collectors.toList()));
        assertNotNull(list.get(0).getSignatureTime());
    }

    @Test
    void fileErrors() throws Exception {
        GetFileElectronicSealSignatureListDTO dto = new GetFileElectronicSealSignatureListDTO();
        dto.setPath(tmp.resolve("missing.pdf").toString());
        assertCode(ResultCode.ERROR_FILE_NOT_FOUND, () -> VerifyService.getFileElectronicSealSignatureList(dto));
        dto.setPath(Files.write(tmp.resolve("a.txt"), new byte[]{1}).toString());
        assertCode(ResultCode.ERROR_FILE_EXT, () -> VerifyService.getFileElectronicSealSignatureList(dto));
        dto.setPath(Files.write(tmp.resolve("bad.pdf"), new byte[]{1}).toString());
        assertCode(ResultCode.ERROR_FILE, () -> VerifyService.getFileElectronicSealSignatureList(dto));
        dto.setPath(tmp.resolve("blank.pdf").toString());
        assertCode(ResultCode.ERROR_FILE, () -> VerifyService.getFileElectronicSealSignatureList(dto));
        assertCode(ResultCode.ERROR_FILE, () -> verify(tmp.resolve("blank.pdf"), chain));
        // OFD 文件：无可读取的签名信息
        GetSignatureListInfoDTO ofd = new GetSignatureListInfoDTO();
        ofd.setPath(Files.write(tmp.resolve("a.ofd"), new byte[]{1}).toString());
        ofd.setSignatureDomainIds(Arrays.asList("a_1"));
        assertTrue(VerifyService.getSignaturesInfo(ofd).isEmpty());
    }

    @Test
    void changedByteAfterSealing() throws Exception {
        byte[] bytes = Files.readAllBytes(gbt);
        bytes[11] ^= 1; // 文件头后的二进制注释行，PDF仍可读
        Path changed = Files.write(tmp.resolve("changed.pdf"), bytes);
        GetVerifyResultVO vo = verify(changed, chain);
        assertFalse(vo.getVerifyResult());
        assertEquals(Arrays.asList("文档已被修改或损坏(电子签章原文摘要比对失败)"), vo.getVerifyResultRemark());
    }

    @Test
    void certRules() throws Exception {
        // 签名时证书已过期
        Path expired = TestPdfs.pkcs7Sign(tmp.resolve("blank.pdf"), tmp.resolve("expired.pdf"), "c_1", "Carol", 1, -10, -5);
        GetVerifyResultVO vo = verify(expired, chain);
        assertTrue(vo.getVerifyResult());
        assertFalse(vo.getCertVerifyResult());
        assertEquals("签名时证书未在有效期内", VerifyService.verifyCertAndSignedTime(new Date(), signerCert(expired), null, null, null));
        // 签名中自带的CA不在证书链文件中
        Path ownCa = TestPdfs.pkcs7SignByOwnCa(tmp.resolve("blank.pdf"), tmp.resolve("own-ca.pdf"), "d_1", "Dave");
        vo = verify(ownCa, chain);
        assertTrue(vo.getVerifyResult());
        assertFalse(vo.getCertVerifyResult());
        // 前一个CRL列出已吊销，后一个CRL未列出
        assertEquals("签名时证书处于吊销状态", VerifyService.verifyCertAndSignedTime(new Date(), TestPdfs.revokedCert(), null, null,
                CertChainsUtil.readAndConvert(chain.toString())));
    }

    static X509Certificate signerCert(Path pdf) throws Exception {
        try (PdfDocument doc = new PdfDocument(new PdfReader(pdf.toString()))) {
            SignatureUtil util = new SignatureUtil(doc);
            return VerifyService.getCertificate(util, util.getSignatureNames().get(0));
        }
    }
}
