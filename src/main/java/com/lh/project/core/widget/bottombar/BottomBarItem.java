package com.lh.project.core.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One tab of a BottomBarLayout; it shows as selected while its tab is current.
 */
public final class BottomBarItem extends AppCompatTextView {
    public BottomBarItem(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
