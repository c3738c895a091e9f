package com.lh.project.core.base;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import cn.jaldera.vod.R;

import com.lh.project.core.base.widget.TitleBar;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The screen's window and top-bar helper.
 */
public final class ActivityWrapper {
    @NotNull
    private final Activity activity;
    @NotNull
    private final Manager manager = new Manager();

    public ActivityWrapper(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @NotNull
    public final Manager getManager() {
        return manager;
    }

    /**
     * The layout's top bar (id top_bar); null on screens without one.
     */
    @Nullable
    public final TitleBar getTopBar() {
        return activity.findViewById(R.id.top_bar);
    }

    /**
     * Colours the status bar with the app's main colour.
     */
    public final void init() {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_main));
    }

    /**
     * Puts the status bar back after a page has changed it.
     */
    public final void refresh() {
        init();
    }

    public final class Manager {
        /**
         * Must run before setContentView: lets the window draw the status bar's background.
         */
        public final void init() {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
