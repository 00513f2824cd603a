package com.welvatro.reader;

import com.welvatro.exceptions.ClientException;

import java.util.Map;

/**
 * Turns a response body into flat string pairs; ReaderFactory only returns JsonReader.
 */
public interface Reader {
    /**
     * 解析请求回来的内容，转为Map后输出
     * @param content 要解析的字符串
     * @param componentsName fastJson解析json数组时指定的名称
     * @return 解析结果
     * @throws ClientException
     */
    Map<String, String> read(String content, String componentsName) throws ClientException;

    Map<String, String> readForHideArrayItem(String content, String componentsName) throws ClientException;
}
