/*
 * Unlike a device, the app's clock and main looper stand still between commands: timers and
 * network replies move only inside settle, which runs after each command and for wait.
 */
package cn.jaldera.vod.stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelia.video.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the Android device, the app's host here: runs the API server stand-in, points the
 * fixed config address at it through the JVM proxy settings, starts SplashActivity under
 * Robolectric with its permissions granted, follows every activity the app starts, and takes typed
 * commands: tap ID, type ID TEXT, back, wait SECONDS, quit. After each it prints the front
 * activity, a shown dialog or new toast, and the texts of the shown views.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Toast lastToast;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer();
        URI api = URI.create(server.start());
        System.setProperty("http.proxyHost", api.getHost());
        System.setProperty("http.proxyPort", String.valueOf(api.getPort()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
        settle(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        find(words[1]).performClick();
                        break;
                    case "type":
                        ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        back();
                        break;
                    case "wait":
                        settle((long) (Double.parseDouble(words[1]) * 1000));
                        continue;
                    default:
                        System.out.println("commands: tap ID, type ID TEXT, back, wait SECONDS, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle(0);
        }
        server.stop();
    }

    /** Runs the clock and the main looper for the given time, letting network replies land. */
    private void settle(long millis) throws InterruptedException {
        for (long done = 0; done <= millis; done += 100) {
            step(done < millis ? 100 : 0);
            follow();
        }
        // a screen opened in the last step gets its first replies too
        step(0);
        follow();
        print();
    }

    /** Gives replies from other threads 0.1 s to land on the main looper, then runs its clock on. */
    public static void step(long advanceMillis) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(advanceMillis));
    }

    /** Opens each activity the app started and drops the ones that finished. */
    private void follow() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Any intent without a component is printed as leaving the app, even one that an
            // activity of the app could resolve on a device.
            if (intent.getComponent() == null) {
                System.out.println("opened outside the app: " + intent.getAction() + " " + intent.getData());
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Only pauses the covered activity; a device would also stop it once the new
                // screen covers it, so onStop never runs here for screens under the front one.
                stack.peek().pause();
                stack.push(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("! no activity " + intent.getComponent());
            }
        }
        boolean dropped = stack.removeIf(controller -> {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                return true;
            }
            return false;
        });
        if (dropped && !stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().resume();
        }
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && !stack.isEmpty() && owner == stack.peek().get() ? dialog : null;
    }

    /** The latest toast's text, also where it shows a view of its own. */
    public static CharSequence toastText() {
        Toast toast = ShadowToast.getLatestToast();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (toast == null) {
            return null;
        } else if (text == null && toast.getView() instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) toast.getView();
            for (int i = 0; text == null && i < view.getChildCount(); i++) {
                text = view.getChildAt(i) instanceof TextView ? ((TextView) view.getChildAt(i)).getText() : null;
            }
        } else if (toast.getView() instanceof TextView) {
            text = ((TextView) toast.getView()).getText();
        }
        return text;
    }

    private View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "cn.jaldera.vod");
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        }
        Dialog dialog = shownDialog();
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null && !stack.isEmpty()) {
            view = stack.peek().get().findViewById(id);
        }
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    private void back() {
        Dialog dialog = shownDialog();
        if (dialog != null) {
            dialog.onBackPressed();
            return;
        }
        Activity front = stack.peek().get();
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        Activity front = stack.peek().get();
        System.out.println("== " + front.getClass().getSimpleName());
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("toast: " + toastText());
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("dialog:");
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        texts(front.getWindow().getDecorView(), dialog != null ? "  (under the dialog) " : "");
    }

    private void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(indent + name + "web page " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
