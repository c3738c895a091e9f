/*
 * Shows a screen with register and login buttons, each of which starts its own activity through
 * ActivityUtils. Views are looked up by resource id and cached in viewCache. Because isUseEventBus
 * returns true, the activity receives LoginBean events and closes itself when one arrives.
 */
package com.norbelia.video.ui;

import android.view.View;

import cn.jaldera.vod.R;
import cn.jaldera.vod.base.BaseActivity;
import cn.jaldera.vod.bean.LoginBean;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.norbelia.video.ui.user.NewLoginActivity;
import com.norbelia.video.ui.user.NewRegisterActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 登录注册二级界面
 * */

public final class IndexActivity extends BaseActivity {

    /**
     * Maps resource ids to views already found, kept in lookup order; clearViewCache empties it.
     */
    @NotNull
    public Map<Integer,View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Nullable
    @Override
    public View findCachedView(int resId) {
        // Checks the cache first and falls back to findViewById. A null result is not stored, so a
        // missing id is searched again on each call.
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) {
                viewCache.put(resId, view);
            }
        }
        return view;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_v2_index;
    }

    /**
     * Only the two buttons need wiring; both must exist in activity_v2_index, or the null result
     * of findCachedView makes setOnClickListener throw.
     */
    @Override
    public void initView() {
        super.initView();
        QMUIRoundButton registerButton = (QMUIRoundButton) findCachedView(R.id.bt_register);
        QMUIRoundButton loginButton = (QMUIRoundButton) findCachedView(R.id.bt_login);
        registerButton.setOnClickListener(IndexActivity::openRegister);
        loginButton.setOnClickListener(IndexActivity::openLogin);
    }

    private static final void openRegister(View v) {
        ActivityUtils.startActivity(NewRegisterActivity.class);
    }

    private static final void openLogin(View v) {
        ActivityUtils.startActivity(NewLoginActivity.class);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * The event's fields are never read; receiving any LoginBean finishes this screen.
     */
    @Subscribe
    public final void onLoginEvent(@NotNull LoginBean event) {
        finish();
    }
}
