package com.evmerel.android.app.audioservice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.NewActivity;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.util.UserSettings;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** FM (job 26), background audio with its notification and player (job 27), paid audio courses (job 28). */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        UserSettings.getInstance().setPrivacyAgree(true);
    }

    /** Job 26: the FM home lists the backend's audios and albums; an album opens with its audios. */
    @Test
    public void fmHomeAndAlbumShowTheBackendsItems() {
        NewActivity home = open("fm_homepage", null);
        waitUntil("the FM home's audio", () -> findText(root(home), "Brief: chips") != null);
        assertNotNull(findText(root(home), "Morning audio brief"));

        NewActivity album = open("fm_album", "4601");
        waitUntil("the album page", () -> album.getLastFragment() instanceof FmAlbumDetailFragment
                && findText(root(album), "Brief: chips") != null);
    }

    /** Job 27: playing an audio runs it in the service, in the foreground with its notification, and the player shows it. */
    @Test
    public void playingAnAudioRunsTheServiceAndThePlayerFollows() {
        Application app = ApplicationProvider.getApplicationContext();
        ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.get().onBind(new Intent(app, BackgroundAudioService.class)));
        FmAudio audio = new Gson().fromJson("{\"guid\":\"4501\",\"title\":\"Brief: chips\","
                + "\"audio\":\"http://127.0.0.1:8089/media/fm4501.mp3\",\"duration\":300}", FmAudio.class);

        BackgroundAudioManager manager = BackgroundAudioManager.getInstance(app);
        FmPlayUtil.playSingleFmAudio(audio, app);
        service.startCommand(0, 1);
        waitUntil("the audio to be current", () -> manager.getCurrentAudioId() == 4501);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // The notification's title opens MainActivity with "open", which hands on to the full player.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("open")).setup().get();
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        while (next != null && !AudioMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the full player is started", next);
        AudioMainActivity player = Robolectric.buildActivity(AudioMainActivity.class, next).setup().get();
        waitUntil("the player's title", () -> findText(root(player), "Brief: chips") != null);
    }

    /** Job 28: the 72-questions list shows the course; its free section opens, a paid one asks to buy first. */
    @Test
    public void coursesListAndPaidSectionsStayBehindThePurchase() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ArticleNavigator.openQuestionList(main);
        waitUntil("the 72-questions course", () -> main.getLastFragment() instanceof QuestionListFragment
                && findText(root(main), "72 questions on money") != null);

        NewActivity course = open("audio_course", "tp1");
        waitUntil("the course's sections", () -> course.getLastFragment() instanceof CourseDetailFragment
                && findText(root(course), "Question 2") != null);
        clickRow(root(course), "Question 2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先购买"));
        assertTrue(course.getLastFragment() instanceof CourseDetailFragment);

        clickRow(root(course), "Question 1");
        waitUntil("the free section", () -> course.getLastFragment() instanceof SectionDetailFragment);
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

    /** Taps the nearest clickable view around the text, as a finger on that row does. */
    private static void clickRow(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a clickable row for " + text, v);
        v.performClick();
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
