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
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.util.UserSettings;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Background audio with its notification and player (job 27). */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        UserSettings.getInstance().setPrivacyAgree(true);
    }

    /** Job 27: playing an audio runs it in the service, in the foreground with its notification, and the player shows it. */
    @Test
    public void playingAnAudioRunsTheServiceAndThePlayerFollows() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.get().onBind(new Intent(app, BackgroundAudioService.class)));
        FmAudio audio = new Gson().fromJson("{\"guid\":\"4501\",\"title\":\"Brief: chips\","
                + "\"audio\":\"http://127.0.0.1:8089/media/fm4501.mp3\",\"duration\":300}", FmAudio.class);

        // The floating player's loading spinner animates without end: the host runs animations at once.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        BackgroundAudioManager manager = BackgroundAudioManager.getInstance(app);
        FmPlayUtil.playSingleFmAudio(audio, app);
        service.startCommand(0, 1);
        waitUntil("the audio to be current", () -> manager.getCurrentAudioId() == 4501);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // The notification's title opens MainActivity with "open", which hands on to the full player.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("open")).setup().get();
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null
                || !AudioMainActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(main.getApplication()).getNextStartedActivity();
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
