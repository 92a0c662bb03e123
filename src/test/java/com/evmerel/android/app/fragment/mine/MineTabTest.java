/*
 * Runs the account and Mine tab jobs against one stub backend, started once for the class. Before
 * each test, the shared UserSettings singleton is logged out and ChannelInfo's cached channel is
 * cleared. logIn drives the password login screen and hands back its controller so that a test can
 * finish its lifecycle. openMineTab waits for the main fragment, switches its pager to the Mine
 * tab and finds the tab's fragment among the pager's children. Tests then act through the
 * fragment's entry methods and buttons. They check the results on screen, in the preferences, or
 * by asking the stub backend through the app's own service interfaces.
 */
package com.evmerel.android.app.fragment.mine;

import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.account.QuickLoginDialogActivity;
import com.evmerel.android.app.account.WechatLoginDialogActivity;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.message.MyMessageFragment;
import com.evmerel.android.app.fragment.mine.push.PushSettingActivity;
import com.evmerel.android.app.fragment.mine.push.PushSettingHuaweiActivity;
import com.evmerel.android.app.fragment.mine.push.PushSettingSplashDialogFragment;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.fragment.nightmode.NightModeSettingFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.PushService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ChannelInfo;
import com.evmerel.android.app.util.PrivacyPopUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ShSwitchView;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account and Mine tab jobs against the stub backend: log in by phone and password,
 * a wrong password refused, the Mine tab with the signed-in profile, logging out, its row to
 * messages, settings; signed out, its account pages ask for a login first.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Starts the stub backend once for the whole class. Each test therefore shares the backend's
     * stored state, such as subscriptions and push settings.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** Each job starts signed out (the settings singleton outlives a test's application). */
    @Before
    public void signedOut() {
        // Without this, a sign-in from an earlier test would carry over through the singleton.
        UserSettings.getInstance().logout();
        // the channel is read again from this test's manifest
        ReflectionHelpers.setField(ChannelInfo.getInstance(), "channel", null);
    }

    /** The password screen, as the login dialog opens it, signs the stub's user in. */
    private static ActivityController<LoginActivity> logIn(String mobile, String password) {
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        // setup runs create, start and resume. The controller is returned so that a caller can
        // pause, stop and destroy the screen later.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        View root = login.get().getWindow().getDecorView();
        ((TextView) root.findViewById(R.id.username)).setText(mobile);
        ((TextView) root.findViewById(R.id.password)).setText(password);
        // The click only sends the request. Callers wait on UserSettings or on the button for the
        // answer.
        root.findViewById(R.id.login).performClick();
        return login;
    }

    /**
     * Fails the test instead of returning when no MineFragment is among the main fragment's
     * children after the switch.
     */
    private static MineFragment openMineTab(MainActivity main) {
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ViewPager tabs = main.getMainFragment().getView().findViewById(R.id.viewpager);
        // Pager index 4 is taken as the Mine tab. Idling the main looper lets the pager attach
        // that page's fragment before the scan.
        tabs.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getMainFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        fail("no Mine tab");
        // Never reached, since fail throws. It is there because the method must return a value.
        return null;
    }

    @Test
    public void passwordLoginShowsTheProfileAndSettingsLogsOut() {
        ActivityController<LoginActivity> login = logIn("13800000001", "pass1234");
        // The profile loads after the login answer, so the name check polls instead of reading
        // once.
        waitUntil("the signed-in profile", () -> "Lin Wei".equals(UserSettings.getInstance().getUserName()));
        assertTrue(UserSettings.getInstance().isLoggedIn());
        // the login page closes as Android closes it; its going shows the app-wide audio player first
        waitUntil("the login page finishing", login.get()::isFinishing);
        // Drives the finishing login screen through its remaining lifecycle before the main screen
        // is built.
        login.pause().stop().destroy();

        // the subscription count and T-coins come with the profile
        Api.createApi(UsuallyService.class).postSubscribe("gl1").blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMineTab(main);
        waitUntil("the name on the Mine tab", () -> "Lin Wei".contentEquals(mine.mUserName.getText()));
        assertEquals(View.GONE, mine.toLogIn.getVisibility());
        // The fans count, "12", is read from the label's top text, which is filled once the name
        // has shown.
        assertEquals("12", ((TextView) mine.mTFans.findViewById(R.id.id_text_top)).getText().toString());
        waitUntil("the subscription count", () -> "1".contentEquals(((TextView) mine.mSubscription.findViewById(R.id.id_text_top)).getText()));
        // the T-coins are the credit record's (its seed balance)
        assertEquals("120", ((TextView) mine.mTMoney.findViewById(R.id.id_text_top)).getText().toString());

        // toMineInfo lands on MyMessageFragment as the activity's last fragment, checked after the
        // main looper has idled.
        mine.toMineInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BaseActivity) main).getLastFragment() instanceof MyMessageFragment);

        // settings logs out, and the Mine tab asks for a login again
        mine.toMineSetting();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings fragment's quit view logs out. The Mine tab then shows its login prompt
        // again, which the test polls for.
        main.getLastFragment().getView().findViewById(R.id.quit).performClick();
        waitUntil("signed out", () -> !UserSettings.getInstance().isLoggedIn());
        waitUntil("the login prompt", () -> mine.toLogIn.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWrongPasswordLeavesTheUserSignedOut() {
        // The login button turning clickable again is taken as the end of the request. Only after
        // that is the still signed-out state checked.
        View login = logIn("13800000001", "wrong").get().findViewById(R.id.login);
        waitUntil("the login answer", login::isClickable);
        assertFalse(UserSettings.getInstance().isLoggedIn());
    }

    /** With no account kept (a fresh install) the other login ways open; after a logout, the quick sheet with that account. */
    @Test
    public void signedOutTheMineTabAsksForALoginBeforeAnAccountPage() {
        // Clearing the kept logout info stands for a fresh install, so toSubscription starts the
        // WeChat login dialog.
        UserSettings.getInstance().clearLogoutInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMineTab(main);
        assertEquals(View.VISIBLE, mine.toLogIn.getVisibility());

        mine.toSubscription();
        assertEquals(WechatLoginDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Signing in and then logging out leaves an account kept, so the same entry now starts the
        // quick login dialog.
        TestBackend.signIn("Lin Wei", "pass1234");
        UserSettings.getInstance().logout();
        mine.toSubscription();
        assertEquals(QuickLoginDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The settings page, from the Mine tab, empties the cache and opens the night-mode page, which keeps a choice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the read tab redraws its cached header picture on the skin change
    public void settingsClearTheCacheAndOpenTheNightModePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMineTab(main).toMineSetting();
        shadowOf(Looper.getMainLooper()).idle();
        View settings = main.getLastFragment().getView();
        // A 1 KiB file in the cache dir gives the clean step something to delete. Afterwards the
        // file is gone and the size label reads "0.00M".
        File cached = new File(main.getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[1024]);
        settings.findViewById(R.id.clean_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0.00M", ((TextView) settings.findViewById(R.id.clean_cathe_data)).getText().toString());

        settings.findViewById(R.id.night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() instanceof NightModeSettingFragment);
        // The yes box of the night-mode page stores MODE_YES in AppPreferences straight away,
        // without any looper idling.
        main.getLastFragment().getView().findViewById(R.id.night_mode_yes_checkbox).performClick();
        assertEquals(NightModeManager.MODE_YES, AppPreferences.getInstance().getNightModeStyle());
    }

    /** Push settings open from the settings page, load this device's switches and keep a change at the backend. */
    @Test
    public void pushSettingsAreKeptForThisDevice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Privacy is agreed and PrivacyPopUtil is initialised with the main screen before push
        // settings are reached, as pushDialogKeepsASwitchTurnedBackOff also does before reading
        // the client id.
        UserSettings.getInstance().setPrivacyAgree(true);
        PrivacyPopUtil.init(main);
        openMineTab(main).toMineSetting();
        shadowOf(Looper.getMainLooper()).idle();
        main.getLastFragment().getView().findViewById(R.id.info_setting_layout).performClick();
        // A one-element array carries the matched intent out of the lambda. Each poll consumes one
        // started intent, so intents for other screens are dropped.
        Intent[] next = new Intent[1];
        waitUntil("the push settings page", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent() != null && PushSettingActivity.class.getName().equals(next[0].getComponent().getClassName()));
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class, next[0]).setup().get();
        // The first ShSwitchView inside the word_push row is the switch this test flips.
        ShSwitchView words = TestBackend.find(push.findViewById(R.id.word_push), ShSwitchView.class);
        // the switches are rows, one under another, each with its title
        assertNotNull(TestBackend.findText(push.findViewById(R.id.word_push), "快报"));
        // word_push having a height and ending at or above post_push's top shows the rows are
        // stacked one under another.
        waitUntil("the rows laid out", () -> push.findViewById(R.id.word_push).getHeight() > 0
                && push.findViewById(R.id.word_push).getBottom() <= push.findViewById(R.id.post_push).getTop());
        waitUntil("the device's switches", words::isChecked);
        // The switch's listener is called directly with false, in place of a touch.
        words.getOnSwitchStateChangeListener().onSwitchStateChange(false);
        String cid = PushManager.getInstance().getClientid(push);
        // Polls the backend's stored setting for this device's client id until push_all_word is 0.
        // Integer.valueOf(0).equals also copes with a null field while it is unset.
        waitUntil("the switch kept", () -> Integer.valueOf(0).equals(
                Api.createApi(PushService.class).getPushSetting(cid, null).blockingFirst().getResultData().getPush_all_word()));
    }

    /** On a channel that the copywriting marks (a huawei build), push settings open the page with subscribe marks: titled rows one under another, switches of normal size. */
    @Test
    public void markedChannelOpensThePushPageWithSubscribeMarks() {
        // The channel meta-data "huawei" is put into the app's package info. The @Before reset of
        // ChannelInfo's cached channel lets the app read this value.
        Bundle meta = new Bundle();
        meta.putString(ChannelInfo.META_DATA_NAME, "huawei");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = meta;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMineTab(main).toMineSetting();
        shadowOf(Looper.getMainLooper()).idle();
        main.getLastFragment().getView().findViewById(R.id.info_setting_layout).performClick();
        Intent[] next = new Intent[1];
        waitUntil("the push settings page", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent() != null && PushSettingHuaweiActivity.class.getName().equals(next[0].getComponent().getClassName()));
        PushSettingHuaweiActivity push = Robolectric.buildActivity(PushSettingHuaweiActivity.class, next[0]).setup().get();
        View words = push.findViewById(R.id.word_push);
        assertNotNull(TestBackend.findText(words, "快报"));
        waitUntil("the rows laid out", () -> words.getHeight() > 0 && words.getBottom() <= push.findViewById(R.id.post_push).getTop());
        assertTrue(words.findViewById(R.id.check).isShown() && words.findViewById(R.id.check).getWidth() > 0);
        // The notify switch's container must be exactly 48 dp wide, converted with the display
        // density and rounded to whole pixels.
        assertEquals(Math.round(48 * push.getResources().getDisplayMetrics().density), push.findViewById(R.id.receive_notify_layout).getWidth());
    }

    /** In the push dialog, a switch turned on and off again is kept off at the backend with the other change. */
    @Test
    public void pushDialogKeepsASwitchTurnedBackOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSettings.getInstance().setPrivacyAgree(true);
        PrivacyPopUtil.init(main);
        String cid = PushManager.getInstance().getClientid(main);
        // Both push_all_post and push_all_word are set to "false" at the backend for this device
        // before the dialog loads them.
        for (String key : new String[]{"push_all_post", "push_all_word"}) {
            Map<String, Object> off = new HashMap<>();
            off.put("set_key", key);
            off.put("set_value", "false");
            Api.createApi(PushService.class).changePushSetting(cid, off).blockingFirst();
        }
        PushSettingSplashDialogFragment dialog = new PushSettingSplashDialogFragment();
        dialog.show(main.getSupportFragmentManager(), "push");
        shadowOf(Looper.getMainLooper()).idle();
        SwitchTagSettingView post = dialog.requireView().findViewById(R.id.post_push);
        SwitchTagSettingView words = dialog.requireView().findViewById(R.id.word_push);
        waitUntil("the device's settings", () -> Boolean.TRUE.equals(post.getChecked()));
        // post is turned on and off again, and only words is left on. After confirm, the backend
        // must hold words as 1 and post as 0.
        post.getBinding().switchBtn.getOnSwitchStateChangeListener().onSwitchStateChange(true);
        post.getBinding().switchBtn.getOnSwitchStateChangeListener().onSwitchStateChange(false);
        words.getBinding().switchBtn.getOnSwitchStateChangeListener().onSwitchStateChange(true);
        dialog.requireView().findViewById(R.id.confirm).performClick();
        waitUntil("the change kept", () -> Integer.valueOf(1).equals(
                Api.createApi(PushService.class).getPushSetting(cid, null).blockingFirst().getResultData().getPush_all_word()));
        assertEquals(Integer.valueOf(0), Api.createApi(PushService.class).getPushSetting(cid, null).blockingFirst().getResultData().getPush_all_post());
    }
}
