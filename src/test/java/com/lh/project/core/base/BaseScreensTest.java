/*
 * Checks that screens tie their work to their lifetime. Requests started by a destroyed activity
 * or a removed fragment must not come back into its views. A screen that uses the event bus must
 * be registered on it from setup until destroy.
 */
package com.lh.project.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import cn.jaldera.vod.AppTestBase;
import cn.jaldera.vod.R;
import cn.jaldera.vod.ui.notice.MessageCenterActivity;
import cn.jaldera.vod.ui.pay.VipFragment;

import com.norbelia.video.ui.IndexActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BaseScreensTest extends AppTestBase {
    @Test
    public void requestsEndWithTheScreen() throws Exception {
        loginAs("mia");
        // Created but never resumed, then destroyed at once, so any message list request it
        // started is still out when it dies; an empty adapter after settling shows no reply filled
        // the list.
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).create();
        controller.destroy();
        settle(100);
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rvMsg)).getAdapter().getItemCount());
        // a fragment's requests end with its view: the VIP page's replies would fill views it no longer has
        List<Throwable> errors = new ArrayList<>();
        // Collects whatever RxJava routes to its global error handler, such as errors it could not
        // deliver; the list must stay empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        IndexActivity host = Robolectric.buildActivity(IndexActivity.class).setup().get();
        VipFragment vip = new VipFragment();
        // commitNow adds and removes the fragment synchronously, so its view is already gone
        // before any reply is settled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vip).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(vip).commitNow();
        settle(100);
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    @Test
    public void screensThatUseTheBusAreOnItWhileTheyLive() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
