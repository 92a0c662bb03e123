package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.identityandinterest.IdentityAndInterestFragment;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.PrivacyPopUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.UserSettings;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start chain and the main shell (jobs 1, 2, 3 and 5), from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        StubBackend.stop();
    }

    /** Job 1, first run: the backend's open-screen ad is stored for the next launch, the intro opens, its last page opens the main screen. */
    @Test
    public void firstRunStoresTheOpenAdAndGoesThroughTheIntroToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DBManager db = DBManager.getInstance(splash);
        StubBackend.waitUntil("the stored open-screen ad", () -> "9001".equals(db.getOpenAdField("guid")));
        assertEquals("image", db.getOpenAdField("ad_type"));
        assertEquals("detail.tmall.example", db.getAppJumpRule("tmall"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPMananger.getInstance().getIsFirstOpen());
        assertTrue(splash.isFinishing());

        StartActivity intro = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        ViewPager pager = StubBackend.find(intro.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 1, later runs: straight to the main screen, with the deep link handed on. */
    @Test
    public void laterRunGoesStraightToMainWithTheDeepLink() {
        SharedPMananger.getInstance().setIsFirstOpen(false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("androidopen://android?guid=101&type=post"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("101", next.getData().getQueryParameter("guid"));
    }

    /** Job 2: the privacy pop-up shows on the main screen; agreeing records consent and starts the SDKs. */
    @Test
    public void agreeingToThePrivacyPopUpStartsTheSdks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("the privacy pop-up",
                () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        DialogFragment pop = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop");
        StubBackend.findText(pop.getDialog().getWindow().getDecorView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserSettings.getInstance().isPrivacyAgreed());
        assertTrue(UserSettings.getInstance().isPrivacyPopClicked());
        assertTrue(PrivacyPopUtil.getAgreed());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("privacy_pop") == null || !pop.isAdded());
    }

    /** Job 3: the main shell adds MainFragment with five tabs, loads the remote tab config, and quits on the second back press. */
    @Test
    public void mainShellShowsFiveTabsAndQuitsOnTheSecondBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ViewPager tabs = StubBackend.find(main.getMainFragment().getView(), ViewPager.class);
        assertEquals(5, tabs.getAdapter().getCount());
        StubBackend.waitUntil("the remote recommend tabs", () -> !MainActivity.recommendTabList.isEmpty());
        assertTrue(UserSettings.getInstance().getLongByKey("homeTabAutoRefresh_PERIOD") > 0);

        while (!main.isMainFragment()) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Job 5: the identity step (opened as the Mine tab opens it) lists the backend's identities. */
    @Test
    public void identityStepListsTheBackendsIdentities() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        IdentityAndInterestFragment.Companion.create(IdentityAndInterestFragment.FROM_MINE).start(main);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getLastFragment() instanceof IdentityAndInterestFragment);
        StubBackend.waitUntil("the identity list", () -> {
            RecyclerView list = StubBackend.find(main.getLastFragment().getView(), RecyclerView.class);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        assertNotNull(StubBackend.findText(main.getLastFragment().getView(), "Investor"));
    }
}
