/*
 * Sets up the mine tab in initView: tv_login_entry starts IndexActivity, tv_message_entry starts
 * MessageCenterActivity, both through ActivityUtils, and a VipFragment is placed in the fl_vip
 * container as a child fragment.
 */
package com.norbelia.video.ui.main.fragment;

import cn.jaldera.vod.R;
import cn.jaldera.vod.ui.notice.MessageCenterActivity;
import cn.jaldera.vod.ui.pay.VipFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.lh.project.core.base.BaseFragment;
import com.norbelia.video.ui.IndexActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * The mine tab: login and register, the message center and, below them, the VIP page.
 */
public final class NewMineFragment extends BaseFragment {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        getMView().findViewById(R.id.tv_login_entry).setOnClickListener(v -> ActivityUtils.startActivity(IndexActivity.class));
        getMView().findViewById(R.id.tv_message_entry).setOnClickListener(v -> ActivityUtils.startActivity(MessageCenterActivity.class));
        // The child fragment manager restores its fragments when this fragment is recreated, so
        // adding only while fl_vip is empty keeps a single VipFragment instead of stacking a
        // second one.
        if (getChildFragmentManager().findFragmentById(R.id.fl_vip) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_vip, new VipFragment()).commit();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final NewMineFragment newInstance() {
            return new NewMineFragment();
        }
    }
}
