/*
 * Recognises SVG bytes and reports a drawing's width and height in pixels. isSvg first compares a
 * text prefix and otherwise tries a full Batik parse. getSvgSize parses with the same Batik
 * factory setup, reads the root element's width and height, and converts them with toPixels, using
 * the viewBox instead when a size is a percentage.
 */
package com.velvivan.utils;

import com.velvivan.domain.SealSize;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGLength;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * @title SVG 工具类
 * @description SVG 格式检测与尺寸获取
 **/
public class ISvgUtil {


    /**
     * Prefix compared against the trimmed, lower-cased text in isSvg.
     */
    private static final String SVG_TAG = "</svg";
    /**
     * 判断 svg 的方式
     * 方式1：字节判断是否以 svg 结束标签特征开头
     * 方式2：尝试转成 org.w3c.dom.svg.SVGDocument 如果有异常，就不是 SVG 图片
     * @param data svg 字节
     * @return 是否是 svg
     */
    public static boolean isSvg(byte[] data)
    {
        String content = new String(data, StandardCharsets.UTF_8);
        // Trimming and lower-casing let leading whitespace and case differences still match
        // SVG_TAG; on a match no parse happens.
        if (content.trim().toLowerCase().startsWith( SVG_TAG ))
            return true;

        // Any parse exception means the data is not SVG. The parsed document is discarded, so a
        // valid SVG is parsed here and again in getSvgSize.
        try
        {
            getSvgDocumentFromData(data);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static SealSize  getSvgSize(byte[] svgData) throws Exception {
        String parser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);
        // A null URI is passed because the data comes from memory; parse errors propagate to the
        // caller.
        SVGDocument svgDoc = (SVGDocument) factory.createDocument(null, new ByteArrayInputStream(svgData));
        SVGSVGElement root = (SVGSVGElement) svgDoc.getDocumentElement();

        // 宽高为百分比（未写宽高即 100%）时没有固定尺寸，取 viewBox 的宽高
        float width = root.getWidth().getBaseVal().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE ? root.getViewBox().getBaseVal().getWidth()
                : toPixels(root.getWidth().getBaseVal().getValueInSpecifiedUnits(), root.getWidth().getBaseVal().getUnitType());
        // Height follows the same rule as width: height="20mm" gives 20 × 3.7795277 ≈ 75.59 px,
        // while height="100%" takes the viewBox height.
        float height = root.getHeight().getBaseVal().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE ? root.getViewBox().getBaseVal().getHeight()
                : toPixels(root.getHeight().getBaseVal().getValueInSpecifiedUnits(), root.getHeight().getBaseVal().getUnitType());

        // The sizes stay floats here; ImageDivider casts them to int.
        SealSize sealSize = new SealSize();
        sealSize.setWidth(width);
        sealSize.setHeight(height);

        return sealSize;
    }

    private static SVGDocument getSvgDocumentFromData(byte[] svgData) throws Exception
    {
        String parser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);
        return (SVGDocument) factory.createDocument(null, new ByteArrayInputStream(svgData));
    }

    /**
     * Converts a length to pixels at 96 per inch: cm uses 96/2.54, mm a tenth of that, pt uses
     * 96/72, and pc is 12 pt, so 12pt gives 16 px. Units such as em, ex or percentage reach the
     * default branch and throw.
     */
    public static float toPixels(float value, short unitType) {
        switch (unitType)
        {
            case SVGLength.SVG_LENGTHTYPE_NUMBER: // 无单位即用户单位，等同像素
            case SVGLength.SVG_LENGTHTYPE_PX:
                return value;
            case SVGLength.SVG_LENGTHTYPE_CM:
                return value * 37.795277f; // 1 cm = 37.795277 pixels (approx.)
            case SVGLength.SVG_LENGTHTYPE_MM:
                return value * 3.7795277f; // 1 mm = 3.7795277 pixels (approx.)
            case SVGLength.SVG_LENGTHTYPE_IN:
                return value * 96f; // 1 inch = 96 pixels (typical)
            case SVGLength.SVG_LENGTHTYPE_PT:
                return value * (96f / 72f); // 1 point = 1/72 inch
            case SVGLength.SVG_LENGTHTYPE_PC:
                return value * 16f; // 1 pica = 16 pixels
            default:
                throw new IllegalArgumentException("Unsupported unit type: " + unitType);
        }
    }

}
