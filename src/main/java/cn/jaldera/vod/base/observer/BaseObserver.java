/*
 * Splits an RxJava stream into onSuccess for each item and the ResponseException overload of
 * onError for failures. Failures first become an ApiError through ApiUtilsKt.handleError and then
 * go through onFailed, which subclasses may override.
 */
package cn.jaldera.vod.base.observer;

import app.api.ApiUtilsKt;
import app.net.exception.ApiError;

import cn.jaldera.vod.base.exception.ResponseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Hands each result to onSuccess and each failure, with the server's message where it sent one,
 * to onError.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(@NotNull ResponseException e);

    @Override
    public void onSubscribe(@NotNull Disposable d) {
    }

    @Override
    public void onNext(@NotNull T t) {
        // Called once per emitted item, so a stream with several items calls onSuccess several
        // times.
        onSuccess(t);
    }

    @Override
    public void onError(@NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // The callback that handleError calls with an ApiError sends it to onFailed.
        ApiUtilsKt.handleError(e, null, it -> {
            onFailed(it);
            return Unit.INSTANCE;
        });
    }

    protected void onFailed(@NotNull ApiError error) {
        // The ApiError becomes the cause, so its code stays reachable through getCause().
        onError(new ResponseException(error.getMsg(), error));
    }

    @Override
    public void onComplete() {
    }
}
