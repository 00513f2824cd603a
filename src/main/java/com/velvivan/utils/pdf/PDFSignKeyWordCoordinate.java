/*
 * Pairs one matched glyph's iText render info with a page value, so keyword hits from several
 * pages can be gathered in one list and later turned into seal positions.
 */
package com.velvivan.utils.pdf;

import com.itextpdf.text.pdf.parser.TextRenderInfo;

/**
 * @////pdf文件中关键字相关坐标 该坐标包含渲染信息
 *
 */

public class PDFSignKeyWordCoordinate {
    /**
     * @////pdf文件中关键字相关坐标 该坐标包含渲染信息
     */
    private TextRenderInfo renderInfo;

    /**
     * @////签名页
     */
    private int signaturePage;

    public void setRenderInfo(final TextRenderInfo renderInfo) {
        this.renderInfo = renderInfo;
    }

    public void setSignaturePage(final int signaturePage) {
        this.signaturePage = signaturePage;
    }

    public TextRenderInfo getRenderInfo() {
        return renderInfo;
    }

    public int getSignaturePage() {
        return signaturePage;
    }
}
