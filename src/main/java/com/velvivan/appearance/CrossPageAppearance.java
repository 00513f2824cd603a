package com.velvivan.appearance;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @packageName: com.velvivan.appearance
 * @className: CrossPageAppearance
 * @description: 跨页签署章相关参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CrossPageAppearance extends AbstractAppearance{
    /**
     * 起始页（例：起始页为1或2即从第1或2页开始，终止页为第3或4页，自动取中间的偶数页，无中间偶数页
     * 则取终止页前一页作为跨页页面。）
     */
    private Integer startPage;

    /**
     * 终止页
     */
    private Integer endPage;

    /**
     * 是否移动跨页章偏移（若跨页章签名核对异常，可尝试传true，移动后再签名。）
     */
    private boolean isMoveCrossPos = false;

    /**
     * 骑缝章签名位至顶端距离（若isMoveCrossPos为true，可加入偏移值并微调，调整章位置）
     */
    private float signOffsetX = 0;

    /**
     * 骑缝章签名位至右侧边距（若isMoveCrossPos为true，可加入偏移值并微调，调整章位置）
     */
    private float signOffsetY = 0;

    /**
     * 首页骑缝印截取宽度百分比
     */
    private float firstPagePercent = 0;

    /**
     * 尾页骑缝印截取宽度百分比
     */
    private float lastPagePercent = 0;
}
