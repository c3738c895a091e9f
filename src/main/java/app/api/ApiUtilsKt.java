package app.api;

import cn.jaldera.vod.bean.BaseResult;
import cn.jaldera.vod.netservice.ApiService;
import cn.jaldera.vod.netservice.StartService;
import cn.jaldera.vod.netservice.TopicService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lh.project.core.observer.ObserverManager;

import cn.jaldera.vod.utils.ServiceFactory;

import app.net.business.LifecycleObservable;
import app.net.exception.ApiError;
import app.net.exception.ApiExceptionKt;
import app.net.transformer.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

@Metadata(
        mv = {1, 6, 0},
        k = 2,
        xi = 48,
        d1 = {"\0D\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\u0010\u0003\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u0006\u0010\0\u001a\u00020\u0001\u001a\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u0006\u0010\u0004\u001a\u00020\u0005\u001a'\u0010\u0006\u001a\u0004\u0018\u0001H\u0007\"\u0004\b\0\u0010\u00072\f\u0010\b\u001a\b\u0012\u0004\u0012\u0002H\u00070\tH\u0086\b\u00f8\u0001\0\u00a2\u0006\u0002\u0010\n\u001a*\u0010\u000b\u001a\u00020\f*\u00020\r2\n\b\u0002\u0010\u000e\u001a\u0004\u0018\u00010\u000f2\u0012\u0010\b\u001a\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\f0\u0010\u001a*\u0010\u0012\u001a\b\u0012\u0004\u0012\u0002H\u00070\u0013\"\u0004\b\0\u0010\u0007*\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002H\u00070\u00150\u00142\u0006\u0010\u000e\u001a\u00020\u000f\u0082\u0002\u0007\n\u0005\b\u009920\u0001\u00a8\u0006\u0016"},
        d2 = {"getStartApi", "Lcn/jaldera/vod/netservice/StartService;", "getTopicApi", "Lcn/jaldera/vod/netservice/TopicService;", "getVodApi", "Lcn/jaldera/vod/netservice/VodService;", "tryCatch", "T", "func", "Lkotlin/Function0;", "(Lkotlin/jvm/functions/Function0;)Ljava/lang/Object;", "transToApiException", "", "", "observerManager", "Lcom/lh/project/core/observer/ObserverManager;", "Lkotlin/Function1;", "Lcom/norbelia/video/net/exception/ApiException;", "withLifecycle", "Lcom/norbelia/video/net/business/LifecycleObservable;", "Lio/reactivex/Observable;", "Lcn/jaldera/vod/bean/BaseResult;", "app_release"}
)
public final class ApiUtilsKt {

    @NotNull
    public static final StartService getStartApi() {
        return ServiceFactory.getInstance().create(StartService.class);
    }

    @NotNull
    public static final TopicService getTopicApi() {
        return ServiceFactory.getInstance().create(TopicService.class);
    }

    @NotNull
    public static final ApiService getVodApi() {
        return ServiceFactory.getInstance().create(ApiService.class);
    }

    public static final void handleError(@NotNull Throwable $this$handleError, @Nullable ObserverManager observerManager, @NotNull Function1<? super ApiError, Unit> func) {
        Intrinsics.checkParameterIsNotNull($this$handleError, "$this$handleError");
        Intrinsics.checkParameterIsNotNull(func, "func");
        if ($this$handleError instanceof ApiError) {
            func.invoke((ApiError) $this$handleError);
        } else if ($this$handleError instanceof HttpException) {
            // read the HTTP error body off the main thread and turn it into an ApiError
            Single<ApiError> it = Single.create(emitter -> emitErrorBody($this$handleError, emitter)).compose(new ThreadTransformer());
            Disposable disposable = it.subscribe(data -> {
                invokeSuccess(func, data);
            }, throwable -> {
                invokeError(func, $this$handleError, throwable);
            });
            if (observerManager != null) {
                Intrinsics.checkExpressionValueIsNotNull(disposable, "it");
                observerManager.addObserver(disposable);
            }
        } else {
            func.invoke(new ApiError(ApiExceptionKt.transToApiException($this$handleError)));
        }
    }

    public static void handleError(Throwable throwable, ObserverManager observerManager, Function1 func, int mask, Object marker) {
        // bit 1 of the mask means observerManager was left out
        if ((mask & 1) != 0) {
            observerManager = null;
        }

        handleError(throwable, observerManager, func);
    }

    private static final void emitErrorBody(Throwable $this_handleError, SingleEmitter it) throws IOException {
        Intrinsics.checkParameterIsNotNull($this_handleError, "$this_handleError");
        Intrinsics.checkParameterIsNotNull(it, "it");
        Response response = ((HttpException) $this_handleError).response();
        String errorBody = null;
        if (response != null) {
            ResponseBody body = response.errorBody();
            if (body != null) {
                errorBody = body.string();
            }
        }
        BaseResult<?> rsqBody = (new Gson()).fromJson(errorBody, (new TypeToken<BaseResult<?>>() {
        }).getType());
        it.onSuccess(new ApiError(rsqBody.getCode(), rsqBody.getMsg(), rsqBody.getData()));
    }

    private static final void invokeSuccess(Function1 func, ApiError it) {
        Intrinsics.checkParameterIsNotNull(func, "$func");
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        func.invoke(it);
    }

    private static final void invokeError(Function1 func, Throwable $this_handleError, Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(func, "$func");
        Intrinsics.checkParameterIsNotNull($this_handleError, "$this_handleError");
        func.invoke(new ApiError(ApiExceptionKt.transToApiException($this_handleError)));
    }

    @Nullable
    public static final <T> T tryCatch(@NotNull Function0<? extends T> func) {
        Intrinsics.checkParameterIsNotNull(func, "func");

        Object result;
        try {
            result = func.invoke();
        } catch (Exception ignored) {
            result = null;
        }

        return (T) result;
    }

    @NotNull
    public static final <T> LifecycleObservable<T> withLifecycle(@NotNull Observable<BaseResult<T>> $this$withLifecycle, @NotNull ObserverManager observerManager) {
        Intrinsics.checkParameterIsNotNull($this$withLifecycle, "$this$withLifecycle");
        Intrinsics.checkParameterIsNotNull(observerManager, "observerManager");
        return new LifecycleObservable($this$withLifecycle, observerManager);
    }
}
