package com.evmerel.android.app;

import static org.junit.Assert.fail;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.util.UserSettings;

import stubserver.StubServer;

/**
 * Starts the stub backend on the port that the app.host setting names (8089 in the build) unless it is
 * serving already; it then serves every test class of the JVM. Also waits for work that the app's network
 * threads hand to the main looper, and finds views.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized void start() throws IOException {
        int port = URI.create(System.getProperty("app.host", "http://127.0.0.1:8089/")).getPort();
        try (Socket serving = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return;
        } catch (IOException down) {
            StubServer.start(port);
        }
    }

    /** Signs in through the app's own login service and keeps the answer, as the login screen does. */
    public static void signIn(String user, String password) {
        UserSettings.getInstance().saveLoginMessage(Api.createApi(LoginService.class)
                .postLogin(Map.of("username", user, "password", password)).blockingFirst().getResultData());
    }

    /** Turns the screen: the activity is recreated as Android does, in the app's task (the host's part). */
    public static void turn(ActivityController<?> screen) {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 1;
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        Shadows.shadowOf(task).setTaskInfo(info);
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(List.of(task));
        screen.recreate();
    }

    /** Runs the main looper's due tasks until the condition holds (20 s at most: a loaded machine answers slowly). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, null, condition);
    }

    /** The same, moving the looper's clock on by step each round (null: not at all), for work posted with a delay. */
    public static void waitUntil(String what, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            if (step == null) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            } else {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The first view under root of the given type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under root that shows exactly this text, or null. */
    public static TextView findText(View root, String text) {
        return findText(root, text, false);
    }

    /** The same; with part, a text view whose text holds this text counts too. */
    public static TextView findText(View root, String text, boolean part) {
        if (root instanceof TextView && (part ? ((TextView) root).getText().toString().contains(text)
                : text.contentEquals(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
