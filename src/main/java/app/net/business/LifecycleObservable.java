package app.net.business;

import cn.jaldera.vod.bean.BaseResult;

import com.lh.project.core.base.BaseActivity;
import com.lh.project.core.base.BaseFragment;
import com.lh.project.core.observer.ObserverManager;
import com.lh.project.core.util.ToastUtils;

import app.net.exception.ApiError;
import app.net.transformer.ThreadTransformer;

import io.reactivex.Observable;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        mv = {1, 6, 0},
        k = 1,
        xi = 48,
        d1 = {"\u00002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002B!\u0012\u0012\u0010\u0003\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00050\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u001e\u0010\t\u001a\u00020\n2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00028\u00000\f2\b\b\u0002\u0010\r\u001a\u00020\u000eJ\u001e\u0010\u000f\u001a\u00020\n2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00028\u00000\f2\b\b\u0002\u0010\r\u001a\u00020\u000eJ\u0010\u0010\u0010\u001a\u00020\n2\u0006\u0010\u0011\u001a\u00020\u000eH\u0002R\u001a\u0010\u0003\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"},
        d2 = {"Lcom/norbelia/video/net/business/LifecycleObservable;", "T", "", "observable", "Lio/reactivex/Observable;", "Lcn/jaldera/vod/bean/BaseResult;", "observerManager", "Lcom/lh/project/core/observer/ObserverManager;", "(Lio/reactivex/Observable;Lcom/lh/project/core/observer/ObserverManager;)V", "loading", "", "httpCallback", "Lcom/norbelia/video/net/business/HttpCallback;", "isShowError", "", "request", "showOrHideLoading", "showOrHide", "app_release"}
)
public final class LifecycleObservable<T> {
    @NotNull
    private final Observable<BaseResult<T>> observable;
    @NotNull
    private final ObserverManager observerManager;

    public static void request(LifecycleObservable lifecycleObservable, HttpCallback httpCallback, boolean isShowError, int mask, Object marker) {
        // bit 2 of the mask means isShowError was left out
        if ((mask & 2) != 0) {
            isShowError = true;
        }

        lifecycleObservable.request(httpCallback, isShowError);
    }

    public static void requestQuietly(LifecycleObservable lifecycleObservable, HttpCallback httpCallback, boolean isShowError, int mask, Object marker) {
        if ((mask & 2) != 0) {
            isShowError = true;
        }

        lifecycleObservable.requestQuietly(httpCallback, isShowError);
    }

    private final void showOrHideLoading(boolean showOrHide) {
        ObserverManager manager = this.observerManager;
        if (manager instanceof BaseFragment) {
            if (showOrHide) {
                ((BaseFragment) manager).showLoading();
            } else {
                ((BaseFragment) manager).dismissLoading();
            }
        } else if (manager instanceof BaseActivity) {
            if (showOrHide) {
                ((BaseActivity) manager).showLoading();
            } else {
                ((BaseActivity) manager).dismissLoading();
            }
        }

    }

    public final void request(@NotNull final HttpCallback<T> httpCallback, final boolean isShowError) {
        Intrinsics.checkParameterIsNotNull(httpCallback, "httpCallback");
        this.showOrHideLoading(true);
        this.observable.compose(new ThreadTransformer<>()).subscribe(new HttpObserver<T>(this.observerManager) {
            @Override
            public void onSucceed(@Nullable T t) {
                LifecycleObservable.this.showOrHideLoading(false);
                httpCallback.onSucceed(t);
            }

            @Override
            public void onFailed(@NotNull ApiError apiException) {
                Intrinsics.checkParameterIsNotNull(apiException, "apiException");
                super.onFailed(apiException);
                LifecycleObservable.this.showOrHideLoading(false);
                if (isShowError) {
                    ToastUtils.show(apiException.getMsg());
                }

                httpCallback.onFailed(apiException);
            }
        });
    }

    public final void requestQuietly(@NotNull HttpCallback<T> httpCallback, boolean isShowError) {
        Intrinsics.checkParameterIsNotNull(httpCallback, "httpCallback");
        this.observable.compose(new ThreadTransformer<>()).subscribe(new RequestObserver(httpCallback, isShowError, this.observerManager));
    }

    public LifecycleObservable(@NotNull Observable<BaseResult<T>> observable, @NotNull ObserverManager observerManager) {
        Intrinsics.checkParameterIsNotNull(observable, "observable");
        Intrinsics.checkParameterIsNotNull(observerManager, "observerManager");
        this.observable = observable;
        this.observerManager = observerManager;
    }
}
