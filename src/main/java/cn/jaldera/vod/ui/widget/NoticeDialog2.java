/*
 * A one-button alert that shows the given text under a fixed notice title.
 */
package cn.jaldera.vod.ui.widget;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a notice's text until it is closed.
 */
public final class NoticeDialog2 extends AlertDialog {
    public NoticeDialog2(@NotNull Activity activity, String content) {
        super(activity);
        setTitle("公告");
        setMessage(content);
        // The single button just dismisses the dialog.
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
