/*
 * Companion.start opens the screen with a message id under EXTRA_ID. initData reads the id back,
 * fetches that message from the vod API, and fills the title, time and description views with the
 * reply. The same key constant is used for both writing and reading, so changing it changes both
 * at once.
 */
package cn.jaldera.vod.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.api.ApiUtilsKt;
import app.net.business.HttpCallback;
import app.net.business.LifecycleObservable;
import app.net.exception.ApiError;

import cn.jaldera.vod.R;
import cn.jaldera.vod.bean.MessageBean;

import com.norbelia.video.base.BaseMobclickActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows one message, fetched from the server by its id.
 */
public final class MessageDetailActivity extends BaseMobclickActivity {
    @NotNull
    public static final Companion Companion = new Companion(null);
    private static final String EXTRA_ID = "id";

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        getWrapper().getTopBar().showBack();
    }

    @Override
    public void initData() {
        super.initData();
        // String.valueOf turns a missing extra into the text "null", and that text is then sent as
        // the id.
        String id = String.valueOf(getIntent().getStringExtra(EXTRA_ID));
        // The request goes through withLifecycle with this activity and is run by
        // LifecycleObservable.request. The trailing arguments follow Kotlin's default-argument
        // calling form.
        LifecycleObservable.request(ApiUtilsKt.withLifecycle(ApiUtilsKt.getVodApi().getMessage(id), this), new HttpCallback<MessageBean.ListBean>() {
            @Override
            public void onSucceed(@Nullable MessageBean.ListBean data) {
                // Null data leaves the views as the layout set them.
                if (data != null) {
                    ((TextView) findViewById(R.id.tv_title)).setText(data.getTitle());
                    ((TextView) findViewById(R.id.tv_time)).setText(data.getTime());
                    ((TextView) findViewById(R.id.tv_desc)).setText(data.getDesc());
                }
            }

            @Override
            public void onFailed(@NotNull ApiError apiException) {
                // Failures get the HttpCallback interface's default handling.
                HttpCallback.DefaultImpls.onFailed(this, apiException);
            }
        }, false, 2, null);
    }

    /**
     * Holds the static start helper, reached as MessageDetailActivity.Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker constructor exists only so the static Companion field can be created from
         * outside this class.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(@NotNull Activity activity, @NotNull String id) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(id, "id");
            activity.startActivity(new Intent(activity, MessageDetailActivity.class).putExtra(EXTRA_ID, id));
        }
    }
}
