/*
 * Turns a flat string map into UTF-8 request body bytes in JSON, XML or URL-encoded form layout.
 */
package com.welvatro.utils;

import cn.hutool.core.util.XmlUtil;
import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 请求体参数编码
 */
public class ParameterHelper {

    private static final String ENCODING = "UTF-8";

    /**
     * 参数编码为 JSON 对象
     */
    public static byte[] getJsonData(Map<String, String> params) {
        // Values are strings, so {a=1} becomes {"a":"1"}.
        return JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 参数编码为 XML，每个参数一个元素
     */
    public static byte[] getXmlData(Map<String, String> params) {
        // Elements follow the declaration as siblings with no enclosing root, in the map's
        // iteration order.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys are written unescaped and so must already be valid element names; only values
            // are escaped, so a&b becomes a&amp;b.
            xml.append('<').append(entry.getKey()).append('>')
                    .append(XmlUtil.escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 参数编码为表单 k=v&amp;k=v（UTF-8 URL 编码）
     */
    public static byte[] getFormData(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Puts & only between pairs, so {a=1, b=x y} gives a=1&b=x+y, and an empty map gives
            // an empty body.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), ENCODING));
        }
        return form.toString().getBytes(ENCODING);
    }
}
