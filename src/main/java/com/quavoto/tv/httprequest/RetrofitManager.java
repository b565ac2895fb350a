/*
 * Builds one Retrofit instance over Config.getHttpDomain(). Its OkHttpClient runs BasicInterceptor
 * and then a logging interceptor, with a 5-second connect timeout. It uses
 * ResponseConverterFactory and the RxJava call adapter, and create hands out service
 * implementations from it.
 */
package com.quavoto.tv.httprequest;

import com.quavoto.tv.App;
import com.quavoto.tv.http.BasicInterceptor;
import com.quavoto.tv.http.ResponseConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 获取Retrofit客户端
 */
public class RetrofitManager {

    /**
     * Set by the private constructor when SingletonHolder initializes, so create can rely on it.
     */
    private static Retrofit retrofit;
    private static HttpApiService apiService;

    private RetrofitManager() {
        // 初始化缓存
        File cacheDir = new File(App.getContext().getCacheDir(), "http_cache");
        // 10 * 1024 * 1024 = 10485760 bytes.
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024); //10M
        //Log信息拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // With Level.NONE this interceptor logs nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // OkHttpClient相关设置
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new BasicInterceptor())
                .addInterceptor(loggingInterceptor).connectTimeout(5, TimeUnit.SECONDS)
                .build();

        // 获取Retrofit对象
        ResponseConverterFactory responseConverterFactory = new ResponseConverterFactory();
        retrofit = new Retrofit.Builder().baseUrl(Config.getHttpDomain())
                .addConverterFactory(responseConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(httpClient)//传入定制的httpClient
                .build();
    }

    /**
     * The JVM initializes SingletonHolder once, on first access, and App.getContext() must already
     * be usable by then.
     */
    public static synchronized RetrofitManager getInstance(){
        return SingletonHolder.INSTANCE;
    }
    private static class SingletonHolder{
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    public <T> T create(final Class<T> service){
        return retrofit.create(service);
    }

}
