/*
 * Plain data holder for one electronic seal of a user; width and height are boxed Float values, so
 * either may be null.
 */
package com.velvivan.modules.electronicSealSignature.result;

import lombok.Data;

@Data
public class GetUserSealsVO {
    /** 电子印章类型*/
    private String sealType;
    /** 电子印章图片Base64*/
    private String sealImageBase64;
    /** 电子印章宽度(横向尺寸)*/
    private Float width;
    /** 电子印章高度(纵向尺寸)*/
    private Float height;
    /** 印章所属类型*/
    private String sealBelongType;
    /** 电子印章下载地址*/
    private String sealUrl;
    /** 电子印章名称*/
    private String sealName;
    /** 印章编号*/
    private String sealSn;

}
