/*
 * Shows a scrolling list of messages fetched from the VOD API and opens a detail screen when a row
 * is tapped. initView sets up the title bar and the RecyclerView with a linear layout, a spacing
 * decoration and the adapter. initData then sends the list request, which is bound to this
 * activity through withLifecycle. On success the adapter's data is replaced with the response
 * list, and each bound row wires its own click to open that message's detail. The RecyclerView is
 * reached through a per-id view cache.
 */
package cn.jaldera.vod.ui.notice;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jaldera.vod.R;
import cn.jaldera.vod.bean.MessageBean;
import cn.jaldera.vod.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.api.ApiUtilsKt;
import app.net.business.HttpCallback;
import app.net.business.LifecycleObservable;
import app.net.exception.ApiError;
import com.norbelia.video.base.BaseMobclickActivity;
import com.lh.project.core.base.widget.TitleBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessageCenterActivity extends BaseMobclickActivity {
    /**
     * Filled by findCachedView and keyed by view id; only clearViewCache empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The adapter is built on first access, so setAdapter in initView and the success callback
     * work on the same instance.
     */
    private final Lazy<MsgAdapter> msgAdapterLazy = LazyKt.lazy(new Function0<MsgAdapter>() {
        @Override
        public MsgAdapter invoke() {
            return new MsgAdapter(MessageCenterActivity.this);
        }
    });

    private MsgAdapter getMsgAdapter() {
        return msgAdapterLazy.getValue();
    }

    /**
     * Wraps the API call with this activity via withLifecycle, then hands it to
     * LifecycleObservable.request along with the callback below.
     */
    private void loadMessageList() {
        // The trailing arguments select the default value of the optional parameter
        LifecycleObservable.request(ApiUtilsKt.withLifecycle(ApiUtilsKt.getVodApi().getMessageList(), this), new HttpCallback<MessageBean>() {
            @Override
            public void onFailed(ApiError error) {
                // Failure goes to the callback interface's default handling; the list is left as
                // it was.
                HttpCallback.DefaultImpls.onFailed(this, error);
            }

            @Override
            public void onSucceed(MessageBean data) {
                // A null response still calls setNewInstance, passing null rather than skipping
                // the update.
                List<MessageBean.ListBean> list = null;
                if (data != null) {
                    list = data.getList();
                }
                getMsgAdapter().setNewInstance(list);
            }
        }, false, 2, null);
    }

    @Override
    public void initView() {
        // Title bar shows a back button, hides its bottom line and uses the main color as
        // background.
        TitleBar titleBar = getWrapper().getTopBar().showBack().showLine(false).setBgColor(ContextCompat.getColor(getContext(), R.color.color_main));
        String string = this.getString(R.string.message_center);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.message_center)");
        titleBar.setTitle(string);

        ((RecyclerView) this.findCachedView(R.id.rvMsg)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) this.findCachedView(R.id.rvMsg)).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                super.getItemOffsets(outRect, view, parent, state);
                DensityUtil densityUtil = DensityUtil.INSTANCE;
                Application application = MessageCenterActivity.this.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "application");
                // Each item gets 15dp on its left and right and 5dp on its top and bottom, so two
                // neighbouring rows end up 10dp apart.
                int vertical = densityUtil.dp2px(application, 5.0f);
                int horizontal = densityUtil.dp2px(application, 15.0f);
                outRect.set(horizontal, vertical, horizontal, vertical);
            }
        });
        ((RecyclerView) this.findCachedView(R.id.rvMsg)).setAdapter(getMsgAdapter());
    }

    @Override
    public void initData() {
        super.initData();
        this.loadMessageList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    /**
     * Binds each ListBean to an item_msg_list row; it starts with null data and is filled later by
     * setNewInstance.
     */
    public static final class MsgAdapter extends BaseQuickAdapter<MessageBean.ListBean, BaseViewHolder> {
        private Activity activity;

        public MsgAdapter(Activity activity) {
            super(R.layout.item_msg_list, null);
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
        }

        /**
         * Opens the detail screen for the tapped item, passing its id as a string.
         */
        private static void openDetail(MsgAdapter this$0, MessageBean.ListBean this_run, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this_run, "$this_run");
            MessageDetailActivity.Companion.start(this$0.activity, String.valueOf(this_run.getId()));

        }

        @Override
        public void convert(BaseViewHolder helper, MessageBean.ListBean item) {
            Intrinsics.checkNotNullParameter(helper, "helper");
            Intrinsics.checkNotNullParameter(item, "item");
            // Title and description ids come from the cn.jaldera.av R class, while the time id
            // comes from this module's R.
            helper.setText(cn.jaldera.av.R.id.tv_title, item.getTitle());
            helper.setText(cn.jaldera.av.R.id.tv_desc, item.getDesc());
            helper.setText(R.id.tv_time, item.getTime());

            // The listener is set again on every bind, so a recycled row opens the item it
            // currently shows.
            helper.getView(R.id.total_view).setOnClickListener(v -> openDetail(this, item, v));
        }

        public final Activity getActivity() {
            return activity;
        }

        public final void setActivity(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "<set-?>");
            this.activity = activity;
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up by id once and keeps it for later calls
    @Override
    public View findCachedView(int i) {
        View view = viewCache.get(i);
        // When findViewById also returns null, nothing is cached and the lookup is tried again on
        // the next call.
        if (view == null && (view = findViewById(i)) != null) {
            viewCache.put(i, view);
            return view;
        }
        return view;
    }
}
