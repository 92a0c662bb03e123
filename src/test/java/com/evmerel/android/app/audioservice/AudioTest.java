package com.evmerel.android.app.audioservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.NewActivity;
import com.evmerel.android.app.util.UserSettings;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FM home, album and audio list (job 26), against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        UserSettings.getInstance().setPrivacyAgree(true);
        // The request headers carry the app's version, which the manifest gives as 1.0.0.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
    }

    /** Job 26: the FM home lists the backend's audios; an album opens with its title and audio list. */
    @Test
    public void fmHomeAndAlbumShowTheBackendsItems() {
        NewActivity home = open("fm_homepage", null);
        waitUntil("the FM home's audio", () -> findText(root(home), "Brief: chips") != null);

        NewActivity album = open("fm_album", "4601");
        waitUntil("the album with its audios", () -> findText(root(album), "Morning audio brief") != null
                && audioRows(root(album)) > 0);
    }

    private static NewActivity open(String key, String param) {
        Intent intent = new Intent().putExtra("data", key);
        if (param != null) {
            intent.putExtra("param", param);
        }
        return Robolectric.buildActivity(NewActivity.class, intent).setup().get();
    }

    private static View root(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The rows of the album's audio list (the list is not laid out in Robolectric, so its adapter is read). */
    private static int audioRows(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            return ((RecyclerView) root).getAdapter().getItemCount();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int n = audioRows(((ViewGroup) root).getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
