package cn.jaldera.vod.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * A web view that shows an ad page and tells its listener when the page has finished loading.
 */
public final class AdWebView extends WebView {
    @Nullable
    private Function1<? super String, Unit> adListener;

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (adListener != null) {
                    adListener.invoke(url);
                }
            }
        });
    }

    /**
     * In start mode the ad fills the splash without scroll bars.
     */
    public final void setStartMode(boolean startMode) {
        setVerticalScrollBarEnabled(!startMode);
        setHorizontalScrollBarEnabled(!startMode);
    }

    public final void setAdListener(@Nullable Function1<? super String, Unit> listener) {
        adListener = listener;
    }

    public final void loadAd(@Nullable String url) {
        loadUrl(String.valueOf(url));
    }
}
