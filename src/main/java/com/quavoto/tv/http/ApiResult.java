/*
 * Holds a reply's code, message and payload, and parses reply text into one. parse reads the three
 * top-level keys, converts data to the requested type with Gson, and substitutes defaults when a
 * key is missing or null. isSuccess then decides the outcome from code alone.
 */
package com.quavoto.tv.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/** 接口回复的外层 {code, msg, data}；code 为 0 或 200 表示成功。 */
public class ApiResult<T> {
    public final int code;
    public final String msg;
    public final T data;

    public ApiResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    /** 解析回复文本；data 按 dataType 转换，dataType 为 String 时交出原文（JSON 字符串取其值，其他取 JSON 文本）。 */
    public static <T> ApiResult<T> parse(Gson gson, String text, Type dataType) {
        // Throws when the text is not a JSON object.
        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
        JsonElement c = o.get("code"), m = o.get("msg"), d = o.get("data");
        Object data = null;
        if (d != null && !d.isJsonNull()) {
            // Example: for String, data "abc" gives abc without quotes, and data {"a":1} gives the
            // text {"a":1}.
            if (dataType == String.class) data = d.isJsonPrimitive() ? d.getAsString() : d.toString();
            else data = gson.fromJson(d, dataType);
        }
        @SuppressWarnings("unchecked") T t = (T) data;
        // A missing or null code becomes -1, which isSuccess treats as failure; a missing or null
        // msg becomes an empty string.
        return new ApiResult<>(c == null || c.isJsonNull() ? -1 : c.getAsInt(), m == null || m.isJsonNull() ? "" : m.getAsString(), t);
    }
}
