/*
 * Shows a VIP screen with four upgrade tiers priced in points and an agent section, loaded from
 * ApiService through RxHelper and LoadingObserver. initLoad fetches the per-period point prices
 * and the agent score. The price list fills the day, week, month and year labels. The tier click
 * handlers later read those label texts back to build the confirmation message. Confirming the
 * HitDialog buys the chosen card type for the current user, and tapping the agent row calls
 * changeAgents; both show the server's message on success and post a LoginBean on the default
 * EventBus.
 */
package cn.jaldera.vod.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jaldera.vod.R;
import cn.jaldera.vod.netservice.ApiService;
import cn.jaldera.vod.base.BaseFragment;
import cn.jaldera.vod.base.exception.ResponseException;
import cn.jaldera.vod.base.observer.LoadingObserver;
import cn.jaldera.vod.bean.AgentsScoreBean;
import cn.jaldera.vod.bean.CardBuyBean;
import cn.jaldera.vod.bean.ChangeAgentsBean;
import cn.jaldera.vod.bean.LoginBean;
import cn.jaldera.vod.bean.ScoreListBean;
import cn.jaldera.vod.bean.UserInfoBean;
import cn.jaldera.vod.ui.expand.ExpandCenterActivity;
import cn.jaldera.vod.ui.widget.HitDialog;
import cn.jaldera.vod.utils.Checks;
import cn.jaldera.vod.utils.ServiceFactory;
import cn.jaldera.vod.utils.UserManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import lib.rx.RxHelper;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class VipFragment extends BaseFragment {
    /**
     * Keyed by view id and filled from getView(); onDestroyView clears it so a recreated view
     * hierarchy never gets views from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Calls the change-agents endpoint; if ServiceFactory yields a null service, no request is
     * made.
     */
    private void changeAgents() {
        ApiService apiService = ServiceFactory.getInstance().create(ApiService.class);
        if (Checks.isNull(apiService)) {
            return;
        }
        Observable<ChangeAgentsBean> changeAgentsBeanObservable = apiService.changeAgents();
        AppCompatActivity activity = getHostActivity();
        RxHelper.subscribe(this, changeAgentsBeanObservable, new LoadingObserver<ChangeAgentsBean>(activity, 0, false, false, 14, null) {
            @Override
            public void onSuccess(ChangeAgentsBean data) {
                ToastUtils.showShort(data.getMsg(), new Object[0]);
                EventBus.getDefault().post(new LoginBean());
            }

            // onError is empty here, so a failure shows nothing beyond what LoadingObserver itself
            // does.
            @Override
            public void onError(ResponseException e) {
            }
        });
    }

    /**
     * Fetches the agent score; only on success are the agent row and proxy_view made visible and
     * the score written with its points suffix.
     */
    private void getAgentsScore() {
        ApiService apiService = ServiceFactory.getInstance().create(ApiService.class);
        if (Checks.isNull(apiService)) {
            return;
        }
        Observable<AgentsScoreBean> agentsScoreBeanObservable = apiService.getAgentsScore();
        AppCompatActivity activity = getHostActivity();
        RxHelper.subscribe(this, agentsScoreBeanObservable, new LoadingObserver<AgentsScoreBean>(activity, 0, false, false, 14, null) {

            @Override
            public void onSuccess(AgentsScoreBean data) {
                // rlProxy is the row whose click calls changeAgents, so that action is reachable
                // only after this succeeds.
                findCachedView(R.id.rlProxy).setVisibility(View.VISIBLE);
                VipFragment.this.findCachedView(R.id.proxy_view).setVisibility(View.VISIBLE);
                ((TextView)findCachedView(R.id.tvProxyPoints)).setText(data.getScore()+"积分");
            }

            @Override
            public void onError(ResponseException e) {
            }
        });
    }

    private void getScoreList() {
        ApiService apiService = ServiceFactory.getInstance().create(ApiService.class);
        if (Checks.isNull(apiService)) {
            return;
        }
        Observable<ScoreListBean> scoreListBeanObservable = apiService.getScoreList();
        AppCompatActivity activity = getHostActivity();
        RxHelper.subscribe(this, scoreListBeanObservable, new LoadingObserver<ScoreListBean>(activity, 0, false, false, 14, null) {

            @Override
            public void onSuccess(ScoreListBean data) {
                // Labels are set only when both the list and its score are present; otherwise they
                // keep their current text, which the tier click handlers then format into the
                // dialog.
                if (data.getList()!=null&&data.getList().getScore()!=null){
                    // For example, a day value of 10 makes tv_score_day read "10" followed by the
                    // suffix.
                    int day = data.getList().getScore().getDay();
                    int week = data.getList().getScore().getWeek();
                    int month = data.getList().getScore().getMonth();
                    int year = data.getList().getScore().getYear();

                    ((TextView)VipFragment.this.findCachedView(R.id.tv_score_day)).setText(day+"积分");
                    ((TextView)VipFragment.this.findCachedView(R.id.tv_score_week)).setText(week+"积分");
                    ((TextView)VipFragment.this.findCachedView(R.id.tv_score_month)).setText(month+"积分");
                    ((TextView)VipFragment.this.findCachedView(R.id.tv_score_year)).setText(year+"积分");
                }
            }


            @Override
            public void onError(ResponseException e) {
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each tier handler formats its own string resource with the current text of its price
        // label, then passes the tier key ("day", "week", "month" or "year") to showUpgradeHit as
        // the card type.
        this.findCachedView(R.id.rlDay).setOnClickListener(view -> {
            String day = getString(R.string.day_upgrade_hit_s);
            Intrinsics.checkNotNullExpressionValue(day, "getString(R.string.day_upgrade_hit_s)");
            String format = String.format(day, ((TextView)this.findCachedView(R.id.tv_score_day)).getText());
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            showUpgradeHit("day",format);
        });
        this.findCachedView(R.id.rlWeek).setOnClickListener(view -> {
            String week = getString(R.string.week_upgrade_hit_s);
            Intrinsics.checkNotNullExpressionValue(week, "getString(R.string.week_upgrade_hit_s)");
            String format = String.format(week, ((TextView)this.findCachedView(R.id.tv_score_week)).getText());
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            showUpgradeHit("week",format);
        });
        this.findCachedView(R.id.rlMonth).setOnClickListener(view -> {
            String month = getString(R.string.month_upgrade_hit_s);
            Intrinsics.checkNotNullExpressionValue(month, "getString(R.string.month_upgrade_hit_s)");
            String format = String.format(month, ((TextView)this.findCachedView(R.id.tv_score_month)).getText());
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            showUpgradeHit("month",format);
        });
        this.findCachedView(R.id.rlYear).setOnClickListener(view -> {
            String year = getString(R.string.year_upgrade_hit_s);
            Intrinsics.checkNotNullExpressionValue(year, "getString(R.string.year_upgrade_hit_s)");
            String format = String.format(year, ((TextView)this.findCachedView(R.id.tv_score_year)).getText());
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            showUpgradeHit("year",format);
        });
        this.findCachedView(R.id.rlProxy).setOnClickListener(view -> {
            changeAgents();
        });
        // Opens ExpandCenterActivity.
        this.findCachedView(R.id.rlPublic).setOnClickListener(view -> ActivityUtils.startActivity(new Intent(getContext(), ExpandCenterActivity.class)));
    }

    /**
     * The service is obtained before the dialog is shown and captured by the listener; the
     * purchase is sent only when OK is pressed.
     */
    private void showUpgradeHit(String type , String format) {
        ApiService apiService = ServiceFactory.getInstance().create(ApiService.class);
        if (Checks.isNull(apiService)) {
            return;
        }
        new HitDialog(getHostActivity()).setMessage(format)
                .setOnHitDialogClickListener(new HitDialog.OnHitDialogClickListener(){
                    @Override
                    public void onOkClick(HitDialog dialog) {
                        super.onOkClick(dialog);
                        UserInfoBean userInfo = UserManager.getUserInfo();
                        // With no stored user, String.valueOf on the null Integer yields the text
                        // "null", and the request is still sent with it.
                        Observable<CardBuyBean> cardBuyBeanObservable = apiService.buyCard(type, String.valueOf(userInfo == null ? null : Integer.valueOf(userInfo.getUserId())));
                        AppCompatActivity activity = VipFragment.this.getHostActivity();
                        RxHelper.subscribe(VipFragment.this, cardBuyBeanObservable, new LoadingObserver<CardBuyBean>(activity, 0, false, false, 14, null) {

                            @Override
                            public void onSuccess(CardBuyBean data) {
                                ToastUtils.showShort(data.getMsg(), new Object[0]);
                                // Posts the same LoginBean event as changeAgents after showing the
                                // server message.
                                EventBus.getDefault().post(new LoginBean());
                            }


                            @Override
                            public void onError(ResponseException e) {
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void initLoad() {
        // The two requests are independent, and no order between their results is assumed.
        super.initLoad();
        //获取等级分数列表
        getScoreList();
        //获取代理信息
        getAgentsScore();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up by id once and keeps it for later calls
    @Override
    public View findCachedView(int i) {
        View view = viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            // When the fragment has no view, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            // An id missing from the layout also returns null without caching, so a later call
            // searches again.
            if (view == null) {
                return null;
            }
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops references to the destroyed views, so the next
        // view hierarchy is looked up fresh.
        clearViewCache();
    }
}
