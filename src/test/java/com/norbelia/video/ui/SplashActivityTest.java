/*
 * Covers the splash screen. With its three permissions granted, it fetches the config, stores the
 * user API address, shows the launch image, counts down from five and opens the main screen.
 * Tapping skip opens that screen at once, and refused permissions show a message but still count
 * down. Leaving early opens nothing, and a stopped server does not stop the countdown.
 */
package com.norbelia.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import cn.jaldera.vod.AppTestBase;
import cn.jaldera.vod.R;
import cn.jaldera.vod.utils.AppStore;

import com.blankj.utilcode.util.SPUtils;
import com.norbelia.video.ui.main.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SplashActivityTest extends AppTestBase {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * With granted false the permissions stay ungranted, so the activity has to ask the platform
     * for them.
     */
    private SplashActivity start(boolean granted) throws InterruptedException {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(0);
        return activity;
    }

    @Test
    public void fetchesTheConfigCountsDownAndOpensTheMainScreen() throws Exception {
        SplashActivity activity = start(true);
        // The address from the config request must be stored as the user API and equal the
        // server's own URL.
        assertEquals(server.url(), AppStore.getUserStore().getUserApi());
        assertEquals("跳过 5", text(activity, R.id.tv_start));
        // Five-second countdown: after 4 s nothing has started, and by 6 s the main screen has, so
        // the switch lands between the two.
        settle(4000);
        assertNull(nextStarted());
        settle(2000);
        assertEquals(NewMainActivity.class.getName(), nextStartedClass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingSkipOpensTheMainScreenAtOnce() throws Exception {
        SplashActivity activity = start(true);
        activity.findViewById(R.id.tv_start).performClick();
        assertEquals(NewMainActivity.class.getName(), nextStartedClass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storesBothAppConfigsAndShowsTheLaunchImage() throws Exception {
        SplashActivity activity = start(true);
        assertTrue(SPUtils.getInstance().getString("app_config").contains("launch.png"));
        assertTrue(SPUtils.getInstance().getString("secondary_config").contains("launch-pad.png"));
        ImageView image = activity.findViewById(R.id.iv_image);
        // The image arrives from another thread, so this settles up to 100 times until the server
        // has seen /launch.png and the view holds a drawable, instead of relying on one fixed
        // wait.
        for (int i = 0; i < 100 && (!server.paths.contains("/launch.png") || image.getDrawable() == null); i++) {
            settle(0);
        }
        assertTrue(server.paths.contains("/launch.png"));
        assertNotNull(image.getDrawable());
    }

    @Test
    public void refusedPermissionsShowTheMessageAndStillCountDown() throws Exception {
        SplashActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(nextStarted().getAction()); // the platform's permission screen
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers the recorded request code with every permission denied, as the platform screen
        // reports after the user refuses.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        settle(6000);
        assertEquals("被永久拒绝授权，请手动授予权限", toast());
        assertEquals(NewMainActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void leavingDuringTheCountdownOpensNothingLater() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(0);
        // Destroyed right after setup; the 6 s settle outlasts the countdown, and a screen that is
        // gone must start nothing.
        controller.pause().stop().destroy();
        settle(6000);
        assertNull(nextStarted());
    }

    @Test
    public void aFailedConfigFetchStillCountsDown() throws Exception {
        // With the server stopped the config request fails, yet the skip label and the countdown
        // behave as on success.
        server.stop();
        SplashActivity activity = start(true);
        assertEquals("跳过 5", text(activity, R.id.tv_start));
        settle(6000);
        assertEquals(NewMainActivity.class.getName(), nextStartedClass());
    }
}
