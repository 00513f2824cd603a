/*
 * Subclasses iText's signature appearance to expose its constructor and getAppearance as public
 * members, so other code can build an appearance and fetch its form XObject directly.
 */
package com.velvivan.appearance;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;

import java.io.IOException;

/**
 * iText 签名外观，开放构造方法及外观获取，供同一批次添加多个签名域使用
 */
public class PdfSignatureAppearance extends com.itextpdf.signatures.PdfSignatureAppearance {

    public PdfSignatureAppearance(PdfDocument document, Rectangle pageRect, int pageNumber) {
        super(document, pageRect, pageNumber);
    }

    @Override
    public PdfFormXObject getAppearance() throws IOException {
        return super.getAppearance();
    }
}
