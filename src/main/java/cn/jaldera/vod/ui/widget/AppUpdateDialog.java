/*
 * Builds an alert from an AppUpdateBean. The title adds the version to a fixed prefix, and the
 * message is the release notes.
 */
package cn.jaldera.vod.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import cn.jaldera.vod.bean.AppUpdateBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Offers the new version with its notes: update opens its link, cancel closes.
 */
public final class AppUpdateDialog extends AlertDialog {
    public AppUpdateDialog(@NotNull Activity activity, @NotNull AppUpdateBean bean) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bean, "bean");
        setTitle("发现新版本 " + bean.getVersion());
        setMessage(bean.getContent());
        // Update fires an ACTION_VIEW intent on the bean's url, so the system picks an app to open
        // it. AlertDialog closes itself after the button click.
        setButton(BUTTON_POSITIVE, "更新", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()))));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
