package com.velvivan.domain;

import lombok.Data;

/**
 * @packageName: com.velvivan.domain
 * @className: PositionInfo
 * @description: pdf签章位置信息
 */
@Data
public class PositionInfo {

    /**
     * 是否跨页章
     */
    private boolean crossPage=false;
    /**
     * 图片宽度
     */
    private float imgWidth;

    /**
     * 图片高度
     */
    private float imgHeight;

    /**
     * 印章横坐标
     */
    private float positionX;

    /**
     * 印章纵坐标
     */
    private float positionY;
    /**
     * 签字页(从1开始计数)
     */
    private int pageNo;
}
