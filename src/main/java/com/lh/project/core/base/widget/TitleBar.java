/*
 * Builds a top bar in code rather than from XML: a hidden back label at the start, a centred 18sp
 * title and a 2-pixel grey line along the bottom, all stacked in the FrameLayout. Setters return
 * the bar itself so calls chain, for example setup(0).showBack().showLine(false). The back label
 * and setup(0) both cast the view's context to Activity, so the bar must be created with an
 * Activity context.
 */
package com.lh.project.core.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A screen's top bar: a back button, the title and a line under it.
 */
public final class TitleBar extends FrameLayout {
    @NotNull
    private final TextView backView;
    @NotNull
    private final TextView titleView;
    @NotNull
    private final View lineView;

    public TitleBar(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backView = new TextView(context);
        backView.setText("返回");
        backView.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in pixels, not dp, so the tap area grows by 40 pixels on each side whatever
        // the screen density.
        backView.setPadding(40, 0, 40, 0);
        backView.setVisibility(GONE);
        // Clicking finishes the hosting activity, read from getContext at click time.
        backView.setOnClickListener(v -> ((Activity) getContext()).finish());
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        titleView.setTextSize(18f);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        lineView = new View(context);
        lineView.setBackgroundColor(0xFFDDDDDD);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 2, Gravity.BOTTOM));
    }

    public static void setup$default(TitleBar bar, int title, int mask, Object marker) {
        // bit 1 of the mask means title was left out
        if ((mask & 1) != 0) {
            // 0 makes setup use the activity's label instead of a string resource.
            title = 0;
        }
        bar.setup(title);
    }

    /**
     * Titles the bar with the given string, or with the activity's label when it is 0.
     */
    @NotNull
    public final TitleBar setup(int title) {
        // Example: setup(0) on an activity labelled "Home" shows "Home"; a null label becomes the
        // text "null" through String.valueOf.
        return setTitle(title != 0 ? getContext().getString(title) : String.valueOf(((Activity) getContext()).getTitle()));
    }

    @NotNull
    public final TitleBar showBack() {
        backView.setVisibility(VISIBLE);
        return this;
    }

    @NotNull
    public final TitleBar showLine(boolean show) {
        lineView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    @NotNull
    public final TitleBar setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    @NotNull
    public final TitleBar setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        titleView.setText(title);
        return this;
    }
}
