/*
 * Creates one HttpApiService from RetrofitManager on the first request and returns it from then
 * on. synchronized stops two threads from creating it twice. Unlike the play provider, it does not
 * rebuild the service when the API root changes.
 */
package com.quavoto.tv.httprequest;

/** 提供接口服务 HttpApiService（由 RetrofitManager 创建，整个进程一个）。 */
public class HttpApiServiceProvider {
    private static final HttpApiServiceProvider INSTANCE = new HttpApiServiceProvider();
    private HttpApiService service;

    public static HttpApiServiceProvider getInstance() {
        return INSTANCE;
    }

    public synchronized HttpApiService provideApiService() {
        if (service == null) service = RetrofitManager.getInstance().create(HttpApiService.class);
        return service;
    }
}
