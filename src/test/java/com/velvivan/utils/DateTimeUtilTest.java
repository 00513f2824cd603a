package com.velvivan.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/** PDF 日期串换算 */
class DateTimeUtilTest {

    @Test
    void convertPdfDateWithYearMonthDayOnly() {
        // PDF 规范允许省略日以后的各部分
        assertEquals(LocalDateTime.of(2024, 1, 2, 0, 0), DateTimeUtil.convertPdfDateToLocalDateTime("D:20240102"));
    }
}
