/*
 * Picks a response parser by format. Only JSON yields a JsonReader; any other format, including
 * null, throws IllegalStateException.
 */
package com.welvatro.reader;

import com.welvatro.http.FormatType;

/**
 * 通过解析器的工厂类来获取可以使用的解析器
 */
public class ReaderFactory {
    /**
     * 根据输出的数据格式确定用哪一个解析器
     */
    public static Reader createInstance(FormatType formatType) {
        if (FormatType.JSON == formatType) {
            return new JsonReader();
        } else {
            throw new IllegalStateException("服务器响应的格式类型错误: " + formatType);
        }

    }

}
