/*
 * Receives text chunks from iText's content parser and records the render info of glyphs that
 * complete or end the configured keyword. Each chunk's text is appended to pdfStr. Once pdfStr
 * contains the keyword, the chunk's characters are scanned, hits go into textRender, and
 * hasCompleted is set. pdfStr is emptied only after a match, so text can build up across chunks
 * and across successive processContent calls until the keyword appears. Callers must set the
 * keyword before parsing and, between pages, must clear hasCompleted and replace textRender,
 * because the listener never resets them itself.
 */
package com.velvivan.utils.pdf;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PdfRenderListener implements RenderListener {

    /**
     * @////是否找到关键字
     */
    private boolean hasCompleted = false;

    /**
     * @////关键字
     */
    private String keyWord = null;

    /**
     * @////pdf文档字符集合
     */
    private List<TextRenderInfo> textRender = new CopyOnWriteArrayList<TextRenderInfo>();

    /**
     * @////pdf文档字符集合
     */
    private StringBuffer pdfStr = new StringBuffer();

    /**
     * @////判断是否拼接
     */
    private boolean isAppend = true;
    @Override
    public void renderText(TextRenderInfo renderInfo) {
        if (isAppend) {
            pdfStr.append(renderInfo.getText());
        }

        // A null keyword makes indexOf throw, so setKeyWord must be called before any parsing.
        int q = pdfStr.indexOf(keyWord);
        if (q == -1) {
            return;
        }
        // Clearing pdfStr at the end of the body makes the next indexOf return -1, so this body
        // runs once for each chunk that completes a match.
        while (q != -1) {
            StringBuffer tempKeyword = new StringBuffer();
            // Characters are accumulated one by one; the glyph at which the accumulated text first
            // contains the keyword is the keyword's last character, and that glyph is the one
            // recorded.
            List<TextRenderInfo> textRenderInfoList = renderInfo.getCharacterRenderInfos();
            for (TextRenderInfo textRenderInfo : textRenderInfoList) {
                tempKeyword.append(textRenderInfo.getText());

                if (tempKeyword.indexOf(keyWord) != -1) {
                    textRender.add(textRenderInfo);
                    //查找到关键字
                    hasCompleted = true;
                    //关键字置空
                    tempKeyword.setLength(0);
                } else {
                    // The chunk may hold only the keyword's tail when the keyword spans chunks:
                    // with keyword "AB" after a chunk "A", the chunk "B" gives tempKeyword "B",
                    // its last character matches, and the suffix check below records the "B"
                    // glyph.
                    char[] chars = keyWord.toCharArray();
                    char[] chars1 = tempKeyword.toString().toCharArray();
                    if (chars.length > 0 && chars1.length > 0) {
                        boolean isTrue = chars1[chars1.length - 1] == chars[chars.length - 1];
                        boolean isExists = false;
                        if (isTrue) {
                            char[] charsTemp = new char[chars.length];
                            int charsTempInt = charsTemp.length - 1;
                            if (chars1.length > charsTemp.length) {
                                // Copies the last keyword-length characters of tempKeyword into
                                // charsTemp, right to left, for an exact comparison with the
                                // keyword.
                                for (int m = chars1.length - 1, p = 0; m > p; m--) {
                                    charsTemp[charsTempInt] = chars1[m];
                                    charsTempInt--;
                                    if (charsTempInt < 0) {
                                        break;
                                    }
                                }
                                if (Arrays.equals(chars, charsTemp)) {
                                    textRender.add(textRenderInfo);
                                }
                            } else {
                                // Compares the keyword and tempKeyword backwards from their ends;
                                // index 0 of the keyword is never compared, so a one-character
                                // keyword leaves isExists false.
                                int charsLength = chars1.length - 1;
                                for (int m = chars.length - 1, p = 0; m > p; m--) {
                                    // 已取字符须与关键字末尾逐个相同
                                    isExists = chars[m] == chars1[charsLength];
                                    if (!isExists) {
                                        break;
                                    }
                                    charsLength--;
                                    if (charsLength < 0) {
                                        break;
                                    }
                                }
                                if (isExists) {
                                    textRender.add(textRenderInfo);
                                }
                            }
                            //查找到关键字
                            hasCompleted = true;
                            // Once the last characters match, hasCompleted is set whether or not a
                            // glyph was recorded, and the buffer starts empty again.
                            tempKeyword.setLength(0);
                        }
                    }
                }
            }
            // 未匹配到单个字符时，使用整段文本的渲染信息
            if (textRender.isEmpty()) {
                // This check looks at the whole list, so glyphs recorded from earlier chunks of
                // the same page stop the whole chunk from being added.
                textRender.add(renderInfo);
                //查找到关键字
                hasCompleted = true;
            }
            // 本段文字已逐字查过全部关键字，清空后不再重查
            pdfStr.delete(0, pdfStr.length());
            q = pdfStr.indexOf(keyWord, q + 1);
        }
    }

    public boolean hasCompleted() {
        return hasCompleted;
    }

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void endTextBlock() {
        // Sets the completion flag at the end of any text block while hits are held, which repeats
        // what renderText already set.
        if (!getTextRender().isEmpty()) {
            setHasCompleted(true);
        }
    }

    @Override
    public void renderImage(ImageRenderInfo imageRenderInfo) {

    }

    public void setHasCompleted(final boolean hasCompleted) {
        this.hasCompleted = hasCompleted;
    }

    public void setKeyWord(final String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * PDFTools swaps in a fresh list after copying the hits, so the list it copied from is left
     * untouched.
     */
    public void setTextRender(final List<TextRenderInfo> textRender) {
        this.textRender = textRender;
    }

    public List<TextRenderInfo> getTextRender() {
        return textRender;
    }

    public void setPdfStr(final StringBuffer pdfStr) {
        this.pdfStr = pdfStr;
    }

    public StringBuffer getPdfStr() {
        return pdfStr;
    }
}
