/*
 * Forwards to the httprequest provider, so both packages hand out the same cached HttpApiService.
 */
package com.quavoto.tv.http;

/** 与 com.quavoto.tv.httprequest.HttpApiServiceProvider 是同一个服务（同一个 Retrofit 接口 HttpApiService）。 */
public class HttpApiServiceProvider {

    public static com.quavoto.tv.httprequest.HttpApiServiceProvider getInstance() {
        return com.quavoto.tv.httprequest.HttpApiServiceProvider.getInstance();
    }
}
