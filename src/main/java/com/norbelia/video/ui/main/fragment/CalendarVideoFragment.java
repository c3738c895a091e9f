/*
 * The page for one bottom tab: it inflates fragment_calendar and does nothing more in initView.
 * New instances come from Companion.newInstance, which takes no arguments.
 */
package com.norbelia.video.ui.main.fragment;

import cn.jaldera.vod.R;

import com.lh.project.core.base.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * The calendar tab's page.
 */
public final class CalendarVideoFragment extends BaseFragment {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void initView() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final CalendarVideoFragment newInstance() {
            return new CalendarVideoFragment();
        }
    }
}
