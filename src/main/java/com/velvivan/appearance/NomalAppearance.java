package com.velvivan.appearance;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 单页、多页签署章相关参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NomalAppearance extends AbstractAppearance {
    /** 签章页码(从1开始计数) */
    private int[] pagesNums;
}
