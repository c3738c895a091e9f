/*
 * Shows a web page in the fragment_home layout: initView turns on JavaScript and loads the address
 * returned by AppStore's user store. refreshData and canGoBack act on the same web view, and both
 * do nothing when the fragment has no view yet.
 */
package com.norbelia.video.ui.main.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jaldera.vod.R;
import cn.jaldera.vod.utils.AppStore;

import com.lh.project.core.base.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The home page: a web view on the API address that the splash stored.
 */
public final class NewHomeFragment extends BaseFragment {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Nullable
    private WebView getWebView() {
        // mView is null until the fragment's view is created, so callers get null here instead of
        // a lookup on a missing view.
        return mView == null ? null : mView.findViewById(R.id.web_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        WebView webView = getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links open inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppStore.getUserStore().getUserApi());
    }

    public final void refreshData() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Goes back one page when the web view has one, and says whether it did.
     */
    public final boolean canGoBack() {
        // Returns true only after it has moved back one page, so the caller can tell whether the
        // web view used the back step.
        WebView webView = getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final NewHomeFragment newInstance() {
            return new NewHomeFragment();
        }
    }
}
