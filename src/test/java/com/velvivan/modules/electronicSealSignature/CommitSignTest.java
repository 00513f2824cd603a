/*
 * Exercises commitSign on a generated three-page PDF: seals placed by coordinates, by page range,
 * by keyword and across pages, with each output checked through VerifyService and iText. One
 * confirmed session and its first seal are prepared once in @BeforeAll and shared by every test.
 * Tests that need an ended or unscanned session therefore open their own. dto() assembles every
 * request from four variables, and seal() is the shared success check, returning each signature
 * field as page@x,y.
 */
package com.velvivan.modules.electronicSealSignature;

import static org.junit.jupiter.api.Assertions.*;

import com.velvivan.TestCebs;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.modules.electronicSealSignature.param.CebsSignatureDTO;
import com.velvivan.modules.electronicSealSignature.param.CommitSignInfoDTO;
import com.velvivan.modules.electronicSealSignature.param.ExitElectronicSealSignatureDTO;
import com.velvivan.modules.electronicSealSignature.param.StartSignDTO;
import com.velvivan.modules.electronicSealSignature.result.GetUserSealsVO;
import com.velvivan.modules.verify.VerifyService;
import com.velvivan.modules.verify.param.CommitVerifySignatureDTO;
import com.velvivan.modules.verify.result.GetVerifyResultVO;
import com.itextpdf.forms.PdfAcroForm;
import com.itextpdf.forms.fields.PdfFormField;
import com.itextpdf.io.font.constants.StandardFonts;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.kernel.pdf.annot.PdfWidgetAnnotation;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.signatures.SignatureUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CommitSign：坐标、多页、关键字、骑缝签章，拒绝与退出后的签章 */
class CommitSignTest {

    @TempDir
    static Path tmp;
    /** 三页PDF，第2页含关键字 */
    static Path pdf;
    /**
     * Shared by all tests, so no test here exits this session; commitSignAfterExitFails shows that
     * an exit would turn later seals into failures.
     */
    static String tid;
    static GetUserSealsVO seal;

    @BeforeAll
    static void make() throws Exception {
        pdf = tmp.resolve("src.pdf");
        try (PdfDocument doc = new PdfDocument(new PdfWriter(pdf.toString()))) {
            for (int i = 1; i <= 3; i++) {
                new PdfCanvas(doc.addNewPage()).beginText().setFontAndSize(PdfFontFactory.createFont(StandardFonts.HELVETICA), 12)
                        .moveText(100, 400).showText(i == 2 ? "Party A: SEALBOX" : "Page " + i).endText();
            }
        }
        tid = TestCebs.signedSession();
        CebsSignatureDTO dto = new CebsSignatureDTO();
        dto.setPid(tid);
        dto.setCebsSdkProperties(TestCebs.properties());
        seal = ElectronicSealSignatureService.getUserSeals(dto).get(0);
    }

    static StartSignDTO dto(String session, String signatureType, String page, String keyword) {
        CommitSignInfoDTO info = new CommitSignInfoDTO();
        info.setSignatureType(signatureType);
        info.setPage(page);
        info.setX(100);
        info.setY(500);
        info.setKeyword(keyword);
        StartSignDTO dto = new StartSignDTO();
        dto.setAwaitingSignatureFileType("pdf");
        dto.setLocalFilePath(pdf.toString());
        dto.setFileName("src.pdf");
        dto.setSignatureFileSaveFilePath(tmp.resolve("out").toString());
        // The output name joins type, page and keyword, so each test writes its own file; a null
        // keyword is joined as the text null.
        dto.setSignatureFileSaveFileName(signatureType + "-" + page + "-" + keyword);
        dto.setSignatureInfo(info);
        // A null keyword selects position type "1" and any keyword selects "2", so coordinate and
        // keyword requests differ only in these fields and the page.
        dto.setPositionType(keyword == null ? "1" : "2");
        dto.setSignatureKeyWord(keyword);
        dto.setTid(session);
        dto.setPid(session);
        dto.setSealSn(seal.getSealSn());
        dto.setSealType(seal.getSealType());
        dto.setSignContinued("0");
        dto.setCebsSdkProperties(TestCebs.properties());
        return dto;
    }

    /** 签章成功、验章有效、签名覆盖全文，返回各签名域所在页与位置 */
    static List<String> seal(StartSignDTO dto) throws Exception {
        // A completed seal must report status "20" and leave its output at the requested save path
        // plus ".pdf".
        assertEquals("20", ElectronicSealSignatureService.commitSign(dto).getSignStatus());
        Path out = tmp.resolve("out").resolve(dto.getSignatureFileSaveFileName() + ".pdf");
        // The middle folder must exist and be empty; list() returns null for a missing folder,
        // which would fail with a NullPointerException instead of this message.
        assertEquals(0, tmp.resolve("out").resolve("middle").toFile().list().length, "中间文件应已删除");
        CommitVerifySignatureDTO verify = new CommitVerifySignatureDTO();
        verify.setPath(out.toString());
        verify.setCebsSdkProperties(TestCebs.properties());
        GetVerifyResultVO vo = VerifyService.commitVerifySignature(verify);
        assertTrue(vo.getVerifyResult());
        List<String> fields = new ArrayList<>();
        try (PdfDocument doc = new PdfDocument(new PdfReader(out.toString()))) {
            SignatureUtil util = new SignatureUtil(doc);
            Map<String, PdfFormField> form = PdfAcroForm.getAcroForm(doc, false).getFormFields();
            for (String name : util.getSignatureNames()) {
                // Each signature must cover the whole file, so nothing was appended after signing.
                assertTrue(util.signatureCoversWholeDocument(name));
                // 同一批次共用一个签名字典
                assertEquals(form.get(util.getSignatureNames().get(0)).getPdfObject().get(PdfName.V, false),
                        form.get(name).getPdfObject().get(PdfName.V, false));
                // Only the first widget of each field is read, and its rectangle is rounded to
                // whole points, giving entries such as 1@100,500 for page 1.
                PdfWidgetAnnotation widget = form.get(name).getWidgets().get(0);
                Rectangle r = widget.getRectangle().toRectangle();
                fields.add(doc.getPageNumber(widget.getPage()) + "@" + Math.round(r.getX()) + "," + Math.round(r.getY()));
            }
        }
        // The first entry of the verify result must count as many signatures as the PDF has
        // signature fields.
        assertEquals(fields.size(), vo.getSignatureList().get(0).getSignCount());
        return fields;
    }

    @Test
    void commitSignAtCoordinates() throws Exception {
        // A single coordinate seal on page 1 lands exactly at the requested x=100, y=500.
        assertEquals(Arrays.asList("1@100,500"), seal(dto(tid, "1", "1", null)));
    }

    @Test
    void commitSignOnPagesAsOneBatch() throws Exception {
        // Page range 1-3 yields one field per page at the same spot, all sharing one signature
        // dictionary as seal() checks.
        assertEquals(Arrays.asList("1@100,500", "2@100,500", "3@100,500"), seal(dto(tid, "1", "1-3", null)));
    }

    @Test
    void commitSignAtKeyword() throws Exception {
        List<String> fields = seal(dto(tid, "1", "0", "SEALBOX"));
        assertEquals(1, fields.size());
        assertTrue(fields.get(0).startsWith("2@"));
    }

    @Test
    void commitSignAtKeywordOnly() throws Exception {
        // 关键字前另有以关键字末字符结尾的词
        Path tax = tmp.resolve("tax.pdf");
        try (PdfDocument doc = new PdfDocument(new PdfWriter(tax.toString()))) {
            new PdfCanvas(doc.addNewPage()).beginText().setFontAndSize(PdfFontFactory.createFont(StandardFonts.HELVETICA), 12)
                    .moveText(100, 400).showText("TAX SEALBOX").endText();
        }
        StartSignDTO dto = dto(tid, "1", "0", "SEALBOX");
        dto.setLocalFilePath(tax.toString());
        dto.setSignatureFileSaveFileName("tax");
        // TAX ends in X, the keyword's last character; exactly one field shows that the earlier
        // word produced no extra match.
        assertEquals(1, seal(dto).size());
    }

    @Test
    void commitSignAcrossPages() throws Exception {
        List<String> fields = seal(dto(tid, "2", "1-3", null));
        assertEquals(3, fields.size());
        // 骑缝章贴在每页右侧边缘
        for (int i = 0; i < 3; i++) {
            // Signature type "2" gives one field per page, in page order 1, 2, 3, each with a
            // rounded x from 500 to 599 and any y.
            assertTrue(fields.get(i).matches((i + 1) + "@5\\d\\d,\\d+"), fields.get(i));
        }
    }

    @Test
    void refusedKeywordAndPage() {
        // An absent keyword and page 4 of a three-page file throw with distinct codes instead of
        // returning a status.
        assertEquals(ResultCode.ERROR_PDF_KEY_WORD, assertThrows(ServiceException.class,
                () -> ElectronicSealSignatureService.commitSign(dto(tid, "1", "0", "NOWHERE"))).getErrorCode());
        assertEquals(ResultCode.ERROR_PDF_PAGE, assertThrows(ServiceException.class,
                () -> ElectronicSealSignatureService.commitSign(dto(tid, "1", "4", null))).getErrorCode());
    }

    @Test
    void commitSignAfterExitFails() {
        String session = TestCebs.signedSession();
        ExitElectronicSealSignatureDTO exit = new ExitElectronicSealSignatureDTO();
        exit.setTid(session);
        exit.setPid(session);
        exit.setQrCodeScannedStatus("1");
        exit.setCebsSdkProperties(TestCebs.properties());
        assertTrue(ExecuteSignatureService.exitElectronicSealSignature(exit));
        // After exit the seal does not throw; it returns status "30".
        assertEquals("30", ElectronicSealSignatureService.commitSign(dto(session, "1", "1", null)).getSignStatus());
    }

    /** 未扫码的会话，或待签文件不是PDF：签章失败 */
    @Test
    void commitSignFailsUnscannedOrNotPdf() throws Exception {
        String unscanned = ElectronicSealSignatureService.getSignatureQrCode(TestCebs.properties()).getData().getTid();
        // An unscanned session and a one-byte file typed ofd both return status "30" rather than
        // throwing.
        assertEquals("30", ElectronicSealSignatureService.commitSign(dto(unscanned, "1", "1", null)).getSignStatus());
        StartSignDTO ofd = dto(tid, "1", "1", null);
        ofd.setAwaitingSignatureFileType("ofd");
        ofd.setLocalFilePath(Files.write(tmp.resolve("doc.ofd"), new byte[]{1}).toString());
        assertEquals("30", ElectronicSealSignatureService.commitSign(ofd).getSignStatus());
    }
}
