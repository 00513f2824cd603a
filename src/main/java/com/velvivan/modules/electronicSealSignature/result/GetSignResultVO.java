package com.velvivan.modules.electronicSealSignature.result;

import lombok.Builder;
import lombok.Data;

/**
 * 签章结果
 */
@Builder
@Data
public class GetSignResultVO {
    /** 签章状态：20 成功，30 失败 */
    private String signStatus;
}
