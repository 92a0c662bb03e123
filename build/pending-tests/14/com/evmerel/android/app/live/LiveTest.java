package com.evmerel.android.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.PLVChatroomPresenter;
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECCommonHomeFragment;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.live.fragment.LiveTabFragment;
import com.evmerel.android.app.live.fragment.PLVECLiveHomeFragment2;
import com.evmerel.android.app.live.polyv.PLVStartActivity;
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity;
import com.evmerel.android.app.read.fragment.ReadTabFragment;
import com.evmerel.android.app.util.UserSettings;
import com.pelrinex.livescenes.chatroom.PLVLocalMessage;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Live listings (job 23) and the live room (job 24), against the stub backend on the app.host port. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubServer.start(8089);
    }

    @AfterClass
    public static void stopBackend() {
        StubServer.stop();
    }

    @Before
    public void agreeToPrivacy() {
        UserSettings.getInstance().setPrivacyAgree(true);
    }

    /** Job 23: the Read tab's live page lists the lives that are on (its "living" page) and the ended ones (its last page). */
    @Test
    public void liveTabListsLivingAndEndedLives() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the Read tab", () -> find(main.getSupportFragmentManager(), ReadTabFragment.class) != null);
        ReadTabFragment read = find(main.getSupportFragmentManager(), ReadTabFragment.class);
        ((ViewPager) read.getView().findViewById(R.id.view_pager)).setCurrentItem(3);
        waitUntil("the live tab", () -> find(main.getSupportFragmentManager(), LiveTabFragment.class) != null);
        LiveTabFragment live = find(main.getSupportFragmentManager(), LiveTabFragment.class);
        ((ViewPager) live.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        waitUntil("a living live in the living list", () -> findText(live.getView(), "Morning market live") != null);

        ((ViewPager) live.getView().findViewById(R.id.view_pager)).setCurrentItem(3);
        waitUntil("an ended live in the replay list", () -> findText(live.getView(), "Reading notes") != null);
    }

    /** Job 24: a living official live opens the vertical room, which loads it and shows a sent chat line. */
    @Test
    public void livingLiveOpensTheRoomWithChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficialLive.getDetailAndOpenOfficial("4001", main);
        waitUntil("the live room to start", () -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(LiveRoomVerticalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4001", started.getStringExtra("official_live_guid"));
        assertEquals("s4001", started.getStringExtra("channelId"));

        LiveRoomVerticalActivity room = Robolectric.buildActivity(LiveRoomVerticalActivity.class, started).setup().get();
        waitUntil("the live's details", () -> room.getLive().getValue() != null);
        assertEquals("Morning market live", room.getLive().getValue().getTitle());
        waitUntil("the live home page", () -> find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class) != null
                && find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView() != null);
        PLVECLiveHomeFragment2 home = find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class);

        assertFalse(PLVECCommonHomeFragment.getChatroomPresenter(home).sendChatMessage(new PLVLocalMessage(" ")).first);
        assertTrue(PLVECCommonHomeFragment.getChatroomPresenter(home).sendChatMessage(new PLVLocalMessage("hello room")).first);
        waitUntil("the chat line", () -> findText(home.getView(), "hello room") != null);

        home.getView().findViewById(R.id.like_bt).performClick();
        assertEquals(1, ((PLVChatroomPresenter) PLVECCommonHomeFragment.getChatroomPresenter(home)).getLikeCount());
    }

    /** Job 24: a live that has not started or has ended without talk opens the start screen instead. */
    @Test
    public void notStartedAndEndedLivesOpenTheStartScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficialLive.getDetailAndOpenOfficial("4003", main);
        waitUntil("the start screen", () -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent teaser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PLVStartActivity.class.getName(), teaser.getComponent().getClassName());
        assertTrue(teaser.getSerializableExtra("data") instanceof OfficialLive);

        PersonalLive.getDetailAndStartPersonalLive("4102", main);
        waitUntil("the start screen", () -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent ended = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PLVStartActivity.class.getName(), ended.getComponent().getClassName());
        assertEquals("4102", ((PersonalLive) ended.getSerializableExtra("data")).getGuid());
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
        throw new AssertionError("timed out waiting for " + what);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
