package com.evmerel.android.app.audioservice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.fm.view.FmAudioDetailFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.util.PageRouter;
import com.evmerel.android.app.util.UserSettings;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Background audio with its notification and player (job 27), from the FM home. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        UserSettings.getInstance().setPrivacyAgree(true);
    }

    /** Job 27: an FM home audio opens its detail page and plays in the service, in the foreground with its notification; the player follows. */
    @Test
    public void playingAnAudioRunsTheServiceAndThePlayerFollows() {
        // The host's part: binding reaches the audio service as Android creates it.
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.get().onBind(new Intent(app, BackgroundAudioService.class)));
        // The floating player's loading spinner animates without end: the host runs animations at once.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        PageRouter.startPushTarget(PageRouter.FM_HOMEPAGE_TYPE, main);
        waitUntil("the FM home's carousel", () -> findText(root(main), "Brief: chips") != null);

        // The carousel's title opens the audio's page and plays it.
        findText(root(main), "Brief: chips").performClick();
        service.startCommand(0, 1);
        BackgroundAudioManager manager = BackgroundAudioManager.getInstance(app);
        waitUntil("the audio page playing", () -> main.getLastFragment() instanceof FmAudioDetailFragment
                && manager.getCurrentAudioId() == 4501);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // The notification's title opens MainActivity with "open", which hands on to the full player.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, new Intent("open")).setup().get();
        Intent next = shadowOf(opened.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null
                || !AudioMainActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(opened.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the full player is started", next);
        AudioMainActivity player = Robolectric.buildActivity(AudioMainActivity.class, next).setup().get();
        waitUntil("the player's title", () -> findText(root(player), "Brief: chips") != null);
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
