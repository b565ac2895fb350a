/*
 * Callback-based HTTP client beside the Retrofit services. get and playVideoPost build OkHttp
 * requests against the API or play root, and call enqueues them. On a response, call picks the
 * target type for data, parses the body through ApiResult.parse and reports the outcome to the
 * callback. The OkHttp client and Gson instance are shared by all requests through the singleton.
 */
package com.quavoto.tv.httprequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavoto.tv.http.ApiResult;
import com.quavoto.tv.http.BasicInterceptor;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 回调式接口客户端。回复 {code, msg, data} 的 data 按 cls 解析（data 为数组时解析成 List），
 * 回调的类型参数为 String 时交出 data 原文。回调在网络线程上调用。
 */
public class HttpAPI {
    private static final HttpAPI INSTANCE = new HttpAPI();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new BasicInterceptor()).connectTimeout(10, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();

    public static HttpAPI getInstance() {
        return INSTANCE;
    }

    /** GET 接口根地址下的 path（"/" 开头则相对主机），params 为查询参数（可为 null）。 */
    public <T> void get(String path, Map<String, String> params, Class<?> cls, HttpRequestCallBack<T> callBack) {
        // resolve follows URL rules: with root ".../base/", "app/x" gives ".../base/app/x", while
        // "/app/x" replaces the whole path and drops the base segment.
        HttpUrl.Builder url = HttpUrl.get(Config.getHttpDomain()).resolve(path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with null values are skipped, so the parameter is left out rather than
                // sent as the text "null".
                if (e.getValue() != null) url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        call(new Request.Builder().url(url.build()).get().build(), cls, callBack);
    }

    /** POST 到播放地址服务器（path 通常只是查询串），body 以 JSON 发送，sign 和 timestamp 放在请求头。 */
    public <T> void playVideoPost(String path, HashMap<String, String> body, Class<?> cls, String sign, String timestamp, HttpRequestCallBack<T> callBack) {
        // The body map is serialized by Gson into a JSON object. sign and timestamp go as headers,
        // not in the body.
        Request request = new Request.Builder().url(HttpUrl.get(Config.getHttpPlay()).resolve(path))
                .header("sign", sign).header("timestamp", timestamp)
                .post(RequestBody.create(JSON, gson.toJson(body))).build();
        call(request, cls, callBack);
    }

    private <T> void call(Request request, final Class<?> cls, final HttpRequestCallBack<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ApiResult<T> result = null;
                try {
                    String text = response.body().string();
                    // A non-2xx status leaves result null, which the code below reports as
                    // onFailure with the HTTP status code and reason phrase.
                    if (response.isSuccessful()) {
                        Type type = cls;
                        // A callback declared on String receives data as text, so String.class is
                        // passed to ApiResult.parse instead of cls.
                        if (wantsString(callBack)) {
                            type = String.class;
                        } else {
                            // Peeks at the data field: a JSON array switches the type to
                            // List<cls>, so cls = Ad.class with an array parses to List<Ad>. An
                            // object, or missing data, keeps cls. A body that is not a JSON object
                            // throws and ends in onException.
                            JsonElement data = JsonParser.parseString(text).getAsJsonObject().get("data");
                            if (data != null && data.isJsonArray()) type = TypeToken.getParameterized(List.class, cls).getType();
                        }
                        result = ApiResult.parse(gson, text, type);
                    }
                } catch (Exception e) {
                    callBack.onException(e);
                    return;
                } finally {
                    // Closed on every path; the parsed result, status code and message are already
                    // in memory, so the callbacks below still work.
                    response.close();
                }
                // If onException already ran, the return above skips this, so each response
                // reaches just one callback method.
                if (result == null) callBack.onFailure(response.code(), response.message());
                else if (result.isSuccess()) callBack.onSuccess(result.data, result.msg);
                else callBack.onFailure(result.code, result.msg);
            }
        });
    }

    /** 回调是否声明为 HttpRequestCallBack&lt;String&gt;。 */
    private static boolean wantsString(Object callBack) {
        // Only interfaces declared directly on the callback's class are checked; an anonymous new
        // HttpRequestCallBack<String>() matches. A raw declaration or a type variable yields
        // false, and data is then parsed with cls.
        for (Type t : callBack.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == HttpRequestCallBack.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0] == String.class;
            }
        }
        return false;
    }
}
