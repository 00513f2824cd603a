/*
 * Holds the QR-code scan status sent back to callers, filled in one step from the SDK's
 * scanned-status result by convert.
 */
package com.velvivan.modules.electronicSealSignature.result;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.QueryQRCodeScannedStatusResultDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.beans.BeanUtils;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Data
public class GetQrCodeScanStatusVO {
    /** 交易id */
    private String tid;

    /** 扫码状态 */
    private String scannedStatus;

    /** 描述 */
    private String scannedDesc;

    private String token;

    public static GetQrCodeScanStatusVO convert(QueryQRCodeScannedStatusResultDTO resultDTO) {
        GetQrCodeScanStatusVO vo = GetQrCodeScanStatusVO.builder().build();
        // Spring copies each readable source property into the writable property of the same name
        // and assignable type; a field with no such match, such as token if the result has none,
        // stays null.
        BeanUtils.copyProperties(resultDTO,vo);
        return vo;
    }

}
