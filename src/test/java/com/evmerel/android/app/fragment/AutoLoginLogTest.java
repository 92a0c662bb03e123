/*
 * Signs a stub user in through the password login screen and waits until the preferences report a
 * login. It then builds a fresh main screen and polls the stub's "log" records until one has the
 * action auto_login.
 */
package com.evmerel.android.app.fragment;

import static com.evmerel.android.app.TestBackend.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubLogs;

/** A signed-in reader's next start of the main screen is logged to the backend as an automatic sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginLogTest {

    @Test
    public void startSignedInIsLoggedAsAutoLogin() throws Exception {
        TestBackend.start();
        // The same extras that MineTabTest's logIn uses to open the login screen with the
        // agreement flag set.
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        View login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getWindow().getDecorView();
        ((TextView) login.findViewById(R.id.sign_area_code_tv)).setText("+86");
        ((TextView) login.findViewById(R.id.username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("pass1234");
        login.findViewById(R.id.login).performClick();
        // The sign-in answer arrives asynchronously, so the test waits on the stored login state
        // before starting the main screen.
        waitUntil("the sign-in", () -> AppPreferences.getInstance().isLoggedIn());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Every "log" entry is scanned on each poll. Each entry needs a params object with an
        // action, otherwise the lookup throws.
        waitUntil("the auto_login log", () -> StubLogs.of("log").stream()
                .anyMatch(l -> "auto_login".equals(l.getAsJsonObject("params").get("action").getAsString())));
    }
}
