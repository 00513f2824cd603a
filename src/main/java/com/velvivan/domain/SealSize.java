package com.velvivan.domain;

import lombok.Data;

/**
 * 印章图片尺寸
 */
@Data
public class SealSize {
    /** 宽 */
    private float width;
    /** 高 */
    private float height;
}
