/*
 * Converts density-independent pixels to device pixels.
 */
package cn.jaldera.vod.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DensityUtil {
    @NotNull
    public static final DensityUtil INSTANCE = new DensityUtil();

    private DensityUtil() {
    }

    public final int dp2px(@NotNull Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adds 0.5 before the int cast to round. For example, 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
