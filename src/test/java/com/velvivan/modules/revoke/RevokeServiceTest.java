/*
 * Tests revoking seals from PDFs: building the revoke QR code, polling its scan status, and
 * removing the last batch of seals. @BeforeAll prepares three shared files: a blank three-page
 * file, that file sealed once across pages 1-3, and that result sealed again on page 2. Each
 * revoke call writes to a separate output path. Success is cross-checked with VerifyService and
 * with the field names that TestPdfs reports.
 */
package com.velvivan.modules.revoke;

import static org.junit.jupiter.api.Assertions.*;

import cn.hutool.core.io.FileUtil;

import com.velvivan.TestCebs;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.modules.revoke.param.GenerateRevokeSignatureQRCodeDTO;
import com.velvivan.modules.revoke.param.QRCodeScannedStatusDTO;
import com.velvivan.modules.revoke.param.RevokeSignatureDTO;
import com.velvivan.modules.revoke.result.GenerateRevokeSignatureQRCodeVO;
import com.velvivan.modules.revoke.result.QRCodeScannedStatusVO;
import com.velvivan.modules.revoke.result.RevokeResultVO;
import com.velvivan.modules.verify.TestPdfs;
import com.velvivan.modules.verify.VerifyService;
import com.velvivan.modules.verify.param.CommitVerifySignatureDTO;
import com.velvivan.modules.verify.param.GetFileElectronicSealSignatureListDTO;
import com.velvivan.modules.verify.result.GetFileElectronicSealSignatureListVO;
import com.velvivan.utils.IFileUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** 撤章：二维码、扫码状态，撤销最后一批签章 */
class RevokeServiceTest {

    @TempDir
    static Path tmp;
    static Path blank;
    /** 一批签章（三页） */
    static Path one;
    /** 在 one 上再盖一批（第2页） */
    static Path two;

    @BeforeAll
    static void make() throws Exception {
        blank = TestPdfs.blankPdf(tmp.resolve("blank.pdf"), 3);
        // Each batch builds on the previous file, so two holds the fields of one plus one later
        // batch.
        one = TestPdfs.gbtSeal(blank, tmp, "one", "1-3");
        two = TestPdfs.gbtSeal(one, tmp, "two", "2");
    }

    static GenerateRevokeSignatureQRCodeVO qrCode(Path pdf) {
        GenerateRevokeSignatureQRCodeDTO dto = new GenerateRevokeSignatureQRCodeDTO();
        dto.setPath(pdf.toString());
        dto.setCebsSdkProperties(TestCebs.properties());
        return RevokeService.generateRevokeSignatureQRCode(dto);
    }

    static RevokeResultVO revoke(Path pdf, Path newPath) {
        RevokeSignatureDTO dto = new RevokeSignatureDTO();
        dto.setPath(pdf.toString());
        dto.setNewPath(newPath.toString());
        dto.setCebsSdkProperties(TestCebs.properties());
        return RevokeService.revoke(dto);
    }

    static void assertCode(ResultCode code, Executable call) {
        assertEquals(code, assertThrows(ServiceException.class, call).getErrorCode());
    }

    /** 本进程打开着该文件的句柄数 */
    static long openHandles(Path file) throws IOException {
        // Compares the real path with the target of each /proc/self/fd link, so it works only on
        // Linux; links that vanish or cannot be read count as no match.
        Path real = file.toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    void generateRevokeSignatureQRCode() throws Exception {
        GenerateRevokeSignatureQRCodeVO vo = qrCode(two);
        assertNotNull(vo.getTid());
        assertTrue(vo.getQrCodeJumpUrl().startsWith("http"));
        assertEquals(0, openHandles(two), "读取签名证书序列号后应关闭文件");
        // 签名人证书非 CEBS 签发
        Path other = TestPdfs.pkcs7Sign(blank, tmp.resolve("p7.pdf"), "x_1", "Xavier", 1, -1, 30);
        assertCode(ResultCode.ERROR_REVOKE_SIGNATURE_QRCODE, () -> qrCode(other));
    }

    @Test
    void getQRCodeScannedStatus() {
        GenerateRevokeSignatureQRCodeVO qr = qrCode(two);
        QRCodeScannedStatusDTO dto = new QRCodeScannedStatusDTO();
        dto.setTid(qr.getTid());
        dto.setCebsSdkProperties(TestCebs.properties());
        QRCodeScannedStatusVO vo = RevokeService.getQRCodeScannedStatus(dto);
        // Status is "0" with no token until the jump URL is fetched, then "1" with a token, the
        // same pattern as the signing QR code.
        assertEquals("0", vo.getScannedStatus());
        assertNull(vo.getToken());
        TestCebs.get(qr.getQrCodeJumpUrl());
        vo = RevokeService.getQRCodeScannedStatus(dto);
        assertEquals("1", vo.getScannedStatus());
        assertNotNull(vo.getToken());
    }

    @Test
    void revoke() throws Exception {
        // The output goes into a subfolder that does not exist yet, and the reported size must
        // equal the written file's length.
        Path out = tmp.resolve("revoked/two.pdf");
        RevokeResultVO vo = revoke(two, out);
        assertEquals("20", vo.getRevokeStatus());
        assertEquals("two.pdf", vo.getFileName());
        assertEquals("pdf", vo.getFileType());
        assertEquals(Files.size(out), vo.getFileSize());
        // 只余第一批
        GetFileElectronicSealSignatureListDTO list = new GetFileElectronicSealSignatureListDTO();
        list.setPath(out.toString());
        List<GetFileElectronicSealSignatureListVO> left = VerifyService.getFileElectronicSealSignatureList(list);
        // The remaining signature domain ids must equal one's field names, compared as sorted
        // lists so order does not matter.
        assertEquals(TestPdfs.fields(one).stream().sorted().collect(Collectors.toList()),
                left.stream().map(GetFileElectronicSealSignatureListVO::getSignatureDomainId).sorted().collect(Collectors.toList()));
        CommitVerifySignatureDTO verify = new CommitVerifySignatureDTO();
        verify.setPath(out.toString());
        verify.setCebsSdkProperties(TestCebs.properties());
        // The revoked output must still verify, so removing the second batch keeps the first one
        // valid.
        assertTrue(VerifyService.commitVerifySignature(verify).getVerifyResult());
    }

    @Test
    void revokeOneBatchRemovesAllSeals() {
        Path out = tmp.resolve("one-revoked.pdf");
        assertEquals("20", revoke(one, out).getRevokeStatus());
        // one holds a single batch, so revoking it leaves no signature at all.
        assertFalse(IFileUtil.isHasSignature(out.toString()));
    }

    @Test
    void revokeRefusedAndFailed() {
        // A file without signatures and a missing file each throw with their own code.
        assertCode(ResultCode.ERROR_FILE, () -> revoke(blank, tmp.resolve("x.pdf")));
        assertCode(ResultCode.ERROR_FILE_NOT_FOUND, () -> revoke(tmp.resolve("missing.pdf"), tmp.resolve("x.pdf")));
        // 新文件无法写入：撤章失败并说明原因
        RevokeResultVO vo = revoke(one, tmp.resolve("/proc/no-such-dir/x.pdf"));
        // tmp.resolve returns an absolute path unchanged, so the target really lies under /proc;
        // the failed write does not throw but gives status "30", a description and no file name.
        assertEquals("30", vo.getRevokeStatus());
        assertNotNull(vo.getRevokeStatusDesc());
        assertNull(vo.getFileName());
        // OFD 文件不能撤章
        Path ofd = tmp.resolve("a.ofd");
        // A one-byte file named .ofd is refused with status "30" rather than an exception.
        vo = revoke(FileUtil.writeBytes(new byte[]{1}, ofd.toFile()).toPath(), tmp.resolve("a-revoked.ofd"));
        assertEquals("30", vo.getRevokeStatus());
    }
}
