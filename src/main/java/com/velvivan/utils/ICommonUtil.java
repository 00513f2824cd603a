/*
 * Static helpers for a fixed two-second pause and for expanding a page list that contains ranges
 * into single page numbers.
 */
package com.velvivan.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 通用工具类
 * @description 休眠与页码解析
 **/
public class ICommonUtil {

    /**
     * sleep 2 second
     */
    public static void sleep()  {
        // An interruption ends the pause early, and the thread's interrupt flag is set again so
        // callers can still see it.
        try {
            Thread.sleep(2000);
        }catch (Exception e){
            // 保留中断标记
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 将传入的页码字符串 pages 解析成连续的页码字符串。
     * 例如，页码字符串 "1-3" 将被解析成 "1,2,3"。
     * 页码字符串 "1,2,3" 将被解析成 "1,2,3"。
     *
     * @param pages 页码字符串
     * @return 解析后的页码字符串
     */
    public static String parsePages(String pages) {
        List<String> pageList = new ArrayList<>();

        String[] pageArray = pages.split(",");
        for (String pageStr : pageArray) {
            // Entries without '-' are kept as written, with no trimming or number check. For
            // example, "1-3,5" expands the range and keeps "5", giving "1,2,3,5".
            if (!pageStr.contains("-")) {
                pageList.add(pageStr);
            }
            else {
                String[] continuousPage = pageStr.split("-");
                // Only the first two pieces of the split are used. A non-numeric piece throws
                // NumberFormatException, a range whose start exceeds its end adds nothing, and
                // duplicates and order are kept as given.
                int startPage = Integer.parseInt(continuousPage[0]);
                int endPage = Integer.parseInt(continuousPage[1]);

                for (int j = startPage; j <= endPage; j++) {
                    pageList.add(String.valueOf(j));
                }
            }
        }
        String newPages = String.join(",", pageList);
        return newPages;
    }
}
