/*
 * Carries the signing QR code (Base64 image, display text, jump URL and link text) with its
 * transaction id, filled from the SDK's QR-code generation result.
 */
package com.velvivan.modules.electronicSealSignature.result;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GenerateElectronicSealSignatureQRCodeResultDTO;

import lombok.Builder;
import lombok.Data;

import org.springframework.beans.BeanUtils;

@Builder
@Data
public class GetSignQrCodeVO {
    /** 交易id */
    private String tid;
    /** 二维码图片base64 */
    private String qrCodeImageBase64;
    /** 二维码显示文本 */
    private String qrCodeShowText;
    /** 二维码跳转地址 */
    private String qrCodeJumpUrl;
    /** 超链接显示文本 */
    private String hyperLinkText;

    public static GetSignQrCodeVO convert(GenerateElectronicSealSignatureQRCodeResultDTO resultDTO) {
        // The builder starts with every field null, so only properties whose names and types match
        // the result are filled by the copy below.
        GetSignQrCodeVO vo = GetSignQrCodeVO.builder().build();
        BeanUtils.copyProperties(resultDTO,vo);
        return vo;
    }

}
