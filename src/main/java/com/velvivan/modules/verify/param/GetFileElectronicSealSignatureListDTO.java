/*
 * Request body with the path of the file to inspect; required non-null.
 */
package com.velvivan.modules.verify.param;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class GetFileElectronicSealSignatureListDTO {
    @NotNull(message = "文件路径不能为空")
    private String path;
}
