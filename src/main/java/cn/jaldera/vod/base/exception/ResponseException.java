package cn.jaldera.vod.base.exception;

import org.jetbrains.annotations.Nullable;

/**
 * A failed request as the observers hand it on.
 */
public final class ResponseException extends Exception {
    public ResponseException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
