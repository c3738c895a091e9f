/*
 * Base for fragments, tied to the view lifecycle: onCreateView inflates the layout into mView,
 * onViewCreated registers with EventBus if asked and runs initView, initListener and initData, and
 * onDestroyView unregisters, disposes subscriptions and closes the loading dialog. Subscriptions
 * passed to addObserver gather in one lazily created CompositeDisposable. The loading dialog is
 * built on the host activity's UI thread and held in one field shared with dismissLoading.
 */
package com.lh.project.core.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import com.lh.project.core.observer.ObserverManager;
import com.lh.project.core.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends SupportFragment implements ObserverManager, ILoadingView {

    /**
     * Holds the root view inflated in onCreateView; it is null before that, and getMView throws
     * then.
     */
    public View mView;

    @Nullable
    private CompositeDisposable compositeDisposable;

    @Nullable
    private QMUITipDialog tipDialog;

    @LayoutRes
    public abstract int getLayoutId();

    private CompositeDisposable getCompositeDisposable() {
        // Recreated on demand after clearObservers has dropped it in onDestroyView, so a fragment
        // whose view is rebuilt can collect subscriptions again.
        if (compositeDisposable == null) compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    @Override
    public boolean addObserver(@NotNull Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        return getCompositeDisposable().add(disposable);
    }


    @NotNull
    public final View getMView() {
        View view = mView;
        if (view != null) {
            return view;
        } else {
            // Reading before onCreateView has set the view throws
            // UninitializedPropertyAccessException; the return below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            return null;
        }
    }

    public final void setMView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        mView = view;
    }

    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean removeObserver(@NotNull Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        return getCompositeDisposable().remove(disposable);
    }

    @Override
    public void clearObservers() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        compositeDisposable = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false so the fragment machinery adds the view to container itself;
        // container only supplies layout parameters.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Throws if inflate yields null, so mView is never set to null here.
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(getLayoutId(), container, false)");
        setMView(view);
        return getMView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a fragment whose view is destroyed and
        // recreated from the back stack registers once per view; isUseEventBus must answer the
        // same at both points.
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        clearObservers();
        dismissLoading();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Hooks run after the view exists, in the order views, listeners, data, so getMView is
        // usable inside them.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    public void initListener() {
    }

    public void initData() {
    }

    public final void showToast(@NotNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        // Shows the dialog with an empty tip word.
        this.showLoading("");
    }

    /**
     * Built from the host activity on each call, with its loadingText, closing the one shown
     * before. Cancel flags leave dismissLoading as the only way to close it.
     */
    private static final void showLoading$showTipDialog(BaseFragment this$0, String loadingText, FragmentActivity $it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($it, "$it");
        this$0.dismissLoading();
        this$0.tipDialog = new QMUITipDialog.Builder($it).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(loadingText).create();
        QMUITipDialog dialog = this$0.tipDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void showLoading(@Nullable String loadingText) {
        // getActivity is null while the fragment is not attached; then no dialog is shown.
        FragmentActivity it = getActivity();
        if (it != null) {
            // Runs at once on the main thread and is posted otherwise, so background callers can
            // use it.
            it.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    BaseFragment.showLoading$showTipDialog(BaseFragment.this, loadingText, it);
                }
            });

        }
    }

    @Override
    public void dismissLoading() {
        Dialog dialog = this.tipDialog;
        // Skips when no dialog was built or it is already closed, as when onDestroyView runs
        // without a prior showLoading.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
