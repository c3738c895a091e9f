package cn.jaldera.vod.bean;

import org.jetbrains.annotations.Nullable;

/**
 * The server's envelope: code 200 means success, msg says why otherwise.
 */
public class BaseResult<T> {
    private int code;
    @Nullable
    private String msg;
    @Nullable
    private T data;

    public final int getCode() {
        return code;
    }

    @Nullable
    public final String getMsg() {
        return msg;
    }

    public final T getData() {
        return data;
    }

    public final boolean isSuccess() {
        return code == 200;
    }
}
