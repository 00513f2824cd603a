/*
 * Treats null and the zero-length string as empty; whitespace counts as content.
 */
package com.welvatro.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
