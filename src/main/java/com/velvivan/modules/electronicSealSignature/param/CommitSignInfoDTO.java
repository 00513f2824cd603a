package com.velvivan.modules.electronicSealSignature.param;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 签署信息
 */
@Data
public class CommitSignInfoDTO {
    /** 签章类型：1 普通章，2 骑缝章 */
    @NotBlank(message = "签章类型不能为空")
    private String signatureType;
    /** 签章页码，如 "1-3,5"，"0" 为全部页 */
    @NotBlank(message = "签章页码不能为空")
    private String page;
    /** 横坐标 */
    private float x;
    /** 纵坐标 */
    private float y;
    /** 关键字 */
    private String keyword;
}
