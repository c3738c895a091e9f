package app.net.business;

import app.net.exception.ApiError;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        mv = {1, 6, 0},
        k = 1,
        xi = 48,
        d1 = {"\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u0017\u0010\u0007\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00018\0H&\u00a2\u0006\u0002\u0010\t\u00a8\u0006\n"},
        d2 = {"Lcom/norbelia/video/net/business/HttpCallback;", "T", "", "onFailed", "", "apiException", "Lcom/norbelia/video/net/exception/ApiException;", "onSucceed", "t", "(Ljava/lang/Object;)V", "app_release"}
)
public interface HttpCallback<T> {
    void onSucceed(@Nullable T t);

    void onFailed(@NotNull ApiError apiException);

    @Metadata(
            mv = {1, 6, 0},
            k = 3,
            xi = 48
    )
    public static final class DefaultImpls {
        public static <T> void onFailed(@NotNull HttpCallback<T> $this, @NotNull ApiError apiException) {
            Intrinsics.checkParameterIsNotNull(apiException, "apiException");
        }
    }
}
