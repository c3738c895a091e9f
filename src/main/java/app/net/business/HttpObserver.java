package app.net.business;

import cn.jaldera.vod.bean.BaseResult;

import com.lh.project.core.observer.ObserverManager;

import app.api.ApiUtilsKt;
import app.net.exception.ApiError;
import cn.jaldera.vod.utils.UserManager;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        mv = {1, 6, 0},
        k = 1,
        xi = 48,
        d1 = {"\0,\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u0003\n\u0002\b\u0005\b&\u0018\0*\u0004\b\0\u0010\u00012\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002H\u00010\u00030\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0004B\u0011\u0012\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u0007J\b\u0010\t\u001a\u00020\nH\u0016J\u0010\u0010\u000b\u001a\u00020\n2\u0006\u0010\f\u001a\u00020\rH\u0016J\u0016\u0010\u000e\u001a\u00020\n2\f\u0010\b\u001a\b\u0012\u0004\u0012\u00028\u00000\u0003H\u0016J\b\u0010\u000f\u001a\u00020\nH\u0014J\u0016\u0010\u0010\u001a\u00020\n2\f\u0010\u0011\u001a\b\u0012\u0004\u0012\u00028\u00000\u0003H\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00028\u00000\u0003X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"},
        d2 = {"Lcom/norbelia/video/net/business/HttpObserver;", "T", "Lcom/norbelia/video/net/business/DefaultDisposableObserver;", "Lcn/jaldera/vod/bean/BaseResult;", "Lcom/norbelia/video/net/business/HttpCallback;", "observerManager", "Lcom/lh/project/core/observer/ObserverManager;", "(Lcom/lh/project/core/observer/ObserverManager;)V", "t", "onComplete", "", "onError", "e", "", "onNext", "onStart", "onSuccessOrigin", "baseRsq", "app_release"}
)
public abstract class HttpObserver<T> extends DefaultDisposableObserver<BaseResult<T>> implements HttpCallback<T> {
    private BaseResult<T> t;
    @Nullable
    private final ObserverManager observerManager;

    public void onSuccessOrigin(@NotNull BaseResult<T> baseRsq) {
        Intrinsics.checkParameterIsNotNull(baseRsq, "baseRsq");
    }

    @Override
    public void onFailed(@NotNull ApiError apiException) {
        Intrinsics.checkParameterIsNotNull(apiException, "apiException");
        HttpCallback.DefaultImpls.onFailed(this, apiException);
    }

    @Override
    public void onNext(@NotNull BaseResult<T> t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        this.t = t;
    }

    @Override
    public void onComplete() {
        BaseResult<T> response = this.t;
        if (response == null) {
            Intrinsics.throwUninitializedPropertyAccessException("t");
        }

        switch (response.getCode()) {
            case 200:
                this.onSucceed(response.getData());
                this.onSuccessOrigin(response);
                break;
            case 10004:
                // this code logs the user out, and the caller still hears of the failure
                UserManager.logout();
                this.onError(new ApiError(response.getCode(), response.getMsg(), response.getData()));
                break;
            default:
                this.onError(new ApiError(response.getCode(), response.getMsg(), response.getData()));
        }

    }

    @Override
    public void onError(@NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        ApiUtilsKt.handleError(e, this.observerManager, new Function1() {
            public final void accept(@NotNull ApiError it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                HttpObserver.this.onFailed(it);
            }

            @Override
            public Object invoke(Object arg) {
                this.accept((ApiError) arg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    protected void onStart() {
        if (this.observerManager != null) {
            this.observerManager.addObserver(this);
        }

    }

    public HttpObserver(@Nullable ObserverManager observerManager) {
        super();
        this.observerManager = observerManager;
    }

    public HttpObserver(ObserverManager observerManager, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : observerManager);
    }

    public HttpObserver() {
        this(null, 1, null);
    }
}
