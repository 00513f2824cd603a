/*
 * Mutable holder for one image's page, bytes, zero-default offsets and rectangle.
 */
package com.velvivan.domain;

import com.itextpdf.kernel.geom.Rectangle;

public class SubImage {
    public int page;
    public byte[] data;
    public float xOffset = 0;
    public float yOffset = 0;
    public Rectangle imageRect;
}
