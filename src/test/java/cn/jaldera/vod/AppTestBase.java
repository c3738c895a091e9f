package cn.jaldera.vod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.api.ApiUtilsKt;

import cn.jaldera.vod.bean.UserInfoBean;
import cn.jaldera.vod.stub.ApiServer;
import cn.jaldera.vod.stub.AppHost;
import cn.jaldera.vod.utils.UserManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;

import lib.api.config.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh API server, which the config address also reaches. Requests run
 * at once on the calling thread, and their results wait on the main looper as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    /** The utility library keeps the first test's application and preferences: hand it this one's. */
    @Before
    public void startServer() {
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new ApiServer();
        URI api = URI.create(server.start());
        System.setProperty("http.proxyHost", api.getHost());
        System.setProperty("http.proxyPort", String.valueOf(api.getPort()));
        ApiConfig.setBaseUrl(server.url());
    }

    /** The image library keeps its caches, so a test's images are fetched again in the next. */
    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
        Glide.tearDown();
    }

    /** Lets network replies land and runs the main looper's clock on by the given time. */
    protected static void settle(long millis) throws InterruptedException {
        for (long done = 0; done <= millis; done += 100) {
            AppHost.step(done < millis ? 100 : 0);
        }
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String nextStartedClass() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String toast() {
        CharSequence text = AppHost.toastText();
        return text == null ? null : text.toString();
    }

    /** Registers the account through the app's API and keeps it as the logged-in user. */
    protected static UserInfoBean loginAs(String account) {
        UserInfoBean user = ApiUtilsKt.getVodApi().register(account, "secret").blockingFirst().getData();
        UserManager.login(user);
        return user;
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
