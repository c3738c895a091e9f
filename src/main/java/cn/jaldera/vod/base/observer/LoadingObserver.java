/*
 * onSubscribe shows the host's loading view and onComplete hides it. onFailed hides it too, toasts
 * the message when showError is set, and then passes on to the BaseObserver error path.
 */
package cn.jaldera.vod.base.observer;

import androidx.appcompat.app.AppCompatActivity;

import app.net.exception.ApiError;

import com.lh.project.core.base.ILoadingView;
import com.lh.project.core.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the screen's loading dialog while the request runs and toasts its failure.
 */
public abstract class LoadingObserver<T> extends BaseObserver<T> {
    @Nullable
    private final AppCompatActivity activity;
    private final int loadingText;
    private final boolean showLoading;
    private final boolean showError;

    public LoadingObserver(@Nullable AppCompatActivity activity, int loadingText, boolean showLoading, boolean showError) {
        this.activity = activity;
        this.loadingText = loadingText;
        this.showLoading = showLoading;
        this.showError = showError;
    }

    /**
     * A Kotlin default-argument constructor. Bit 2 of mask sets loadingText to 0, and bits 4 and 8
     * force showLoading and showError to true. For example, mask 6 gives no text and loading
     * shown.
     */
    public LoadingObserver(AppCompatActivity activity, int loadingText, boolean showLoading, boolean showError, int mask, DefaultConstructorMarker marker) {
        this(activity, (mask & 2) != 0 ? 0 : loadingText, (mask & 4) != 0 || showLoading, (mask & 8) != 0 || showError);
    }

    @Nullable
    private ILoadingView getLoadingView() {
        // A null activity or one that is not an ILoadingView fails the instanceof check, so
        // nothing is shown.
        return showLoading && activity instanceof ILoadingView ? (ILoadingView) activity : null;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        ILoadingView view = getLoadingView();
        if (view != null) {
            // A text id of 0 means no string resource, so an empty string is shown.
            view.showLoading(loadingText == 0 ? "" : activity.getString(loadingText));
        }
    }

    @Override
    public void onComplete() {
        ILoadingView view = getLoadingView();
        if (view != null) {
            view.dismissLoading();
        }
    }

    @Override
    protected void onFailed(@NotNull ApiError error) {
        // onComplete is called here so the loading view is dismissed on failure too, because
        // RxJava never calls onComplete after onError.
        onComplete();
        if (showError) {
            ToastUtils.show(error.getMsg());
        }
        super.onFailed(error);
    }
}
