package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.CheckAgreementDialogActivity;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.account.QuickLoginDialogActivity;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.account.WechatLoginDialogActivity;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.UserMessageFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.account.fragment.PostFindPasswordSuccessFragment;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava3.HttpException;

import stubserver.StubLogs;

/** Sign in, register, reset a forgotten password (by SMS code or email) and edit the profile. */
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

    /** By email: the reset goes to the account's address and the app says it was sent. */
    @Test
    public void resetByEmail() {
        LoginActivity login = open(R.id.forget_password);
        login.getLastFragment().requireView().findViewById(R.id.id_change_by_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getLastFragment().requireView();
        type(page, R.id.email, "chen@example.com");
        page.findViewById(R.id.submit).performClick();
        StubBackend.waitUntil("the mail sent page", () -> login.getLastFragment() instanceof PostFindPasswordSuccessFragment);
    }

    /** A wrong password shows the backend's refusal; Weibo sign-in, with no Weibo on this device, is refused, and so is WeChat's from the other-ways sheet that opens with no account kept; a request refused for a banned account brings its popup. */
    @Test
    public void signInRefusalsAreShown() {
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View root = login.getLastFragment().requireView();
        type(root, R.id.sign_area_code_tv, "+86");
        type(root, R.id.username, "13800000001");
        type(root, R.id.password, "wrong-one");
        root.findViewById(R.id.login).performClick();
        StubBackend.waitUntil("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        root.findViewById(R.id.sina_login).performClick();
        StubBackend.waitUntil("the Weibo refusal", () -> "授权被拒绝".equals(ShadowToast.getTextOfLatestToast()));

        // the login sheet's WeChat sign-in: WeChat's refusal comes back through the app's entry activity
        ShadowToast.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the sign-in platforms come once the reader agrees to the privacy pop-up
        StubBackend.waitUntil("the WeChat platform", () -> {
            DialogFragment privacy = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop");
            if (privacy != null && privacy.getDialog() != null) {
                StubBackend.findText(privacy.getDialog().getWindow().getDecorView(), "同意").performClick();
            }
            return SocialComm.isPlatformReady(main, WeChatPlatform.class);
        });
        // with no account kept, a sign-in opens the other ways; the agreement not yet ticked, the tap asks for it first; its 同意并登录 goes on to WeChat
        UserSettings.getInstance().clearLogoutInfo();
        VerifyLoginUtil.initVerify(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WechatLoginDialogActivity.class.getName(), next.getComponent().getClassName());
        WechatLoginDialogActivity sheet = Robolectric.buildActivity(WechatLoginDialogActivity.class, next).setup().get();
        sheet.findViewById(R.id.wechat_login).performClick();
        CheckAgreementDialogActivity agreement = Robolectric.buildActivity(CheckAgreementDialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView agree = agreement.findViewById(R.id.agree);
        StubBackend.waitUntil("the agreement's buttons", () -> agree.getWidth() > 0 && agreement.findViewById(R.id.cancel).getWidth() > 0);
        assertEquals("同意并登录", agree.getText().toString());
        agree.performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        StubBackend.waitUntil("the WeChat refusal", () -> "授权被拒绝".equals(ShadowToast.getTextOfLatestToast()));

        // a request refused for a banned account: the base activity shows its popup
        new BaseSubscriber<TResult<Object>>().onError(new HttpException(Response.error(403, ResponseBody.create(
                "{\"errors\":[{\"field\":\"account is banned\",\"message\":\"\"}]}", MediaType.get("application/json")))));
        assertNotNull(StubBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的账号已被限制发布内容"));
    }

    /** A new nickname and signature, saved from the profile page, are kept by the backend. */
    @Test
    public void profileEditsAreKept() {
        TestBackend.signIn("Market Desk", "pass4567");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the main page comes with the server time's answer; opened before it, the profile page is not the last one
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ViewPager tabs = main.getMainFragment().requireView().findViewById(R.id.viewpager);
        tabs.setCurrentItem(4);
        main.startFragment(new UserMessageFragment(), UserMessageFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getLastFragment().requireView();
        // the avatar is a picture to tap, under the title bar, and each field has its label
        View photo = page.findViewById(R.id.id_photo);
        StubBackend.waitUntil("the avatar laid out", () -> photo.getWidth() >= 48 * photo.getResources().getDisplayMetrics().density && photo.getTop() >= page.findViewById(R.id.title_bar).getBottom());
        assertNotNull(StubBackend.findText(page, "昵称"));
        type(page, R.id.id_username_edit, "Desk Two");
        type(page, R.id.id_sig_edit, "Markets at noon");
        page.findViewById(R.id.id_right_text).performClick();
        StubBackend.waitUntil("the saved profile", () -> {
            User me = ApiTwo.createApi(LoginService.class).getPrivateInfo(new HashMap<>()).blockingFirst().getResultData();
            return "Desk Two".equals(me.getUsername()) && "Markets at noon".equals(me.getSignature());
        });
        // the Mine tab behind it shows the new name
        StubBackend.waitUntil("the new name on the Mine tab", () -> StubBackend.findText(tabs, "Desk Two") != null);
    }

    /** After a logout, a sign-in opens the quick sheet with that account; its 登录此账号, agreed in the agreement dialog (no title bar), signs it in again with the token the app kept. */
    @Test
    public void loginThisAccountAfterALogout() {
        TestBackend.signIn("Chen Yu", "pass3456");
        Api.createApi(MineService.class).deleteLogin("").blockingFirst();
        UserSettings.getInstance().logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerifyLoginUtil.initVerify(main);
        QuickLoginDialogActivity quick = Robolectric.buildActivity(QuickLoginDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        quick.findViewById(R.id.login_this_account).performClick();
        CheckAgreementDialogActivity agreement = Robolectric.buildActivity(CheckAgreementDialogActivity.class, shadowOf(quick).getNextStartedActivity()).setup().get();
        assertNull(StubBackend.findText(agreement.getWindow().getDecorView(), agreement.getString(R.string.app_name)));
        agreement.findViewById(R.id.agree).performClick();
        StubBackend.waitUntil("the account back", () -> "Chen Yu".equals(UserSettings.getInstance().getUserName()));
    }
}
