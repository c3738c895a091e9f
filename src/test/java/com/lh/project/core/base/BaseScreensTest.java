package com.lh.project.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import cn.jaldera.vod.AppTestBase;
import cn.jaldera.vod.R;
import cn.jaldera.vod.ui.notice.MessageCenterActivity;

import com.norbelia.video.ui.IndexActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BaseScreensTest extends AppTestBase {
    @Test
    public void requestsEndWithTheScreen() throws Exception {
        loginAs("mia");
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).create();
        controller.destroy();
        settle(100);
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rvMsg)).getAdapter().getItemCount());
    }

    @Test
    public void screensThatUseTheBusAreOnItWhileTheyLive() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
