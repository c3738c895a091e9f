/*
 * A confirm dialog with a replaceable OK action. setMessage and setOnHitDialogClickListener both
 * return the dialog, so calls can be chained before show.
 */
package cn.jaldera.vod.ui.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Asks before an action: OK hands the dialog to the listener, cancel closes it.
 */
public final class HitDialog extends AlertDialog {
    @NotNull
    private OnHitDialogClickListener listener = new OnHitDialogClickListener();

    public HitDialog(@NotNull Context context) {
        super(context);
        // The lambda reads listener only when clicked, so a listener set after construction still
        // takes effect.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onOkClick(this));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    @NotNull
    public final HitDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    @NotNull
    public final HitDialog setOnHitDialogClickListener(@NotNull OnHitDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Subclass this and override onOkClick to act on OK; this base version only dismisses.
     */
    public static class OnHitDialogClickListener {
        public void onOkClick(@NotNull HitDialog dialog) {
            dialog.dismiss();
        }
    }
}
