/*
 * Drives the signing-session calls against the CEBS stub: creating a signature QR code, polling
 * its scan status, listing the signer's seals and exiting the session. Each test opens its own
 * session through ElectronicSealSignatureService or TestCebs, so no test depends on another's
 * order. The three private helpers only build request DTOs with fresh stub properties. Failure
 * cases compare the ResultCode carried by the ServiceException, not a message.
 */
package com.velvivan.modules.electronicSealSignature;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvivan.TestCebs;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.jwt.JwtProperties;
import com.velvivan.modules.electronicSealSignature.param.CebsSignatureDTO;
import com.velvivan.modules.electronicSealSignature.param.ExitElectronicSealSignatureDTO;
import com.velvivan.modules.electronicSealSignature.result.GetQrCodeScanStatusVO;
import com.velvivan.modules.electronicSealSignature.result.GetSignQrCodeVO;
import com.velvivan.modules.electronicSealSignature.result.GetUserSealsVO;
import com.velvivan.modules.electronicSealSignature.result.QrCodeScanDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.ElectronicSealSignatureAndVerifySignatureSingleton;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** 经 CEBS 挡板的签章会话作业：SignatureQrCode、QrCodeScanStatus、UserSeals、ExitElectronicSealSignature */
class CebsSessionTest {

    private static QrCodeScanDTO scan(String tid) {
        QrCodeScanDTO dto = new QrCodeScanDTO();
        dto.setTid(tid);
        dto.setJwtProperties(new JwtProperties());
        dto.setCebsSdkProperties(TestCebs.properties());
        return dto;
    }

    private static List<GetUserSealsVO> seals(String pid) {
        CebsSignatureDTO dto = new CebsSignatureDTO();
        dto.setPid(pid);
        dto.setCebsSdkProperties(TestCebs.properties());
        return ElectronicSealSignatureService.getUserSeals(dto);
    }

    private static ExitElectronicSealSignatureDTO exit(String tid, String status) {
        ExitElectronicSealSignatureDTO dto = new ExitElectronicSealSignatureDTO();
        dto.setTid(tid);
        // The pid defaults to the tid, the same way seals() and CommitSignTest use it; the exit
        // test overrides it to show that a different pid still ends the session.
        dto.setPid(tid);
        dto.setQrCodeScannedStatus(status);
        dto.setCebsSdkProperties(TestCebs.properties());
        return dto;
    }

    @Test
    void signatureQrCodeDecodesToJumpUrl() throws Exception {
        GetSignQrCodeVO vo = ElectronicSealSignatureService.getSignatureQrCode(TestCebs.properties()).getData();
        assertNotNull(vo.getTid());
        // The image arrives Base64-encoded; ImageIO turns the bytes into pixels, which getRGB
        // hands to ZXing as one ARGB int per pixel in row order with scan width w.
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(vo.getQrCodeImageBase64())));
        int w = img.getWidth(), h = img.getHeight();
        // PURE_BARCODE lets the reader treat the whole image as a bare code without searching for
        // it; the decoded text must equal the jump URL returned alongside the image.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w)))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals(vo.getQrCodeJumpUrl(), text);
    }

    @Test
    void qrCodeScanStatusNotScannedThenSignedWithToken() {
        GetSignQrCodeVO qr = ElectronicSealSignatureService.getSignatureQrCode(TestCebs.properties()).getData();
        GetQrCodeScanStatusVO before = ElectronicSealSignatureService.getQrCodeScanStatus(scan(qr.getTid()));
        // Before the jump URL is fetched the status must be "0" with no token; after the fetch it
        // must be "1" with a description and a token.
        assertEquals("0", before.getScannedStatus());
        assertNull(before.getToken());
        TestCebs.get(qr.getQrCodeJumpUrl());
        GetQrCodeScanStatusVO after = ElectronicSealSignatureService.getQrCodeScanStatus(scan(qr.getTid()));
        assertEquals("1", after.getScannedStatus());
        assertNotNull(after.getScannedDesc());
        assertNotNull(after.getToken());
    }

    @Test
    void qrCodeScanStatusOfUnknownTidFails() {
        ServiceException e = assertThrows(ServiceException.class, () -> ElectronicSealSignatureService.getQrCodeScanStatus(scan("no-such-tid")));
        // An unknown tid surfaces as a ServiceException carrying the QR-status code, not as a
        // status value.
        assertEquals(ResultCode.ERROR_SIGNATURE_QRCODE_STATUS, e.getErrorCode());
    }

    @Test
    void userSealsListsSealsWithSizes() {
        List<GetUserSealsVO> seals = seals(TestCebs.signedSession());
        // A confirmed session must offer at least two seals whose first two types differ, and
        // every seal needs a serial, an image and positive width and height.
        assertTrue(seals.size() >= 2);
        assertNotEquals(seals.get(0).getSealType(), seals.get(1).getSealType());
        for (GetUserSealsVO seal : seals) {
            assertNotNull(seal.getSealSn());
            assertNotNull(seal.getSealImageBase64());
            assertTrue(seal.getWidth() > 0 && seal.getHeight() > 0);
        }
    }

    @Test
    void exitEndsSessionThenUserSealsAndSecondExitFail() {
        String tid = TestCebs.signedSession();
        ExitElectronicSealSignatureDTO first = exit(tid, "1");
        // A pid different from the tid still ends the session: listing seals by that tid then
        // fails, and a second exit on the same tid is refused with its own code.
        first.setPid("user-001"); // 固定用户id与临时用户id不同
        assertTrue(ExecuteSignatureService.exitElectronicSealSignature(first));
        ServiceException e = assertThrows(ServiceException.class, () -> seals(tid));
        assertEquals(ResultCode.ERROR_USER_SEALS, e.getErrorCode());
        e = assertThrows(ServiceException.class, () -> ExecuteSignatureService.exitElectronicSealSignature(exit(tid, "1")));
        assertEquals(ResultCode.ERROR_CLOSE_SIGNATURE, e.getErrorCode());
    }

    @Test
    void exitBeforeConfirmationIsRefused() {
        // With scanned status "0" the exit is refused with the not-scanned code, even for a tid
        // that was never issued.
        ServiceException e = assertThrows(ServiceException.class, () -> ExecuteSignatureService.exitElectronicSealSignature(exit("tid", "0")));
        assertEquals(ResultCode.ERROR_SIGNATURE_FAIL_USER_NOT_SCAN, e.getErrorCode());
    }

    /** SDK 客户端是单例：换入以错误密钥新建的客户端，走真实的 SignatureQrCode，再换回 */
    @Test
    void wrongClientSecretFailsSignatureQrCode() throws Exception {
        // The singleton keeps its SDK client in the static instance field; clearing it makes the
        // next call build a client from the wrong secret, and the finally block puts the kept
        // client back so later tests keep the working one.
        Field instance = ElectronicSealSignatureAndVerifySignatureSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object kept = instance.get(null);
        instance.set(null, null);
        try {
            CebsSdkProperties wrong = TestCebs.properties();
            wrong.setClientSecret("wrong-secret");
            ServiceException e = assertThrows(ServiceException.class, () -> ElectronicSealSignatureService.getSignatureQrCode(wrong));
            assertEquals(ResultCode.ERROR_SIGNATURE_QRCODE, e.getErrorCode());
        } finally {
            instance.set(null, kept);
        }
    }
}
