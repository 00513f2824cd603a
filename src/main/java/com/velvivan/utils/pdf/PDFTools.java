/*
 * Turns a page selection plus either fixed coordinates or a keyword into PositionInfo entries for
 * placing a seal image in a PDF, and checks page lists and keyword presence. Keyword searches run
 * iText's content parser over each selected page with one shared PdfRenderListener. After a page
 * yields hits, the collected glyphs are copied out, and the listener's flag and glyph list are
 * reset before the next page. getPageNumber turns the page string into the page array that the
 * search and coordinate methods iterate, and getPositionInfosForKeyword centres each hit into a
 * seal rectangle.
 */
package com.velvivan.utils.pdf;

import com.velvivan.domain.PositionInfo;
import com.velvivan.utils.ICommonUtil;
import com.itextpdf.awt.geom.Rectangle2D;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDFTools {

    private static final Logger log = LoggerFactory.getLogger(PDFTools.class);

    private static Logger logger = LoggerFactory.getLogger(PDFTools.class);

    /**
     * Returns true when every comma-separated entry is a number from 1 to the page count, or when
     * the whole string is a single number from 0 to the page count; with 5 pages, "1,3" and "0"
     * give true, while "2,7" or "2,x" give false.
     */
    public static boolean isMultiplePageNumbersExist(PdfReader pdfReader, String pageNumber) {
        boolean isExist = true;
        try {
            int countPage = pdfReader.getNumberOfPages();

            if (StringUtils.isBlank(pageNumber)) {
                return false;
            }
            // Entries are not trimmed here, so "1, 3" is rejected because " 3" is not numeric.
            if (!StringUtils.isNumeric(pageNumber)) {
                String[] pageNumbers = pageNumber.split(",");
                for (String numStr : pageNumbers) {
                    if (StringUtils.isNumeric(numStr)) {
                        int page = Integer.parseInt(numStr);
                        if (page <= 0 || page > countPage) {
                            isExist = false;
                            break;
                        }
                    } else {
                        isExist = false;
                        break;
                    }
                }
            } else {
                int page = Integer.parseInt(pageNumber);
                // isNumeric rejects a minus sign, so only the upper bound can fail here; 0 passes,
                // and getPageNumber reads it as all pages.
                if (page < 0 || page > countPage) {
                    isExist = false;
                }
            }
        } catch (Exception e) {

            // Any failure here, including a null reader throwing on getNumberOfPages, is logged
            // and reported as false.
            logger.error("查找页码出错", e);
            isExist = false;
        }
        return isExist;
    }

    /**
     * Returns true only if at least one matching glyph was recorded on the selected pages; an
     * IOException from parsing yields false, and other exceptions are not caught here.
     */
    public static boolean isKeyWordExist(PdfReader pdfReader, String pageNumber, String keyWord) {

        boolean isExist = true;
        try {

            if (pdfReader == null) {
                return false;
            }

            // One listener serves all pages, so its state has to be reset after each page that
            // produced hits.
            PdfRenderListener pdfListener = new PdfRenderListener();

            int pages = pdfReader.getNumberOfPages();

            pdfListener.setKeyWord(keyWord);

            PdfReaderContentParser processor = new PdfReaderContentParser(pdfReader);

            int[] pageNumbers = getPageNumber(pageNumber, pages);

            List<PDFSignKeyWordCoordinate> list = new CopyOnWriteArrayList<PDFSignKeyWordCoordinate>();
            for (int i = 0; i < pageNumbers.length; i++) {
                // The parser feeds each text chunk of the page to the listener, which sets its
                // flag and fills its glyph list when it finds a match.
                processor.processContent(pageNumbers[i], pdfListener);
                if (pdfListener.hasCompleted()) {
                    List<TextRenderInfo> textRenderInfoList = pdfListener.getTextRender();
                    int k = textRenderInfoList.size();
                    for (int n = 0; n < k; n++) {
                        PDFSignKeyWordCoordinate pdfSignKeyWordCoordinate =
                                new PDFSignKeyWordCoordinate();
                        pdfSignKeyWordCoordinate.setRenderInfo(textRenderInfoList.get(n));
                        pdfSignKeyWordCoordinate.setSignaturePage(i);
                        list.add(pdfSignKeyWordCoordinate);
                    }
                    // Without this reset, the next page would copy the same glyphs again, and
                    // hasCompleted would stay true even when that page has no new hit.
                    pdfListener.setHasCompleted(false);
                    pdfListener.setTextRender(new CopyOnWriteArrayList<TextRenderInfo>());
                }
            }
            if (list.size() <= 0) {
                return false;
            }

        } catch (IOException e) {
            logger.error("查找关键字出错", e);
            return false;
        }
        return isExist;
    }

    /**
     * Converts the selection string into page numbers to parse; a null string throws from split
     * because isNumeric rejects it.
     */
    private static int[] getPageNumber(final String pageNumber, final int countPage) {
        int[] ints = null;
        if (StringUtils.isNumeric(pageNumber)) {
            int page = Integer.parseInt(pageNumber);
            // Zero means every page, so with 3 pages the result is {1,2,3}.
            if (page == 0) {
                ints = new int[countPage];
                for (int i = 1; i <= countPage; i++) {
                    ints[i - 1] = i;
                }
            } else {
                // A single nonzero number is used as given and is not checked against countPage.
                ints = new int[1];
                ints[0] = page;
            }
        } else {
            // Entries are trimmed, and any entry that is not a number or lies outside 1..countPage
            // leaves 0 in its slot; with 5 pages, "2, 9,x" gives {2,0,0}, so the array length
            // always equals the entry count.
            String[] pageNumbers = pageNumber.split(",");
            ints = new int[pageNumbers.length];
            for (int i = 0; i < pageNumbers.length; i++) {
                String numStr = pageNumbers[i].trim();
                if (StringUtils.isNumeric(numStr)) {
                    int page = Integer.parseInt(numStr);
                    if (page > 0 && page <= countPage) {
                        ints[i] = page;
                    }
                }
            }
        }
        return ints;
    }


    /**
     * 按坐标来处理签章
     *
     * @param oriFile
     * @param pageNumber
     * @return
     */
    public static List<PositionInfo> coordinateReturnPositionInfo(String oriFile,
                                                                  String pageNumber,
                                                                  float x,
                                                                  float y,
                                                                  float width,
                                                                  float height) {
        // Builds one PositionInfo per selected page, each with the same x, y, width and height;
        // the reader is opened only to count pages and is closed before the list is built.
        List<PositionInfo> positionInfoList = new CopyOnWriteArrayList<PositionInfo>();
        try {
            PdfReader pdfReader = new PdfReader(oriFile);
            int pages = pdfReader.getNumberOfPages();
            pdfReader.close();
            // getPageNumber sees the string returned by ICommonUtil.parsePages, not the caller's
            // raw selection.
            String newPages = ICommonUtil.parsePages(pageNumber);
            int[] pageNumbers = getPageNumber(newPages, pages);
            for (int number : pageNumbers) {

                PositionInfo crossPageSeal = new PositionInfo();
                crossPageSeal.setImgWidth(width);
                crossPageSeal.setImgHeight(height);
                crossPageSeal.setPositionX(x);
                crossPageSeal.setPositionY(y);
                crossPageSeal.setPageNo(number);
                positionInfoList.add(crossPageSeal);
            }

            return positionInfoList;
        } catch (Exception e) {
            // On any exception the list is returned as filled so far, which is empty when the
            // failure happens before the loop.
            logger.error(
                    "coordinateReturnPositionInfo：微调坐标异常", e);
            return positionInfoList;
        }
    }

    /**
     * 按关键字来处理签章
     *
     * @param oriFile
     * @param pageNumber
     * @param keyword
     * @return
     */
    public static List<PositionInfo> keywordReturnPositionInfo(String oriFile,
                                                               String pageNumber,
                                                               String keyword,
                                                               float width,
                                                               float height) {
        // This list is both the fallback returned on IOException and the list that
        // getPositionInfosForKeyword appends to, so both paths return the same list object.
        List<PositionInfo> crossPageSealList = new CopyOnWriteArrayList<PositionInfo>();
        try {
            PdfRenderListener pdfListener = new PdfRenderListener();
            PdfReader pdfReader = new PdfReader(oriFile);
            int pages = pdfReader.getNumberOfPages();
            pdfListener.setKeyWord(keyword);
            PdfReaderContentParser processor = new PdfReaderContentParser(pdfReader);
            String newPages = ICommonUtil.parsePages(pageNumber);
            int[] pageNumbers = getPageNumber(newPages, pages);
            List<PDFSignKeyWordCoordinate> list = new CopyOnWriteArrayList<PDFSignKeyWordCoordinate>();
            for (int number : pageNumbers) {
                // Runs the same per-page scan as isKeyWordExist, and each hit stores the page
                // number taken from pageNumbers.
                processor.processContent(number, pdfListener);
                if (pdfListener.hasCompleted()) {
                    List<TextRenderInfo> textRenderInfoList = pdfListener.getTextRender();
                    for (TextRenderInfo textRenderInfo : textRenderInfoList) {
                        PDFSignKeyWordCoordinate pdfSignKeyWordCoordinate =
                                new PDFSignKeyWordCoordinate();
                        pdfSignKeyWordCoordinate.setRenderInfo(textRenderInfo);
                        pdfSignKeyWordCoordinate.setSignaturePage(number);
                        list.add(pdfSignKeyWordCoordinate);
                    }
                    // Resets the listener between pages, for the reason given in isKeyWordExist.
                    pdfListener.setHasCompleted(false);
                    pdfListener.setTextRender(new CopyOnWriteArrayList<TextRenderInfo>());
                }
            }

            // Rectangles are computed while the reader is still open; the reader is closed only
            // after this call returns.
            List<PositionInfo> positionInfoList = getPositionInfosForKeyword(width,
                    height,
                    crossPageSealList,
                    list,
                    pdfReader,
                    keyword);
            pdfReader.close();
            return positionInfoList;

        } catch (IOException e) {
            logger.error("查找关键字出错", e);
            return crossPageSealList;
        }
    }

    /**
     * Turns each hit into a seal rectangle centred on the matched glyph, appends it to
     * positionInfoList and returns that list; with no hits the list comes back unchanged.
     */
    private static List<PositionInfo> getPositionInfosForKeyword(final float width,
                                                                 final float height,
                                                                 final List<PositionInfo> positionInfoList,
                                                                 final List<PDFSignKeyWordCoordinate> list,
                                                                 final PdfReader pdfReader,
                                                                 final String keyword) {
        if (list.isEmpty()) {
            return positionInfoList;
        }

        for (PDFSignKeyWordCoordinate pdfSignKeyWordCoordinate : list) {

            TextRenderInfo renderInfoSign = pdfSignKeyWordCoordinate.getRenderInfo();

            Rectangle2D.Float boundingRectange = renderInfoSign.getBaseline().getBoundingRectange();

            // The seal size used for centring is capped at 113 on each side, while the
            // PositionInfo keeps the uncapped width and height.
            float sealWidth = width > 113 ? 113f : width;
            float sealHeight = height > 113 ? 113f : height;

            // Centres horizontally on the glyph baseline: x 100, glyph width 10 and seal width 113
            // give 100 - (113 - 10) / 2 = 48.5.
            float llx = boundingRectange.x - ((sealWidth - boundingRectange.width) / 2);

            // Centres vertically on the glyph's height from baseline to ascent line: baseline y
            // 200, ascent y 210 and seal height 113 give 200 - (113 - 10) / 2 = 148.5.
            float lly = boundingRectange.y - ((sealHeight - (renderInfoSign
                    .getAscentLine()
                    .getStartPoint()
                    .get(1) - boundingRectange.y)) / 2);

            // A negative x is replaced by its absolute value through a BigDecimal built from its
            // decimal string, so -12.5 becomes 12.5; lly is kept even when it is negative.
            llx = llx < 0 ? new BigDecimal(String.valueOf(llx)).abs().floatValue() : llx;
            PositionInfo positionInfo = new PositionInfo();
            positionInfo.setImgWidth(width);
            positionInfo.setImgHeight(height);
            positionInfo.setPositionX(llx);
            positionInfo.setPositionY(lly);
            positionInfo.setPageNo(pdfSignKeyWordCoordinate.getSignaturePage());
            positionInfoList.add(positionInfo);
        }
        return positionInfoList;
    }
}
