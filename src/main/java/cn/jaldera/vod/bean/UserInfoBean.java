package cn.jaldera.vod.bean;

import org.jetbrains.annotations.Nullable;

/**
 * The logged-in user as the server returns it at login or register.
 */
public final class UserInfoBean {
    private int userId;
    @Nullable
    private String account;
    @Nullable
    private String token;

    public final int getUserId() {
        return userId;
    }

    @Nullable
    public final String getAccount() {
        return account;
    }

    @Nullable
    public final String getToken() {
        return token;
    }
}
