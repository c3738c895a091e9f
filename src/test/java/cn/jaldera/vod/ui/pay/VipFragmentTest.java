/*
 * Drives the VIP page inside the main screen's mine tab against the test server. It covers the
 * prices shown, a confirm dialog before each tier purchase, a refused and then an accepted
 * purchase, becoming an agent, the expand center link, and an anonymous agent request being
 * refused. The test object joins the event bus only around the paid steps, so logins counts just
 * their LoginBean events.
 */
package cn.jaldera.vod.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.jaldera.vod.AppTestBase;
import cn.jaldera.vod.R;
import cn.jaldera.vod.bean.LoginBean;
import cn.jaldera.vod.ui.expand.ExpandCenterActivity;
import cn.jaldera.vod.ui.widget.HitDialog;

import com.norbelia.video.ui.main.NewMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VipFragmentTest extends AppTestBase {
    public int logins;

    @Subscribe
    public void onLogin(LoginBean event) {
        logins++;
    }

    /** The VIP page as the app shows it: under the mine tab of the main screen. */
    private Activity openVip() throws InterruptedException {
        // 1.0.0 opens no update dialog (see NewMainActivityTest), so the latest dialog that
        // tapAndConfirm reads is the purchase one.
        server.data.getAsJsonObject("update").addProperty("version", "1.0.0");
        Activity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        activity.findViewById(R.id.tab_mine).performClick();
        settle(100);
        return activity;
    }

    /**
     * Expects the row's tap to make an AlertDialog the newest dialog, confirms it, then settles so
     * the purchase reply arrives.
     */
    private static void tapAndConfirm(Activity activity, int row) throws InterruptedException {
        activity.findViewById(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
    }

    @Test
    public void showsThePricesAndBuysATierAfterAsking() throws Exception {
        loginAs("vic");
        Activity activity = openVip();
        assertEquals("10积分", text(activity, R.id.tv_score_day));
        assertEquals("1000积分", text(activity, R.id.tv_score_year));
        assertEquals("2000积分", text(activity, R.id.tvProxyPoints));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlProxy).getVisibility());
        activity.findViewById(R.id.rlWeek).performClick();
        HitDialog dialog = (HitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定花费50积分升级为周卡会员吗？", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(0);
        assertTrue(!dialog.isShowing());
        // Registered only after the cancelled week dialog, so logins counts events from the two
        // day-card attempts and the agent change.
        EventBus.getDefault().register(this);
        tapAndConfirm(activity, R.id.rlDay);
        assertEquals("积分不足", toast());
        // 2010 points pay the 10-point day card and leave at least the 2000 points the agent row
        // asks for; the refusal just before shows the account held under 10.
        server.addPoints("vic", 2010);
        tapAndConfirm(activity, R.id.rlDay);
        assertEquals("升级成功", toast());
        activity.findViewById(R.id.rlProxy).performClick();
        settle(100);
        assertEquals("已成为代理", toast());
        EventBus.getDefault().unregister(this);
        // Two LoginBean events are expected from those three server calls.
        assertEquals(2, logins);
        activity.findViewById(R.id.rlPublic).performClick();
        assertEquals(ExpandCenterActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void withoutALoginTheAgentRowShowsThePriceAndTheServerRefusesIt() throws Exception {
        // No loginAs here: the agent price still shows, and the server's login refusal reaches the
        // user as a toast.
        Activity activity = openVip();
        assertEquals("2000积分", text(activity, R.id.tvProxyPoints));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlProxy).getVisibility());
        activity.findViewById(R.id.rlProxy).performClick();
        settle(100);
        assertEquals("请先登录", toast());
    }
}
