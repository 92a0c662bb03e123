package com.evmerel.android.app.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.account.QuickLoginDialogActivity;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.message.MyMessageFragment;
import com.evmerel.android.app.fragment.mine.setting.fragment.SettingFragment;
import com.evmerel.android.app.util.UserSettings;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Still pending (the landed jobs are in src/test/java's MineTabTest): logging out from settings
 * (53, 64) passes alone, but in a class after other tests their still-registered main screens
 * relayout on the login event and a OneClickFocusView unregisters a receiver of an earlier test's
 * application.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubServer.start(8089);
    }

    @AfterClass
    public static void stopBackend() {
        StubServer.stop();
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
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Job 50: the password screen, as the login dialog opens it, signs the stub's user in. */
    private static void logIn(String mobile, String password) {
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View root = login.getWindow().getDecorView();
        ((TextView) root.findViewById(R.id.username)).setText(mobile);
        ((TextView) root.findViewById(R.id.password)).setText(password);
        root.findViewById(R.id.login).performClick();
    }

    private static MineFragment openMineTab(MainActivity main) {
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ViewPager tabs = main.getMainFragment().getView().findViewById(R.id.viewpager);
        tabs.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getMainFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        fail("no Mine tab");
        return null;
    }

    @Test
    public void settingsLogsOutAndTheMineTabShowsTheLoginPrompt() {
        logIn("13800000001", "pass1234");
        waitUntil("signed in", () -> UserSettings.getInstance().isLoggedIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMineTab(main);
        mine.toMineSetting();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() instanceof SettingFragment);

        main.getLastFragment().getView().findViewById(R.id.quit).performClick();
        waitUntil("signed out", () -> !UserSettings.getInstance().isLoggedIn());
        waitUntil("the login prompt", () -> mine.toLogIn.getVisibility() == View.VISIBLE);
    }
}
