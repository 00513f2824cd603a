/*
 * Builds paths for stored files, creating the parent directory when needed and throwing a
 * ServiceException when it cannot be created. getDateFilePath and getFileName only build strings
 * and do not touch the disk.
 */
package com.velvivan.utils;

import cn.hutool.core.date.DateUtil;

import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FilePathUtil {
    private static final Logger log = LoggerFactory.getLogger(FilePathUtil.class);


    public static String generateFileMiddleAbsolutePath(String path, String pid, String suffix) {
        // Returns path/middle/pid.suffix; only the middle directory is created, never the file.
        String dirPath = path + File.separator + "middle";

        exists(dirPath);

        dirPath = dirPath + File.separator + pid + "." + suffix;
        return dirPath;
    }

    public static String signatureFileSaveFilePath(String path, String fileName, String suffix) {
        String dirPath = path;

        exists(dirPath);

        dirPath = dirPath + File.separator + fileName + "." + suffix;
        return dirPath;
    }

    public static void exists(String dirPath) {
        File directory = new File(dirPath);
        // A plain file at dirPath also counts as existing, so no directory is made and nothing is
        // thrown.
        if (!directory.exists()) {
            if (directory.mkdirs()) {
                log.info("文件夹创建成功--{}", dirPath);
            } else {
                log.error("文件夹创建失败--{}", dirPath);
                throw new ServiceException(ResultCode.ERROR_FILE_FORBIDDEN, ResultCode.ERROR_FILE_FORBIDDEN.getMessage());
            }
        }
    }

    /**
     * 获取当前日期的年月文件夹和日文件夹的相对路径
     *
     * @return 相对文件路径
     */
    public static String getDateFilePath() {
        Date now = new Date();

        String monthStr = DateUtil.format(now, "yyyyMM");

        // The day is an unpadded int, so on the seventh the result is the yyyyMM folder, a
        // separator, "7" and a trailing separator.
        int day = DateUtil.thisDayOfMonth();

        return monthStr + File.separator + day + File.separator;
    }


    public static String getFileName(String fileNamePrefix, String transactionId, String fileType) {
        StringBuilder fileName = new StringBuilder();
        // Prefix "a", id "t1" and type "pdf" give "a_t1.pdf"; a null prefix gives "t1.pdf".
        if (Objects.nonNull(fileNamePrefix)) {
            fileName.append(fileNamePrefix).append("_");
        }
        fileName.append(transactionId).append(".").append(fileType);
        return fileName.toString();
    }
}
