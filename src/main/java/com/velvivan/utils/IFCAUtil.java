/*
 * Stamp geometry and certificate helpers: fitting a stamp image into a box, parsing an X.509
 * certificate, and mapping stamp rectangles between rotated, unrotated and top-origin page
 * coordinates. Image sizing and certificate parsing failures surface as IllegalArgumentException,
 * except for raster decoding errors, which come from iText directly.
 */
package com.velvivan.utils;

import com.velvivan.appearance.AbstractAppearance;
import com.velvivan.domain.SealSize;
import com.itextpdf.io.image.ImageData;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * 签章工具类：印章尺寸、证书读取、签章位置换算
 */
public class IFCAUtil {

    /**
     * 按最大宽高等比缩放印章图片（PNG、JPEG 或 SVG）
     *
     * @param image     印章图片
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @return 缩放后的宽高
     */
    public static SealSize calculateSealSize(byte[] image, float maxWidth, float maxHeight) {
        float width;
        float height;
        // SVG sizes come from ISvgUtil; other formats go through iText's ImageDataFactory, which
        // raises its own exception for data it cannot recognise.
        if (ISvgUtil.isSvg(image)) {
            try {
                SealSize svgSize = ISvgUtil.getSvgSize(image);
                width = svgSize.getWidth();
                height = svgSize.getHeight();
            } catch (Exception e) {
                throw new IllegalArgumentException("读取svg印章图片尺寸失败", e);
            }
        } else {
            ImageData imageData = ImageDataFactory.create(image);
            width = imageData.getWidth();
            height = imageData.getHeight();
        }
        // The smaller ratio fits both limits and keeps the aspect ratio: a 200x100 image in a
        // 50x50 box gets scale min(0.25, 0.5) = 0.25 and becomes 50x25, and smaller images are
        // enlarged the same way.
        float scale = Math.min(maxWidth / width, maxHeight / height);
        SealSize sealSize = new SealSize();
        sealSize.setWidth(width * scale);
        sealSize.setHeight(height * scale);
        return sealSize;
    }

    /**
     * 读取X509证书
     */
    public static X509Certificate readX509Certificate(byte[] certBytes) {
        try {
            return ICertUtil.generateCertificate(certBytes);
        } catch (CertificateException e) {
            throw new IllegalArgumentException("证书解析失败", e);
        }
    }

    /**
     * 旋转页面（90、180、270度）上的签章位置换算到页面未旋转时的坐标空间
     */
    public static AbstractAppearance rotateRectangle(PdfDocument pdfDocument, AbstractAppearance appearance) {
        PdfPage page = pdfDocument.getPage(appearance.getPageNum());
        Rectangle r = appearance.getRectangle();
        int rotation = page.getRotation();
        // Appearances without a position and unrotated pages come back unchanged; so does any
        // rotation other than 90, 180 or 270.
        if (r == null || rotation == 0) {
            return appearance;
        }
        // getPageSize gives the unrotated media box, so w and h are the sizes before rotation.
        float w = page.getPageSize().getWidth();
        float h = page.getPageSize().getHeight();
        if (rotation == 90) {
            // The appearance is changed in place and also returned; for 90 degrees with w=600 and
            // a rect at x=100, y=50, width 80, height 40, the result is x=600-50-40=510, y=100,
            // width 40, height 80.
            appearance.setRectangle(new Rectangle(w - r.getY() - r.getHeight(), r.getX(), r.getHeight(), r.getWidth()));
        } else if (rotation == 180) {
            // 180 degrees mirrors both axes: with w=600 and h=800, the same rect moves to x=420,
            // y=710 with its size kept.
            appearance.setRectangle(new Rectangle(w - r.getX() - r.getWidth(), h - r.getY() - r.getHeight(), r.getWidth(), r.getHeight()));
        } else if (rotation == 270) {
            appearance.setRectangle(new Rectangle(r.getY(), h - r.getX() - r.getWidth(), r.getHeight(), r.getWidth()));
        }
        return appearance;
    }

    /**
     * 以页面左上角为原点的位置换算为以左下角为原点
     */
    public static Rectangle convertRectangleToTop(PdfPage page, PageSize pageSize, Rectangle rect) {
        // Flips the y axis only: with page height 800, a top-origin rect at y=50 with height 40
        // lands at y=800-50-40=710, while x, width and height are kept.
        return new Rectangle(rect.getX(), pageSize.getHeight() - rect.getY() - rect.getHeight(), rect.getWidth(), rect.getHeight());
    }
}
