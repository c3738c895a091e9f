/*
 * Login screen whose submit button reads account and password, sends them through send and runs
 * the request tied to the activity's lifecycle. On success the returned user is stored with
 * UserManager, a LoginBean is posted on the default EventBus and the screen closes; failures go to
 * HttpCallback's default handling. send is the one hook subclasses replace to reach another
 * endpoint with the same form.
 */
package com.norbelia.video.ui.user;

import android.widget.EditText;

import app.api.ApiUtilsKt;
import app.net.business.HttpCallback;
import app.net.business.LifecycleObservable;
import app.net.exception.ApiError;

import cn.jaldera.vod.R;
import cn.jaldera.vod.bean.BaseResult;
import cn.jaldera.vod.bean.LoginBean;
import cn.jaldera.vod.bean.UserInfoBean;
import cn.jaldera.vod.utils.UserManager;

import com.norbelia.video.base.BaseMobclickActivity;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sends account and password to the server; on success keeps the user, tells the app and closes.
 * A refusal toasts the server's message.
 */
public class NewLoginActivity extends BaseMobclickActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @NotNull
    protected Observable<BaseResult<UserInfoBean>> send(@NotNull String account, @NotNull String password) {
        return ApiUtilsKt.getVodApi().login(account, password);
    }

    @Override
    public void initView() {
        // The layout needs a top_bar, since getTopBar returns null without one.
        getWrapper().getTopBar().showBack();
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            // The account is trimmed but the password is sent exactly as typed, so spaces in it
            // count.
            String account = ((EditText) findViewById(R.id.et_account)).getText().toString().trim();
            String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
            LifecycleObservable.request(ApiUtilsKt.withLifecycle(send(account, password), this), new HttpCallback<UserInfoBean>() {
                @Override
                public void onSucceed(@Nullable UserInfoBean user) {
                    UserManager.login(user);
                    EventBus.getDefault().post(new LoginBean());
                    finish();
                }

                @Override
                public void onFailed(@NotNull ApiError apiException) {
                    HttpCallback.DefaultImpls.onFailed(this, apiException);
                }
            }, false, 2, null);
        });
    }
}
