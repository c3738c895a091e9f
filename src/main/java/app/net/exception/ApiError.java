/*
 * An unchecked exception, so it can travel through RxJava error paths, that carries a failure's
 * code, message and an optional payload; its three fields are fixed when it is built.
 */
package app.net.exception;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A failed request: the server's code and message, or a local code for a network failure.
 */
public final class ApiError extends RuntimeException {
    private final int code;
    @Nullable
    private final String msg;
    @Nullable
    private final Object data;

    public ApiError(int code, @Nullable String msg, @Nullable Object data) {
        // Passing msg to the superclass as well means getMessage() and getMsg() give the same
        // text.
        super(msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Copies the code, message and payload of another ApiError into a new one.
     */
    public ApiError(@NotNull ApiError error) {
        this(error.code, error.msg, error.data);
        Intrinsics.checkNotNullParameter(error, "error");
    }

    public final int getCode() {
        return code;
    }

    @Nullable
    public final String getMsg() {
        return msg;
    }

    @Nullable
    public final Object getData() {
        return data;
    }
}
