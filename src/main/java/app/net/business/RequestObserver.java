package app.net.business;

import com.lh.project.core.observer.ObserverManager;
import com.lh.project.core.util.ToastUtils;

import app.net.exception.ApiError;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        mv = {1, 6, 0},
        k = 1,
        xi = 48,
        d1 = {"\0\u0019\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00028\u00000\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0016J\u0017\u0010\u0006\u001a\u00020\u00032\b\u0010\u0007\u001a\u0004\u0018\u00018\0H\u0016\u00a2\u0006\u0002\u0010\b\u00a8\u0006\t"},
        d2 = {"com/norbelia/video/net/business/LifecycleObservable$request$1", "Lcom/norbelia/video/net/business/HttpObserver;", "onFailed", "", "apiException", "Lcom/norbelia/video/net/exception/ApiException;", "onSucceed", "t", "(Ljava/lang/Object;)V", "app_release"}
)
public final class RequestObserver extends HttpObserver {
    public final HttpCallback $httpCallback;
    public final boolean $isShowError;

    @Override
    public void onSucceed(@Nullable Object t) {
        this.$httpCallback.onSucceed(t);
    }

    @Override
    public void onFailed(@NotNull ApiError apiException) {
        Intrinsics.checkParameterIsNotNull(apiException, "apiException");
        super.onFailed(apiException);
        if (this.$isShowError) {
            ToastUtils.show(apiException.getMsg());
        }

        this.$httpCallback.onFailed(apiException);
    }

    public RequestObserver(HttpCallback httpCallback, boolean isShowError, ObserverManager observerManager) {
        super(observerManager);
        this.$httpCallback = httpCallback;
        this.$isShowError = isShowError;
    }
}
