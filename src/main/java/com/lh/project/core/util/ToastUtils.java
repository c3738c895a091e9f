/*
 * Shows msg as a short toast through the utilcode library's ToastUtils.
 */
package com.lh.project.core.util;

import org.jetbrains.annotations.Nullable;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static final void show(@Nullable String msg) {
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }
}
