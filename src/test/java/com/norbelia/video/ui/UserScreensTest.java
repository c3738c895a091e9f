/*
 * Covers the login chooser and the login and register forms against the test server. The chooser
 * opens either form and finishes when a LoginBean is posted. A successful submit posts one
 * LoginBean and finishes its form, while a refusal shows the server's message and leaves the form
 * open.
 */
package com.norbelia.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.jaldera.vod.AppTestBase;
import cn.jaldera.vod.R;
import cn.jaldera.vod.bean.LoginBean;
import cn.jaldera.vod.utils.UserManager;

import com.norbelia.video.ui.user.NewLoginActivity;
import com.norbelia.video.ui.user.NewRegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserScreensTest extends AppTestBase {
    public int logins;

    @Subscribe
    public void onLogin(LoginBean event) {
        logins++;
    }

    /**
     * Fills the account and password, submits with the test on the bus, and asserts the form
     * finished exactly when a LoginBean arrived, so each call checks both outcomes.
     */
    private void submit(Class<? extends Activity> screen, String account, String password) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        int before = logins;
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.bt_submit).performClick();
            settle(0);
        } finally {
            // Unregistered in finally so a failing click does not leave the test subscribed for
            // later calls.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(logins > before, activity.isFinishing());
    }

    @Test
    public void theChooserOpensLoginAndRegisterAndClosesOnLogin() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals(NewLoginActivity.class.getName(), nextStartedClass());
        activity.findViewById(R.id.bt_register).performClick();
        assertEquals(NewRegisterActivity.class.getName(), nextStartedClass());
        assertFalse(activity.isFinishing());
        // Any LoginBean, even an empty one, finishes the chooser.
        EventBus.getDefault().post(new LoginBean());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerThenLoginStoreTheUserAndTellTheApp() throws Exception {
        submit(NewRegisterActivity.class, "amy", "pw");
        assertEquals(1, logins);
        submit(NewLoginActivity.class, "amy", "pw");
        assertEquals(2, logins);
        assertEquals("amy", UserManager.getUserInfo().getAccount());
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        submit(NewLoginActivity.class, "nobody", "pw");
        assertEquals("账号或密码错误", toast());
        // After loginAs the account exists, so registering it again must be refused.
        loginAs("amy");
        submit(NewRegisterActivity.class, "amy", "pw");
        assertEquals("账号已存在", toast());
        // Neither refused submit posted a LoginBean, and loginAs ran while the test was off the
        // bus.
        assertEquals(0, logins);
    }
}
