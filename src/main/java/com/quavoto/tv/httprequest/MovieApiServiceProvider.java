/*
 * Wraps each backend query of the app in a method that builds a query-parameter map and passes it,
 * with an endpoint path and a result class, to HttpAPI's get. Each request method wraps the
 * caller's HttpRequestCallBack in an anonymous one. Its failure, success and exception handlers
 * each repost the same arguments onto the given Activity's UI thread and forward them there. The
 * calls share no state except the lazily created singleton instance. No call order is needed
 * beyond getting that instance through getInstance.
 */
package com.quavoto.tv.httprequest;

import android.app.Activity;

import com.quavoto.tv.bean.CategoryVideoList;
import com.quavoto.tv.bean.ExploreResult;
import com.quavoto.tv.bean.HomeBanner;
import com.quavoto.tv.bean.HomeIndexNoticeResult;
import com.quavoto.tv.bean.HomeMovieAlbum;
import com.quavoto.tv.bean.UpgradeData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对外提供服务
 */
public class MovieApiServiceProvider {

    /**
     * The single instance, created lazily and written only inside getInstance while the class lock
     * is held.
     */
    private static MovieApiServiceProvider movieApiServiceProvider;

    /**
     * Private so that the only instance is the one getInstance creates.
     */
    private MovieApiServiceProvider() {
    }

    /**
     * Every call takes the class lock before reading the field, so two threads racing on the first
     * call cannot both construct an instance. The price is a lock acquisition on every later call
     * as well. Every branch returns the field, whether it was just created or already set.
     */
    public static MovieApiServiceProvider getInstance(){
        synchronized (MovieApiServiceProvider.class){
            if (movieApiServiceProvider==null){
                // The thread already holds this monitor from the outer block. Java intrinsic locks
                // are reentrant, so entering again does not block, and the second null check sees
                // the same value as the first.
                synchronized (MovieApiServiceProvider.class){
                    if(movieApiServiceProvider==null){
                        movieApiServiceProvider = new MovieApiServiceProvider();
                        return movieApiServiceProvider;
                    }else return movieApiServiceProvider;
                }
            }else{
                return movieApiServiceProvider;
            }
        }
    }
    /**
     * 获取首页通知
     * @param httpRequestCallback
     */
    public void homeNotice(final Activity activity, final HttpRequestCallBack httpRequestCallback) {
        // The notice list takes no query parameters, so null is passed instead of a map, and the
        // result is parsed as a single HomeIndexNoticeResult.
        HttpAPI.getInstance().get("/wolong/app/notice/list", null, HomeIndexNoticeResult.class, new HttpRequestCallBack<HomeIndexNoticeResult>() {
            // httpStatus and msg are final so that the Runnable below can still read them after
            // this handler returns.
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                // With a null Activity there is no UI thread to post to, so the outcome is dropped
                // and the caller's callback is never invoked; the success and exception paths do
                // the same. runOnUiThread runs the action at once if it is called on the UI thread
                // and otherwise queues it there.
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check runs inside the Runnable on the UI thread, so a null
                            // caller callback turns the relay into a no-op instead of throwing.
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            @Override
            public void onSuccess(final HomeIndexNoticeResult data, final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }
    /**
     * 获取首页横幅
     * @param ver
     * @param platform
     * @param appid
     * @param httpRequestCallback
     */
    public void homeBanner(final Activity activity, final String ver, final String platform, final String appid, final HttpRequestCallBack httpRequestCallback) {
        // Each call builds a fresh map, so concurrent requests never share parameters. HashMap
        // stores a null argument as a null value, and how such a value is sent is up to HttpAPI.
        Map<String, String> param = new HashMap<>();
        param.put("ver", ver);
        param.put("platform", platform);
        param.put("appid", appid);
        // The class token names the element type HomeBanner, while this callback is typed for
        // List<HomeBanner>, which is the shape the success handler forwards.
        HttpAPI.getInstance().get("/wolong/app/banner/list", param, HomeBanner.class, new HttpRequestCallBack< List<HomeBanner>>() {
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            @Override
            public void onSuccess(final List<HomeBanner> data, final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                // The list reference is passed through unchanged; the relay
                                // neither copies nor inspects it.
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }

    /**
     * 获取首页电影专辑
     * @param ver
     * @param platform
     * @param appkey
     * @param httpRequestCallback
     */
    public void homeMovie(final Activity activity, final String ver, final String platform, final String appkey, final HttpRequestCallBack httpRequestCallback) {
        Map<String, String> param = new HashMap<>();
        param.put("ver", ver);
        param.put("platform", platform);
        param.put("appkey", appkey);
        // The key here is appkey, where homeBanner sends appid. The albums arrive as
        // List<HomeMovieAlbum>, with HomeMovieAlbum given as the element class.
        HttpAPI.getInstance().get("/wolong/gae/video/home", param, HomeMovieAlbum.class, new HttpRequestCallBack<List<HomeMovieAlbum>>() {
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            @Override
            public void onSuccess(final List<HomeMovieAlbum> data, final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }

    /**
     * 获取发现-全部
     * @param ver
     * @param platform
     * @param appkey
     * @param page
     * @param size
     * @param httpRequestCallback
     */
    public void exploreMovie(final Activity activity, final String ver, final String platform, final String appkey, final String page, final String size, final HttpRequestCallBack httpRequestCallback) {
        // Paging values are passed through as strings without parsing. For example, page "2" and
        // size "20" give a five-entry map with page=2 and size=20. Nothing here checks the range,
        // so "0" or a negative page reaches the server unchanged.
        Map<String, String> param = new HashMap<>();
        param.put("ver", ver);
        param.put("platform", platform);
        param.put("appkey", appkey);
        param.put("page", page);
        param.put("size", size);
        // The discovery response is a single ExploreResult object rather than a list, so the
        // success handler forwards one object.
        HttpAPI.getInstance().get("/wolong/gae/video/discovery", param, ExploreResult.class, new HttpRequestCallBack< ExploreResult>() {
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            @Override
            public void onSuccess(final ExploreResult data, final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }

    /**
     * 根据类型获取电影列表
     * @param type
     * @param subtype
     * @param page
     * @param size
     * @param httpRequestCallback
     */
    public void getVideoListByCategory(final Activity activity, final String type, final String subtype, final String page, final String size, final HttpRequestCallBack httpRequestCallback){
        // Java picks among the three overloads by how many String parameters follow the Activity.
        // Four (type, subtype, page, size) land here, three pick the type-only version and five
        // pick the area/year version.
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("subtype", subtype);
        param.put("page", page);
        param.put("size",size);

        // All three getVideoListByCategory overloads hit the same list endpoint and differ only in
        // which filter keys the map carries. A filter that is left out is absent from the map, not
        // sent as an empty value.
        HttpAPI.getInstance().get("/wolong/gae/video/list", param, CategoryVideoList.class, new HttpRequestCallBack< CategoryVideoList>() {
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            @Override
            public void onSuccess(final CategoryVideoList data, final String msg) {
                // The parsed CategoryVideoList is forwarded on the UI thread only when both the
                // Activity and the caller's callback are non-null.
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }

    /**
     * 根据类型、年代、地区获取电影列表
     * @param type
     * @param area
     * @param year
     * @param page
     * @param size
     * @param httpRequestCallback
     */
    public void getVideoListByCategory(final Activity activity, final String type, final String area, final String year, final String page, final String size, final HttpRequestCallBack httpRequestCallback){
        // Filters by area and year as well as type, so the map holds five entries, for example
        // type, area, year, page=1 and size=20.
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("area", area);
        param.put("year", year);
        param.put("page", page);
        param.put("size", size);

        HttpAPI.getInstance().get("/wolong/gae/video/list", param, CategoryVideoList.class, new HttpRequestCallBack< CategoryVideoList>() {
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            @Override
            public void onSuccess(final CategoryVideoList data, final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }
    /**
     * 根据类型获取电影列表
     * @param type
     * @param page
     * @param size
     * @param httpRequestCallback
     */
    public void getVideoListByCategory(final Activity activity, final String type, final String page, final String size, final HttpRequestCallBack httpRequestCallback){
        // The narrowest filter: type plus paging, three entries in the map.
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("page", page);
        param.put("size",size);

        HttpAPI.getInstance().get("/wolong/gae/video/list", param, CategoryVideoList.class, new HttpRequestCallBack< CategoryVideoList>() {
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            @Override
            public void onSuccess(final CategoryVideoList data, final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Sends store, version and platform to the check endpoint and delivers a single UpgradeData.
     * Like the other methods it returns at once and reports only through the callback on the UI
     * thread.
     */
    public void appcheck(final Activity activity, final String store, final String ver, final String platform, final HttpRequestCallBack httpRequestCallback){
        Map<String, String> param = new HashMap<>();
        param.put("store", store);
        param.put("ver", ver);
        param.put("platform", platform);

        HttpAPI.getInstance().get("/wolong/app/check", param, UpgradeData.class, new HttpRequestCallBack< UpgradeData>() {
            @Override
            public void onFailure(final int httpStatus , final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onFailure(httpStatus, msg);
                            }
                        }
                    });
            }

            // data is forwarded unchanged; this relay does no null or content check of its own.
            @Override
            public void onSuccess(final UpgradeData data, final String msg) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onSuccess(data, msg);
                            }
                        }
                    });
            }

            // Exceptions are routed apart from HTTP failures: onFailure carries a status code and
            // a message, onException carries the thrown object, and each is relayed to the
            // matching caller method.
            @Override
            public void onException(final Exception exception) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpRequestCallback != null) {
                                httpRequestCallback.onException(exception);
                            }
                        }
                    });
            }
        });
    }

}
