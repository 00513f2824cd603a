/*
 * Turns a JSON response body into a flat string map with fastjson. An object gives one entry per
 * top-level key, and an array is stored whole under componentsName. Text that does not parse, or a
 * top-level scalar, raises ClientException with SDK_INVALID_SERVER_RESPONSE.
 */
package com.welvatro.reader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.welvatro.exceptions.ClientException;
import com.welvatro.exceptions.ErrorCodeConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 响应解析：顶层的每个键对应一项，字符串值原样，其他值为 JSON 文本；顶层是数组时以 componentsName 为键
 */
public class JsonReader implements Reader {

    @Override
    public Map<String, String> read(String content, String componentsName) throws ClientException {
        Object json;
        try {
            json = JSON.parse(content);
        } catch (JSONException e) {
            throw new ClientException(ErrorCodeConstant.SDK_INVALID_SERVER_RESPONSE, "服务器响应不是合法的JSON: " + content, e);
        }
        Map<String, String> result = new HashMap<String, String>();
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) json).entrySet()) {
                Object value = entry.getValue();
                // Strings and nulls are kept as they are; other values are serialized again, so
                // {"a":1,"b":{"c":2}} gives a as 1 and b as {"c":2}.
                result.put(entry.getKey(), value == null || value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        } else if (json instanceof JSONArray) {
            // The original response text is stored, not a serialized copy of it.
            result.put(componentsName, content);
        } else {
            // Top-level scalars such as 42 or "ok" land here.
            throw new ClientException(ErrorCodeConstant.SDK_INVALID_SERVER_RESPONSE, "服务器响应不是合法的JSON: " + content);
        }
        return result;
    }

    @Override
    public Map<String, String> readForHideArrayItem(String content, String componentsName) throws ClientException {
        // Array items are not hidden; this behaves exactly like read.
        return read(content, componentsName);
    }
}
