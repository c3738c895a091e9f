/*
 * Reuses the login screen's layout, form and success path, and changes only send so the same
 * fields go to the register endpoint.
 */
package com.norbelia.video.ui.user;

import app.api.ApiUtilsKt;

import cn.jaldera.vod.bean.BaseResult;
import cn.jaldera.vod.bean.UserInfoBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * The login screen's form, sent as a new account.
 */
public final class NewRegisterActivity extends NewLoginActivity {
    @NotNull
    @Override
    protected Observable<BaseResult<UserInfoBean>> send(@NotNull String account, @NotNull String password) {
        return ApiUtilsKt.getVodApi().register(account, password);
    }
}
