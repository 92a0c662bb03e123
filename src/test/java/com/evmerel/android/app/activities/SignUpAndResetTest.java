package com.evmerel.android.app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.util.UserSettings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubLogs;

/** Register (job 51) and reset a forgotten password (52) with the SMS code the stub sends, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndResetTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** The login screen, with the page its link opens. */
    private static LoginActivity open(int link) {
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.getLastFragment().requireView().findViewById(link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** The code button opens the captcha screen; once passed, the stub sends the SMS code. */
    private static String smsCode(LoginActivity login, String mobile) {
        Intent next = shadowOf(login).getNextStartedActivity();
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, next).setup().get();
        captcha.new JsBridge(null).callback("{\"ret\":0,\"ticket\":\"t1\",\"randstr\":\"r1\"}");
        StubBackend.waitUntil("the SMS code", () -> StubLogs.code(mobile) != null);
        return StubLogs.code(mobile);
    }

    @Test
    public void registerWithTheSmsCode() {
        LoginActivity login = open(R.id.sign_up_account);
        View page = login.getLastFragment().getView();
        type(page, R.id.phone, "13900000009");
        page.findViewById(R.id.id_get_verify_num).performClick();
        type(page, R.id.id_verify_num, smsCode(login, "13900000009"));
        type(page, R.id.username, "New Reader");
        type(page, R.id.password, "pw123456");
        page.findViewById(R.id.bottom_view).performClick();
        page.findViewById(R.id.sign_up).performClick();
        StubBackend.waitUntil("the new account signed in", () -> "New Reader".equals(UserSettings.getInstance().getUserName()));
    }

    @Test
    public void resetThePasswordThenSignInWithIt() {
        LoginActivity login = open(R.id.forget_password);
        View page = login.getLastFragment().getView();
        type(page, R.id.id_phone, "13800000002");
        page.findViewById(R.id.id_send_verify_num).performClick();
        type(page, R.id.id_verify_num, smsCode(login, "13800000002"));
        type(page, R.id.id_new_password, "fresh789");
        type(page, R.id.id_verify_password, "fresh789");
        page.findViewById(R.id.submit).performClick();
        StubBackend.waitUntil("back on the login page", () -> login.getLastFragment() instanceof LoginFragment);

        View root = login.getLastFragment().getView();
        type(root, R.id.username, "13800000002");
        type(root, R.id.password, "fresh789");
        root.findViewById(R.id.login).performClick();
        StubBackend.waitUntil("signed in with the new password", () -> "Zhao Min".equals(UserSettings.getInstance().getUserName()));
    }
}
