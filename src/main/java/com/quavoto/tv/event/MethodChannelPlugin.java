/*
 * Answers four named calls locally instead of sending them across the channel: invokeMethod takes
 * the pipe-joined string argument, picks a handler by method name and hands its result, an error
 * or not-implemented to reply. firstOpen keeps its state in private SharedPreferences, plays and
 * url both strip the reply envelope through unwrap, and sign rebuilds the JSON body and hashes it
 * with md5. Every answer, errors included, reaches the Result later on the main looper, never
 * inside the call.
 */
package com.quavoto.tv.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * 与 Flutter 端通信的通道。Dart 端不在代码中，这里用 Java 给出它的四个回答，
 * 不加密、不用密钥，与桩服务器约定的都是明文 JSON：
 * <ul>
 * <li>firstOpen "url|秒|版本|apk路径|x|y|播放域名" → Boolean：本机第一次打开为 true（首次时间存在 prefs）。</li>
 * <li>plays "videoId|选集接口的回复" → VideoDetailPlayResult 的 JSON 文本（回复信封的 data）。</li>
 * <li>sign "播放地址|秒|版本|apk路径|x|y|SendToFlutterBean JSON|播放域名" → "body|sign"：body 是那段 JSON
 * （其中的 '|' 写成 \u007c，分隔符因此唯一），sign 是 (秒 + body) 的 MD5 十六进制，服务器按同法校验。</li>
 * <li>url "播放地址|秒|版本|apk路径|x|y|解析接口的回复" → ParsedVideoUrlList 的 JSON 文本（回复信封的 data）。</li>
 * </ul>
 * 与 Flutter 一样，回答总在主线程异步送达。
 */
public class MethodChannelPlugin extends MethodChannel {

    public static final String CHANNEL = "com.quavoto.tv/native";
    private static final String PREFS = "flutter_channel";

    private final Context context;

    private MethodChannelPlugin(Context context, BinaryMessenger messenger) {
        super(messenger, CHANNEL);
        this.context = context.getApplicationContext();
    }

    public static MethodChannelPlugin registerWith(Context context, BinaryMessenger messenger) {
        return new MethodChannelPlugin(context, messenger);
    }

    @Override
    public void invokeMethod(String method, Object arguments, Result callback) {
        Object answer;
        try {
            String args = arguments == null ? null : arguments.toString();
            if (args == null) throw new IllegalArgumentException("参数为空");
            if ("firstOpen".equals(method)) {
                // Field 1 is the seconds value; at least 7 fields are required, so u|120|v|p|x|y|d
                // gives 120.
                answer = firstOpen(field(args, 1, 7));
            } else if ("plays".equals(method)) {
                // Splits at the first pipe only, so pipes inside the reply JSON stay in it.
                int i = args.indexOf('|');
                if (i < 0) throw new IllegalArgumentException("参数格式错误");
                answer = plays(args.substring(0, i), args.substring(i + 1));
            } else if ("sign".equals(method)) {
                answer = sign(args);
            } else if ("url".equals(method)) {
                answer = unwrap(field(args, 6, 7));
            } else {
                // An unknown method name gets notImplemented, not an error.
                reply(callback, null, null, true);
                return;
            }
        } catch (Exception e) {
            // Any exception, including JSON and number parse errors, becomes an error reply
            // prefixed with the method name.
            reply(callback, null, method + ": " + e.getMessage(), false);
            return;
        }
        reply(callback, answer, null, false);
    }

    /** Field n (0-based) of a pipe-joined string of at least min fields; the 7th takes the rest. */
    private static String field(String args, int n, int min) {
        // Limit 7 keeps the seventh piece whole: a|b|c|d|e|f|g|h gives parts[6] = g|h.
        String[] parts = args.split("\\|", 7);
        if (parts.length < min) throw new IllegalArgumentException("参数格式错误");
        return parts[n];
    }

    private boolean firstOpen(String seconds) {
        // Parsed before the prefs check, so a non-number fails every call, not only the first.
        long now = Long.parseLong(seconds);
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once the key exists the answer stays false; the first stored time is never overwritten.
        if (sp.contains("first_open")) return false;
        sp.edit().putLong("first_open", now).apply();
        return true;
    }

    private static String plays(String videoId, String reply) {
        String data = unwrap(reply);
        JsonObject result = JsonParser.parseString(data).getAsJsonObject();
        if (result.has("videoId") && !result.get("videoId").getAsString().equals(videoId)) {
            throw new IllegalStateException("选集与视频不符");
        }
        return data;
    }

    private static String sign(String args) {
        String[] head = args.split("\\|", 7);
        // head[6] holds the JSON and then the domain after its last pipe; fewer than 7 parts, or
        // no pipe there, is a format error.
        int last = head.length < 7 ? -1 : head[6].lastIndexOf('|');
        if (last < 0) throw new IllegalArgumentException("参数格式错误");
        String json = head[6].substring(0, last);
        // Parsed only to reject text that is not a JSON object; the result is discarded.
        JsonParser.parseString(json).getAsJsonObject();
        // Each pipe becomes the six characters backslash-u007c, so the separator added next is the
        // only pipe in the answer.
        String body = json.replace("|", "\\u007c");
        // The signed text is the seconds followed directly by the body: seconds 120 and body {}
        // hash the string 120{}.
        return body + "|" + md5(head[1] + body);
    }

    /** The data of a {code,msg,data} reply as JSON text; a reply without envelope is taken whole. */
    private static String unwrap(String reply) {
        JsonElement e = JsonParser.parseString(reply);
        // Only an object with both code and data counts as an envelope; any other JSON is taken as
        // the data itself.
        if (e.isJsonObject() && e.getAsJsonObject().has("code") && e.getAsJsonObject().has("data")) {
            JsonObject o = e.getAsJsonObject();
            // Any code other than 200 fails with msg, or with a default text.
            if (o.get("code").getAsInt() != 200) throw new IllegalStateException(o.has("msg") ? o.get("msg").getAsString() : "请求失败");
            e = o.get("data");
        }
        // String data is returned without quotes; other primitives are returned as their text.
        if (e.isJsonPrimitive()) return e.getAsString();
        if (e.isJsonNull()) throw new IllegalStateException("没有数据");
        return e.toString();
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // b & 0xff maps each byte to 0..255, so %02x writes two lowercase hex digits; 16 bytes
            // give 32 characters.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(final Result callback, final Object answer, final String error, final boolean notImplemented) {
        if (callback == null) return;
        // Posted even when already on the main thread, so the callback never runs inside
        // invokeMethod.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // notImplemented takes precedence over error, and error over success.
                if (notImplemented) callback.notImplemented();
                else if (error != null) callback.error("error", error, null);
                else callback.success(answer);
            }
        });
    }
}
