package com.velvivan.modules.verify.result;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * 电子印章分析
 */
@Data
@SuperBuilder
@NoArgsConstructor
public class SignatureSealVO {
    /** 印章版本 */
    private String version;
    /** 厂商标识 */
    private String vId;
    /** 印章编号 */
    private String esId;
    /** 印章类型 */
    private String type;
    /** 印章名称 */
    private String name;
    /** 证书列表类型 */
    private Integer certListType;
    /** 制作时间 */
    private LocalDateTime createDate;
    /** 有效期起 */
    private LocalDateTime validStart;
    /** 有效期止 */
    private LocalDateTime validEnd;
    /** 图片类型 */
    private String imgType;
    /** 图片宽度 */
    private String imgWidth;
    /** 图片高度 */
    private String imgHeight;
    /** 证书序列号列表 */
    private List<String> certSnList;
    /** 证书摘要列表 */
    private List<String> certHashList;
}
