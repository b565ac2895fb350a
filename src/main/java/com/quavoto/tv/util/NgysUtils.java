/*
 * Talks to the third-party source. Two public decoders turn Base64 fields into JSON text, and
 * nanguaRequest posts JSON synchronously with a shared OkHttp client. nanguaVideoRequest builds
 * the episode request from the stored login token and the config's base URL and phone type, then
 * sends it through nanguaRequest.
 */
package com.quavoto.tv.util;

import android.util.Base64;

import com.quavoto.tv.bean.ZhiZhangNgBean;
import com.quavoto.tv.manager.AppInfoSPManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 第三方片源（"南瓜"）的请求与配置解码。
 * 没有密码算法，也没有密钥：配置字段 ppEnc 与片源回复的 response_key 都只是
 * UTF-8 JSON 文本的 Base64（这两个字段在协议里必须是一段文本），这里只做 Base64 解码；
 * 请求体是明文 JSON。桩服务器按同样的约定编码。
 */
public class NgysUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * One client for all calls, with shorter timeouts than the playback proxy uses.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /** ppEnc（Base64）→ ZhiZhangNgBean 的 JSON 文本 */
    public static String decryptAppConfig(String ppEnc) {
        return decode(ppEnc);
    }

    /** response_key（Base64）→ NGVideoBean 的 JSON 文本 */
    public static String decryptResponseKeyNew(String responseKey) {
        return decode(responseKey);
    }

    private static String decode(String base64) {
        // null passes through; Base64.DEFAULT tolerates line breaks, and malformed input throws
        // IllegalArgumentException to the caller.
        if (base64 == null) return null;
        return new String(Base64.decode(base64, Base64.DEFAULT), UTF8);
    }

    /**
     * 同步 POST：把参数以 JSON 发到 url，返回回复正文（登录时即 TrueNGTokenBean 的 JSON）；
     * 网络失败返回 null。须在后台线程调用。
     */
    public static String nanguaRequest(String url, com.alibaba.fastjson.JSONObject params, ZhiZhangNgBean config) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, params == null ? "{}" : params.toJSONString()));
        if (config != null && config.getPhone_type() != null) builder.addHeader("phone_type", config.getPhone_type());
        // try-with-resources closes the response. The body is returned whatever the status code,
        // so error pages come back as text too.
        try (Response response = client.newCall(builder.build()).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            MyLog.d("nanguaRequest failed: " + e);
            return null;
        }
    }

    /**
     * 同步取片源的分集地址，返回 NGToekBean 的 JSON（data.response_key）；用启动页登录得到的 token。
     */
    public static String nanguaVideoRequest(String videoId, ZhiZhangNgBean config) {
        // Without a config there is no base URL, so nothing is requested.
        if (config == null) return null;
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("vod_id", videoId);
        // Token and token id are read from AppInfoSPManager at call time, as stored by the earlier
        // login.
        params.put("token", AppInfoSPManager.getInstance().getNGToken());
        params.put("token_id", AppInfoSPManager.getInstance().getNGTokenId());
        params.put("phone_type", config.getPhone_type());
        return nanguaRequest(config.getBase_url() + "/App/Vod/getVideo", params, config);
    }
}
