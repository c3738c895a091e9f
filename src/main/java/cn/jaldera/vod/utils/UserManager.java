/*
 * Stores the user as JSON under one preferences key. login writes it, getUserInfo reads and parses
 * it again on every call, and logout removes it and posts a LogoutBean on the default EventBus.
 */
package cn.jaldera.vod.utils;

import cn.jaldera.vod.bean.LogoutBean;
import cn.jaldera.vod.bean.UserInfoBean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The logged-in user, kept in the app's preferences.
 */
public final class UserManager {
    private static final String KEY_USER = "user_info";

    private UserManager() {
    }

    @Nullable
    public static final UserInfoBean getUserInfo() {
        // With no stored user, SPUtils returns an empty string, which Gson parses to null.
        return new Gson().fromJson(SPUtils.getInstance().getString(KEY_USER), UserInfoBean.class);
    }

    public static final void login(@NotNull UserInfoBean user) {
        Intrinsics.checkNotNullParameter(user, "user");
        SPUtils.getInstance().put(KEY_USER, new Gson().toJson(user));
    }

    public static final void logout() {
        SPUtils.getInstance().remove(KEY_USER);
        // The post comes after the removal, so subscribers that call getUserInfo already get null.
        EventBus.getDefault().post(new LogoutBean());
    }
}
