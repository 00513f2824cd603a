/*
 * Holds the position, page, image and text settings that every stamp appearance shares, with full
 * opacity and 96 dpi as defaults; clone yields a copy that can be moved without touching the
 * original.
 */
package com.velvivan.appearance;

import com.velvivan.utils.ISvgUtil;
import com.itextpdf.io.image.ImageData;
import com.itextpdf.kernel.geom.Rectangle;

import lombok.Data;

/**
 * 印章外观公共参数
 */
@Data
public abstract class AbstractAppearance implements Cloneable {
    /** 签章位置及大小 */
    private Rectangle rectangle;
    /** 签章页码(从1开始计数) */
    private int pageNum;
    /** 签名域名称 */
    private String signFieldName;
    /** 印章图片数据 */
    private byte[] stamperSr;
    /** 印章图片(非svg) */
    private ImageData imageData;
    /** 签章原因 */
    private String reason;
    /** 签章地点 */
    private String location;
    /** 印章透明度 */
    private float transparency = 1f;
    /** 每英寸所含像素点个数 */
    private int dpi = 96;
    /** 坐标是否以页面左上角为原点 */
    private boolean upperLeftCoordinate;

    /**
     * 印章图片是否为svg
     */
    public boolean isSvgImage() {
        // Null bytes mean no image, so the SVG check only runs on real data.
        return stamperSr != null && ISvgUtil.isSvg(stamperSr);
    }

    @Override
    public AbstractAppearance clone() {
        try {
            AbstractAppearance appearance = (AbstractAppearance) super.clone();
            // super.clone is shallow and Rectangle is mutable, so the copy gets its own rectangle;
            // the image bytes and ImageData stay shared between the copies.
            if (rectangle != null) {
                appearance.setRectangle(rectangle.clone());
            }
            return appearance;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected; it is rethrown
            // unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
