/*
 * Builds a Retrofit HttpApiService against the play server root and caches it on the singleton. It
 * rebuilds only when Config.getHttpPlay() returns a different root than the one the cache was
 * built for. Every rebuild reuses the one OkHttp client with BasicInterceptor and a 10-second
 * connect timeout.
 */
package com.quavoto.tv.http;

import com.quavoto.tv.httprequest.HttpApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** 播放地址服务器（Config.getHttpPlay()）上的 HttpApiService；播放地址变化后重建。 */
public class HttpPlayServiceProvider {
    private static final HttpPlayServiceProvider INSTANCE = new HttpPlayServiceProvider();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new BasicInterceptor()).connectTimeout(10, TimeUnit.SECONDS).build();
    private String baseUrl;
    private HttpApiService service;

    public static HttpPlayServiceProvider getInstance() {
        return INSTANCE;
    }

    public synchronized HttpApiService provideApiService() {
        String base = Config.getHttpPlay();
        // The root is re-read on each call; an equal root reuses the service, and a changed play
        // address takes effect on the next call. synchronized keeps service and baseUrl consistent
        // with each other.
        if (service == null || !base.equals(baseUrl)) {
            service = new Retrofit.Builder().baseUrl(base).client(client)
                    .addConverterFactory(new ResponseConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(HttpApiService.class);
            baseUrl = base;
        }
        return service;
    }
}
