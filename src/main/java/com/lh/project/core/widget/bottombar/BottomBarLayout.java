/*
 * Turns every child inflated into the row into a tab. onFinishInflate gives each child a click
 * listener bound to its index and selects the child at currentPosition, which starts at 0, so at
 * least one child is expected. Children must be BottomBarItems, since the listener's first
 * argument is cast to that type.
 */
package com.lh.project.core.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A row of BottomBarItems, the first one selected. A tap selects its item and tells the listener
 * the item, the previous position and the new one, also when the item was already selected.
 */
public final class BottomBarLayout extends LinearLayout {
    @Nullable
    private Function3<? super BottomBarItem, ? super Integer, ? super Integer, Unit> onItemSelectedListener;
    private int currentPosition;

    public BottomBarLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // A copy of i for the lambda, since the loop variable is not effectively final.
            final int position = i;
            getChildAt(i).setOnClickListener(v -> setCurrentItem(position));
        }
        getChildAt(currentPosition).setSelected(true);
    }

    private void setCurrentItem(int position) {
        int previous = currentPosition;
        // Deselecting before selecting keeps a re-tapped tab selected; tapping index 2 from 0
        // calls the listener with (item 2, 0, 2).
        getChildAt(previous).setSelected(false);
        getChildAt(position).setSelected(true);
        currentPosition = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.invoke((BottomBarItem) getChildAt(position), previous, position);
        }
    }

    public final void setOnItemSelectedListener(@NotNull Function3<? super BottomBarItem, ? super Integer, ? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        onItemSelectedListener = listener;
    }
}
