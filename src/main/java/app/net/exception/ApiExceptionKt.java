package app.net.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public final class ApiExceptionKt {
    public static final int CODE_NETWORK = -1;
    public static final int CODE_PARSE = -2;
    public static final int CODE_UNKNOWN = -3;

    /**
     * Names a failure the way the screens show it: an ApiError stays as it is, an HTTP error keeps
     * its status code, and local failures get a negative code.
     */
    @NotNull
    public static final ApiError transToApiException(@NotNull Throwable $this$transToApiException) {
        Intrinsics.checkNotNullParameter($this$transToApiException, "<this>");
        if ($this$transToApiException instanceof ApiError) {
            return (ApiError) $this$transToApiException;
        } else if ($this$transToApiException instanceof HttpException) {
            int code = ((HttpException) $this$transToApiException).code();
            return new ApiError(code, "服务器错误(" + code + ")", null);
        } else if ($this$transToApiException instanceof IOException) {
            return new ApiError(CODE_NETWORK, "网络连接失败", null);
        } else if ($this$transToApiException instanceof JsonParseException) {
            return new ApiError(CODE_PARSE, "数据解析失败", null);
        } else {
            return new ApiError(CODE_UNKNOWN, "未知错误", null);
        }
    }
}
