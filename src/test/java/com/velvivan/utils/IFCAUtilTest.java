package com.velvivan.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.velvivan.appearance.NomalAppearance;
import com.velvivan.domain.SealSize;
import com.velvivan.modules.verify.TestPdfs;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.junit.jupiter.api.Test;

/** 印章尺寸、证书读取与旋转页面坐标换算 */
class IFCAUtilTest {

    static void assertSize(float width, float height, SealSize size) {
        assertEquals(width, size.getWidth(), 0.01);
        assertEquals(height, size.getHeight(), 0.01);
    }

    @Test
    void calculateSealSizeKeepsProportionsWithinMax() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB), "png", png);
        assertSize(113, 56.5f, IFCAUtil.calculateSealSize(png.toByteArray(), 113, 113));
        // 小图等比放大至最大尺寸内
        assertSize(400, 200, IFCAUtil.calculateSealSize(png.toByteArray(), 400, 400));
        byte[] svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"60px\" height=\"120px\"/>".getBytes(StandardCharsets.UTF_8);
        assertSize(57, 114, IFCAUtil.calculateSealSize(svg, 113, 114));
    }

    @Test
    void calculateSealSizeOfSvgWithoutUnits() {
        // 宽无单位即像素，未写高即 100%，取 viewBox
        byte[] svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"60\" viewBox=\"0 0 60 120\"/>".getBytes(StandardCharsets.UTF_8);
        assertSize(57, 114, IFCAUtil.calculateSealSize(svg, 113, 114));
    }

    @Test
    void readX509CertificateFromBerPkcs7() throws Exception {
        X509Certificate cert = TestPdfs.ca();
        CMSSignedDataGenerator p7b = new CMSSignedDataGenerator();
        p7b.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
        byte[] ber = p7b.generate(new CMSAbsentContent()).getEncoded();
        assertEquals(0x80, ber[1] & 0xff, "不定长编码");
        assertEquals(cert, IFCAUtil.readX509Certificate(ber));
    }

    @Test
    void rotateRectangleIntoUnrotatedPageSpace() {
        try (PdfDocument doc = new PdfDocument(new PdfWriter(new ByteArrayOutputStream()))) {
            float[][] expected = {{10, 20, 30, 40}, {535, 10, 40, 30}, {555, 782, 30, 40}, {20, 802, 40, 30}};
            for (int i = 0; i < 4; i++) {
                doc.addNewPage(PageSize.A4).setRotation(i * 90);
                NomalAppearance appearance = new NomalAppearance();
                appearance.setPageNum(i + 1);
                appearance.setRectangle(new Rectangle(10, 20, 30, 40));
                Rectangle r = IFCAUtil.rotateRectangle(doc, appearance).getRectangle();
                assertArrayEquals(expected[i], new float[]{r.getX(), r.getY(), r.getWidth(), r.getHeight()}, 0.01f, "rotation " + i * 90);
            }
        }
    }
}
