/*
 * Checks the request layer against the stub API server: HttpObserver turns replies into onSucceed
 * or onFailed with an ApiError, a rejected token logs the user out, thrown errors map to ApiError
 * codes, and LifecycleObservable's request shows a loading dialog and an error toast while
 * requestQuietly shows neither. VersionUtil's ordering is checked at the end. Each request is sent
 * and settle(0) lets the reply land before anything is asserted.
 */
package cn.jaldera.vod;

import static org.junit.Assert.*;

import android.app.Dialog;

import app.api.ApiUtilsKt;
import app.net.business.HttpObserver;
import app.net.business.LifecycleObservable;
import app.net.exception.ApiError;
import app.net.exception.ApiExceptionKt;
import app.net.transformer.ThreadTransformer;

import cn.jaldera.vod.bean.*;
import cn.jaldera.vod.netservice.ApiService;
import cn.jaldera.vod.ui.expand.ExpandCenterActivity;
import cn.jaldera.vod.utils.UserManager;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.IOException;

import lib.shared.core.util.VersionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class NetworkRulesTest extends AppTestBase {

    /**
     * Observer that only records the last result or error, so tests read what arrived after
     * settling.
     */
    static class Rec<T> extends HttpObserver<T> {
        T data;
        ApiError error;

        @Override
        public void onSucceed(T t) {
            data = t;
        }

        @Override
        public void onFailed(ApiError e) {
            error = e;
        }
    }

    public static class LogoutListener {
        int posts;

        @Subscribe
        public void on(LogoutBean event) {
            posts++;
        }
    }

    private static ApiService api() {
        return ApiUtilsKt.getVodApi();
    }

    private static LifecycleObservable<MessageBean> messages(ExpandCenterActivity owner) {
        return ApiUtilsKt.withLifecycle(api().getMessageList(), owner);
    }

    private static <T> Rec<T> send(Observable<BaseResult<T>> call) throws InterruptedException {
        Rec<T> rec = new Rec<>();
        call.compose(new ThreadTransformer<>()).subscribe(rec);
        settle(0);
        return rec;
    }

    @Test
    public void httpObserverHandlesEachResultCode() throws Exception {
        Rec<AppUpdateBean> ok = send(api().checkUpdate("v1.0.0", "1"));
        assertEquals("1.0.1", ok.data.getVersion());

        loginAs("amy");
        Rec<?> missing = send(api().getMessage("999"));
        assertEquals(404, missing.error.getCode());
        assertEquals("消息不存在", missing.error.getMsg());

        // A user built by hand with a token the server does not know, so the next authenticated
        // call is rejected.
        UserManager.login(new Gson().fromJson("{\"userId\":1,\"token\":\"stale\"}", UserInfoBean.class));
        LogoutListener listener = new LogoutListener();
        EventBus.getDefault().register(listener);
        try {
            Rec<MessageBean> stale = new Rec<>();
            api().getMessageList().compose(new ThreadTransformer<>()).subscribe(stale);
            settle(0);
            assertNull(UserManager.getUserInfo());
            assertEquals(1, listener.posts);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void errorsBecomeApiErrors() throws Exception {
        Rec<?> rec = send(api().getMessageList());
        assertEquals(401, rec.error.getCode());
        assertEquals("请先登录", rec.error.getMsg());

        // An IOException maps to CODE_NETWORK, an ApiError passes through as the same instance,
        // and an HttpException keeps its HTTP status, here 500.
        assertEquals(ApiExceptionKt.CODE_NETWORK, ApiExceptionKt.transToApiException(new IOException()).getCode());
        ApiError given = new ApiError(7, "m", null);
        assertSame(given, ApiExceptionKt.transToApiException(given));
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(null, "x")));
        assertEquals(500, ApiExceptionKt.transToApiException(http).getCode());

        // tryCatch returns the block's value, or null when the block throws.
        assertEquals("v", ApiUtilsKt.<String>tryCatch(() -> "v"));
        assertNull(ApiUtilsKt.<String>tryCatch(() -> {
            throw new IllegalStateException();
        }));
    }

    @Test
    public void requestShowsLoadingAndErrorToast() throws Exception {
        ExpandCenterActivity activity = Robolectric.buildActivity(ExpandCenterActivity.class).setup().get();
        Rec<MessageBean> quiet = new Rec<>();
        // The quiet variant shows no dialog and no toast, yet the observer still receives the 401.
        LifecycleObservable.requestQuietly(messages(activity), quiet, false, 0, null);
        assertNull(ShadowDialog.getLatestDialog());
        settle(0);
        assertEquals(401, quiet.error.getCode());
        assertNull(ShadowToast.getLatestToast());

        Rec<MessageBean> loud = new Rec<>();
        LifecycleObservable.request(messages(activity), loud, false, 2, null);
        // The dialog is already showing before settle, while the reply is pending, and closes once
        // it lands.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        settle(0);
        assertFalse(dialog.isShowing());
        assertEquals("请先登录", toast());
        assertEquals(401, loud.error.getCode());

        loginAs("amy");
        Rec<MessageBean> ok = new Rec<>();
        LifecycleObservable.request(messages(activity), ok, false, 2, null);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        settle(0);
        assertFalse(dialog.isShowing());
        assertNotNull(ok.data);
    }

    @Test
    public void versionsCompareByNumericParts() throws Exception {
        assertTrue(VersionUtil.compare("1.0.0", "1.0.1") < 0);
        // Parts compare as numbers: 1 equals 1, then 10 beats 9. "v1.0" becomes 1 and 0, and the
        // missing third part counts as 0, so it equals "1.0.0".
        assertTrue(VersionUtil.compare("1.10", "1.9") > 0);
        assertEquals(0, VersionUtil.compare("v1.0", "1.0.0"));
    }
}
