/*
 * PDF checks and path preparation: opening a PDF to confirm it reads, detecting whether it holds
 * signatures, and turning a path into a File after handling its parent folder. Both PDF checks
 * close the document through try-with-resources, log the cause and rethrow any failure as a
 * file-error ServiceException.
 */
package com.velvivan.utils;

import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.signatures.SignatureUtil;

import java.io.File;

import lombok.extern.slf4j.Slf4j;

/**
 * 文件工具
 */
@Slf4j
public class IFileUtil {

    /**
     * 校验PDF文件可读，否则抛出文件错误
     */
    public static void verifyPdfUsable(String path) {
        try (PdfDocument pdfDoc = new PdfDocument(new PdfReader(path))) {
            log.info("PDF文件可用，页数：{}", pdfDoc.getNumberOfPages());
        } catch (Exception e) {
            log.error("PDF文件不可用--{}", path, e);
            throw new ServiceException(ResultCode.ERROR_FILE, "PDF文件不可用");
        }
    }

    /**
     * PDF文件是否含有签名
     */
    public static boolean isHasSignature(String path) {
        try (PdfDocument pdfDoc = new PdfDocument(new PdfReader(path))) {
            // getSignatureNames lists only signed signature fields, so a PDF with only empty
            // signature fields counts as unsigned.
            return !new SignatureUtil(pdfDoc).getSignatureNames().isEmpty();
        } catch (Exception e) {
            log.error("读取PDF签名异常--{}", path, e);
            throw new ServiceException(ResultCode.ERROR_FILE, "PDF文件不可用");
        }
    }

    /**
     * 路径转为文件，并确保其所在文件夹存在
     */
    public static File filePathToFile(String path) {
        File file = new File(path);
        // getAbsoluteFile lets a bare file name resolve to the working directory instead of giving
        // a null parent.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            FilePathUtil.exists(parent.getPath());
        }
        return file;
    }
}
