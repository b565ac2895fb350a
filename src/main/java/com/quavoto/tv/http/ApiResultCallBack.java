/*
 * Subscriber that sends each ApiResult to onSuccess or onFail according to isSuccess and forwards
 * stream errors to onException. Subclasses supply all three handlers.
 */
package com.quavoto.tv.http;

import rx.Subscriber;

/**
 * 接口回调：成功（code 0/200）→ onSuccess(data, msg)，其余 code → onFail(code, msg, data)，
 * 网络错误、HTTP 错误（retrofit2.adapter.rxjava.HttpException）和解析错误 → onException。
 */
public abstract class ApiResultCallBack<T> extends Subscriber<ApiResult<T>> {

    @Override
    public void onNext(ApiResult<T> result) {
        if (result.isSuccess()) onSuccess(result.data, result.msg);
        else onFail(result.code, result.msg, result.data);
    }

    @Override
    public void onError(Throwable e) {
        onException(e);
    }

    /**
     * Nothing to do on completion, since each reply is handled entirely in onNext.
     */
    @Override
    public void onCompleted() {
    }

    protected abstract void onSuccess(T data, String msg);

    protected abstract void onFail(int code, String msg, T data);

    protected abstract void onException(Throwable e);
}
