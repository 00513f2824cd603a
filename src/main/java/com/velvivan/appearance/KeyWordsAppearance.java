package com.velvivan.appearance;

import com.velvivan.domain.KeyWordsCoordinate;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @packageName: com.velvivan.appearance
 * @className: KeyWordsAppearance
 * @description: 关键字签署章相关参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KeyWordsAppearance extends AbstractAppearance {
    /**
     * 设置关键字坐标
     */
    private List<KeyWordsCoordinate> keyWordsCoordinate;
}
