/*
 * Base activity adding showMessage, which rejects a null message and passes it to BaseActivity's
 * showToast.
 */
package com.norbelia.video.base;

import com.lh.project.core.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the app's screens.
 */
public abstract class BaseMobclickActivity extends BaseActivity {
    public final void showMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        showToast(message);
    }
}
