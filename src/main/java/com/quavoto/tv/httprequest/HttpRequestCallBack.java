package com.quavoto.tv.httprequest;

/** HttpAPI 的回调，在网络线程上调用。 */
public interface HttpRequestCallBack<T> {

    /** HTTP 状态码非 2xx（httpStatus 为状态码），或回复的 code 表示失败（httpStatus 为该 code）。 */
    void onFailure(int httpStatus, String msg);

    void onSuccess(T data, String msg);

    /** 网络错误或回复无法解析。 */
    void onException(Exception exception);
}
