/*
 * Static file-system helpers for creating a folder, copying a folder, saving a copy of a file and
 * probing write access, each returning its result wrapped in R. Missing sources raise a
 * file-not-found ServiceException, while the write probe reports failure as false instead of
 * throwing.
 */
package com.velvivan.modules.other;

import cn.hutool.core.io.FileUtil;

import com.velvivan.api.R;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.modules.other.param.CopyDirDTO;
import com.velvivan.modules.other.param.CreateDirDTO;
import com.velvivan.modules.verify.param.CheckAdminPermissionDTO;
import com.velvivan.modules.verify.param.DownloadFileDTO;
import com.velvivan.utils.FilePathUtil;

import java.io.File;

import lombok.extern.slf4j.Slf4j;

/**
 * 本地文件夹、文件操作
 */
@Slf4j
public class DirService {

    /**
     * 创建文件夹（含上级文件夹），返回其绝对路径
     */
    public static R<String> createDir(CreateDirDTO dto) {
        FilePathUtil.exists(dto.getPath());
        // A relative path is resolved against the process working directory to form the returned
        // absolute path.
        return R.data(new File(dto.getPath()).getAbsolutePath());
    }

    /**
     * 将源文件夹及其内容复制到目标文件夹，返回目标文件夹绝对路径
     */
    public static R<String> copyDir(CopyDirDTO dto) {
        // Checked first, so a missing or non-folder source fails before the target path is
        // touched.
        if (!FileUtil.isDirectory(dto.getSourcePath())) {
            throw new ServiceException(ResultCode.ERROR_FILE_NOT_FOUND, "源文件夹不存在");
        }
        FilePathUtil.exists(dto.getTargetPath());
        // copyContent copies what is inside the source folder into the target rather than nesting
        // the source folder itself; true overwrites files that already exist.
        FileUtil.copyContent(new File(dto.getSourcePath()), new File(dto.getTargetPath()), true);
        log.info("文件夹复制成功--{} -> {}", dto.getSourcePath(), dto.getTargetPath());
        return R.data(new File(dto.getTargetPath()).getAbsolutePath());
    }

    /**
     * 将文件另存到指定位置（目标为已有文件夹时存入其中），返回保存后的文件绝对路径
     */
    public static R<String> downloadFile(DownloadFileDTO dto) {
        if (!FileUtil.isFile(dto.getSourcePath())) {
            throw new ServiceException(ResultCode.ERROR_FILE_NOT_FOUND, "源文件不存在");
        }
        File source = new File(dto.getSourcePath());
        File target = new File(dto.getTargetPath());
        // Example: source /a/x.pdf with /out as an existing folder saves /out/x.pdf; any other
        // target is taken as the file name and overwritten if present.
        if (target.isDirectory()) {
            target = new File(target, source.getName());
        }
        FileUtil.copy(source, target, true);
        log.info("文件保存成功--{}", target.getAbsolutePath());
        return R.data(target.getAbsolutePath());
    }

    /**
     * 当前进程能否在指定文件夹中写入文件
     */
    public static R<Boolean> CheckAdminPermission(CheckAdminPermissionDTO dto) {
        try {
            // Creating and then deleting a uniquely named temp file tests real write access; a
            // missing folder or a denied write ends in the catch and yields false.
            File probe = File.createTempFile("permission", ".tmp", new File(dto.getPath()));
            FileUtil.del(probe);
            return R.data(true);
        } catch (Exception e) {
            log.warn("文件夹无写入权限--{}", dto.getPath());
            return R.data(false);
        }
    }
}
