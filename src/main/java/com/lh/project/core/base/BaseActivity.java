/*
 * Base for screens: onCreate runs a fixed setup of layout, state recovery, optional EventBus
 * registration, top bar and the three init hooks, and onDestroy undoes it. RxJava subscriptions
 * handed to addObserver gather in one lazily created CompositeDisposable that clearObservers
 * disposes and drops. One loading dialog field is shared by showLoading and dismissLoading, so
 * showing a new dialog first closes the old one. Subclasses supply the layout id and initView and
 * may override the other hooks.
 */
package com.lh.project.core.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.lh.project.core.base.widget.TitleBar;
import com.lh.project.core.observer.ContextObserverManager;
import com.lh.project.core.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity基类
 */
public abstract class BaseActivity extends SupportActivity implements ContextObserverManager, ILoadingView {
    @NotNull
    private final Lazy wrapper = LazyKt.lazy(new Function0<ActivityWrapper>() {
        @NotNull
        @Override
        public final ActivityWrapper invoke() {
            return new ActivityWrapper(BaseActivity.this);
        }
    });
    @Nullable
    private CompositeDisposable compositeDisposable;
    @Nullable
    private QMUITipDialog tipDialog;
    @NotNull
    public final BaseActivity getActivity() {
        return this;
    }

    @Override
    @NotNull
    public Context getContext() {
        return this;
    }

    /**
     * Creates the container on demand, so one exists again after clearObservers has set it to
     * null.
     */
    private final CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    @Override
    public boolean addObserver(@NotNull Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        return getCompositeDisposable().add(disposable);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @NotNull
    public final ActivityWrapper getWrapper() {
        return (ActivityWrapper) wrapper.getValue();
    }

    public void onRecover(@Nullable Bundle savedInstanceState) {
    }

    public boolean isUseEventBus() {
        return false;
    }

    /**
     * The view cache that screens override; by default nothing is cached.
     */
    public void clearViewCache() {
    }

    /**
     * Keeps no cache of its own: each call searches the view tree through findViewById, giving
     * null when the id is absent.
     */
    @Nullable
    public View findCachedView(int id) {
        return findViewById(id);
    }

    /**
     * 初始化TopBar
     */
    public void performTopBar() {
        // Runs setup on the wrapper's top bar with setup's default argument; screens override this
        // method to configure the bar differently.
        TitleBar.setup$default(this.getWrapper().getTopBar(), 0, 1, null);
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化监听
     */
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
        this.showLoading("");
    }

    /**
     * Each call builds the dialog anew with its text, closing the one shown before. Both cancel
     * flags block back presses and outside touches, so only dismissLoading closes it.
     */
    private static final void showLoading$showTipDialog(BaseActivity this$0, String loadingText) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissLoading();
        this$0.tipDialog = new QMUITipDialog.Builder(this$0).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(loadingText).create();
        QMUITipDialog dialog = this$0.tipDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
    @Override
    public void showLoading(@Nullable String loadingText) {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so
        // background threads can call this too.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                BaseActivity.showLoading$showTipDialog(BaseActivity.this, loadingText);
            }
        });
    }

    @Override
    public void dismissLoading() {
        Dialog dialog = this.tipDialog;
        // Does nothing when no dialog was ever built or it is already closed, so repeated calls
        // and the call in onDestroy are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean removeObserver(@NotNull Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        return getCompositeDisposable().remove(disposable);
    }

    @Override
    public void clearObservers() {
        // CompositeDisposable.clear disposes every added subscription; dropping the reference lets
        // the next addObserver start a fresh container.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        compositeDisposable = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper's manager is initialised before the layout is set and before any hook runs.
        getWrapper().getManager().init();
        setContentView(getLayoutId());
        // Runs after setContentView, so an override can already reach the layout's views;
        // savedInstanceState is null on a first launch.
        onRecover(savedInstanceState);
        if (isUseEventBus()) {
            // Registration precedes the init hooks and is undone in onDestroy under the same
            // isUseEventBus check, so an override must return the same value at both points.
            EventBus.getDefault().register(this);
        }
        performTopBar();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        clearObservers();
        dismissLoading();
    }
}
