/*
 * Supplies a reusable Rx transformer for streams of API results.
 */
package com.quavoto.tv.util;

import com.quavoto.tv.http.ApiResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {

    /** 请求在 io 线程执行，结果回到主线程。 */
    public static <T> Observable.Transformer<ApiResult<T>, ApiResult<T>> netWorkSchedules() {
        return new Observable.Transformer<ApiResult<T>, ApiResult<T>>() {
            @Override
            public Observable<ApiResult<T>> call(Observable<ApiResult<T>> observable) {
                // subscribeOn moves the subscription, and so the request, to the io pool;
                // observeOn then delivers results and errors on the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
