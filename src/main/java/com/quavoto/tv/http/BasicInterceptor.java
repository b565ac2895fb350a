/*
 * OkHttp interceptor that copies each outgoing request and sets fixed version, app id and platform
 * headers. It also adds a bearer token header when the shared preferences report a login and hold
 * a non-empty token.
 */
package com.quavoto.tv.http;

import android.text.TextUtils;

import com.quavoto.tv.manager.AppInfoSPManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** 给每个请求加公共请求头：版本、AppId、平台，已登录时加 Authorization: Bearer &lt;token&gt;。 */
public class BasicInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("ver", "1.2.0")
                .header("AppId", "video2018")
                .header("platform", "Android");
        AppInfoSPManager sp = AppInfoSPManager.getInstance();
        // header() replaces rather than appends, so a request that already carried Authorization
        // gets the stored token instead; when logged out or when the token is empty, no
        // Authorization header is added.
        if (sp.isLogined() && !TextUtils.isEmpty(sp.getUsertoken())) {
            builder.header("Authorization", "Bearer " + sp.getUsertoken());
        }
        return chain.proceed(builder.build());
    }
}
