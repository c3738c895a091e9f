/*
 * Covers the main screen. The bottom bar shows one fragment per tab, made once and hidden while
 * another tab shows, and returning to home reloads its web view. A newer server version offers an
 * update that opens the download address. Back first walks the home page's history, then needs a
 * second press within five seconds to exit. Tabs come back after recreation. Each test sets the
 * server's version before building the activity.
 */
package com.norbelia.video.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.jaldera.vod.AppTestBase;
import cn.jaldera.vod.R;
import cn.jaldera.vod.ui.widget.AppUpdateDialog;

import com.norbelia.video.ui.main.fragment.CalendarVideoFragment;
import com.norbelia.video.ui.main.fragment.NewHomeFragment;
import com.norbelia.video.ui.main.fragment.NewSpecialFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class NewMainActivityTest extends AppTestBase {
    private ActivityController<NewMainActivity> controller;

    /**
     * Sets the version the update route reports before setup, since the update check runs as the
     * activity starts; the controller is kept for recreate.
     */
    private NewMainActivity start(String serverVersion) throws InterruptedException {
        server.data.getAsJsonObject("update").addProperty("version", serverVersion);
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        settle(0);
        return controller.get();
    }

    /**
     * Returns the single attached fragment of the given type, or null if there is none; a second
     * match fails the test, which is how a tab made twice is caught.
     */
    private static Fragment only(NewMainActivity activity, Class<?> type) {
        Fragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                assertNull("made twice", found);
                found = fragment;
            }
        }
        return found;
    }

    private static void tap(NewMainActivity activity, int tab) throws InterruptedException {
        activity.findViewById(tab).performClick();
        settle(0);
    }

    /**
     * Sends a full back key down and up to the activity rather than calling onBackPressed
     * directly.
     */
    private static void back(NewMainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static ShadowWebView homeWeb(NewMainActivity activity) {
        return shadowOf((WebView) only(activity, NewHomeFragment.class).getView().findViewById(R.id.web_view));
    }

    @Test
    public void theBottomBarSwitchesTabsMadeOnce() throws Exception {
        NewMainActivity activity = start("1.0.0");
        Fragment home = only(activity, NewHomeFragment.class);
        assertFalse(home.isHidden());
        tap(activity, R.id.tab_calendar);
        assertTrue(home.isHidden());
        assertFalse(only(activity, CalendarVideoFragment.class).isHidden());
        // Each return to home from another tab counts one reload: home is tapped twice below, each
        // time from calendar, so reloads + 2.
        int reloads = homeWeb(activity).getReloadInvocations();
        tap(activity, R.id.tab_home);
        tap(activity, R.id.tab_calendar);
        tap(activity, R.id.tab_home);
        assertFalse(home.isHidden());
        assertTrue(only(activity, CalendarVideoFragment.class).isHidden());
        assertEquals(reloads + 2, homeWeb(activity).getReloadInvocations());
    }

    @Test
    public void aNewerServerVersionOffersTheUpdate() throws Exception {
        start("1.0.1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(0);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://config.example/app.apk", intent.getDataString());
    }

    @Test
    public void theSameServerVersionShowsNothing() throws Exception {
        start("1.0.0");
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
    }

    @Test
    public void backGoesBackInTheHomePageThenNeedsTwoPressesWithinFiveSeconds() throws Exception {
        NewMainActivity activity = start("1.0.0");
        // While the page can go back, back steps back inside it and shows no toast.
        homeWeb(activity).setCanGoBack(true);
        back(activity);
        assertEquals(1, homeWeb(activity).getGoBackInvocations());
        assertNull(toast());
        homeWeb(activity).setCanGoBack(false);
        back(activity);
        assertEquals("再按一次退出程序", toast());
        // 5.1 s is past the five-second window, so the next press counts as a first press again
        // and only the press after it finishes the activity.
        settle(5100);
        back(activity);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedTabsComeBackInsteadOfNewOnes() throws Exception {
        NewMainActivity activity = start("1.0.0");
        tap(activity, R.id.tab_special);
        // After recreate the special fragment must come back hidden, not as a second copy beside a
        // fresh one, and the home tab shows until special is tapped.
        activity = controller.recreate().get();
        settle(0);
        assertTrue(only(activity, NewSpecialFragment.class).isHidden());
        tap(activity, R.id.tab_special);
        assertFalse(only(activity, NewSpecialFragment.class).isHidden());
        assertTrue(only(activity, NewHomeFragment.class).isHidden());
    }
}
