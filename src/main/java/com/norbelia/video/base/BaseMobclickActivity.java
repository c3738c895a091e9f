package com.norbelia.video.base;

import android.view.View;

import com.lh.project.core.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the app's screens, with the view cache that the screens override.
 */
public abstract class BaseMobclickActivity extends BaseActivity {
    public void clearViewCache() {
    }

    @Nullable
    public View findCachedView(int id) {
        return findViewById(id);
    }

    public final void showMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        showToast(message);
    }
}
