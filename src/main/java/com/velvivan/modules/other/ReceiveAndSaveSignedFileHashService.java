/*
 * Computes SM3 digests of a file before and after stamping and returns both as lowercase hex so
 * they can be compared or recorded. The unsigned file is hashed first, so a missing unsigned file
 * fails before the signed one is read.
 */
package com.velvivan.modules.other;

import cn.hutool.core.io.FileUtil;

import com.velvivan.api.R;
import com.velvivan.enums.AlgorithmEnum;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.modules.other.param.ReceiveAndSaveSignedFilePathDTO;
import com.velvivan.modules.other.result.ReceiveAndSaveSignedFileHashVO;
import com.velvivan.utils.GBTSignatureUtil;

import org.apache.commons.codec.binary.Hex;

/**
 * 计算签章前后文件的SM3摘要
 */
public class ReceiveAndSaveSignedFileHashService {

    public static R<ReceiveAndSaveSignedFileHashVO> getFileHash(ReceiveAndSaveSignedFilePathDTO dto) {
        ReceiveAndSaveSignedFileHashVO vo = new ReceiveAndSaveSignedFileHashVO();
        vo.setAwaitingSignatureFileHash(sm3Hex(dto.getAwaitingSignatureFilePath()));
        vo.setSignatureFileHash(sm3Hex(dto.getSignatureFilePath()));
        return R.data(vo);
    }

    private static String sm3Hex(String path) {
        if (!FileUtil.isFile(path)) {
            throw new ServiceException(ResultCode.ERROR_FILE_NOT_FOUND, "文件不存在：" + path);
        }
        // The whole file is read into memory before hashing, so memory use grows with file size.
        return Hex.encodeHexString(GBTSignatureUtil.buildSignDataDigest(FileUtil.readBytes(path), AlgorithmEnum.SM3));
    }
}
