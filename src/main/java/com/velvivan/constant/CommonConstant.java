/*
 * Shared constants for paths, signing-document status codes, date patterns, logical-delete flags,
 * the JSON content type and logging header names; the status codes mark a document as initial
 * (10), requesting a certificate (20) or finished normally (30).
 */
package com.velvivan.constant;

/**
 * @packageName: com.velvivan.constant
 * @className: CommonConstant
 * @description: 通用常量
 */
public interface CommonConstant {

    /**
     * 斜杠
     */
    String SLASH = "/";

    /**
     * 文件后缀分隔符
     */
    String FILE_EXTENSION_SEPARATOR = ".";

    /** 签署文档的初始状态 */
    String STATUS_10 = "10";

    /** 签署文档中间状态（正在申请数字证书） */
    String STATUS_20 = "20";

    /** 签署文档终了状态(正常) */
    String STATUS_30 = "30";

    String INITIALIZE_FAIL_DESC = "文件初始化失败";

    String DATE_FORMAT_PATTERN = "yyyyMMddHHmmss";

    String DATE_FORMAT_YYYYMM = "yyyyMM";

    String OID_PKCS = "1.2.840.113549.1.7.2";

    /**
     * Logical-delete flag, where 0 means kept and 1 means deleted.
     */
    Integer UN_DELETE = 0;
    Integer DELETED = 1;

    String JSON_UTF8 = "application/json;charset=UTF-8";

    //日志链路追踪id信息头
    String TRACE_ID = "traceId";

    String THREAD_ID = "threadId";

    String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";


}
