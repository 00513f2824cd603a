package com.velvivan.domain;

import lombok.Data;

/**
 * 关键字所在页码及坐标
 */
@Data
public class KeyWordsCoordinate {
    /** 页码(从1开始计数) */
    private int page;
    /** 横坐标 */
    private float x;
    /** 纵坐标 */
    private float y;
}
