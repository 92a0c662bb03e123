package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evmerel.android.app.R;
import com.evmerel.android.app.book.audioservice.BackgroundAudioService;
import com.evmerel.android.app.fragment.mine.push.PushSettingSplashDialogFragment;
import com.evmerel.android.app.util.PrivacyPopUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.popwindow.AddDataPopWindow;
import com.umeng.commonsdk.UMConfigure;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy consent on the main screen, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    /**
     * The privacy pop-up shows on the main screen; agreeing records consent and starts the SDKs. In a
     * build of a channel that the backend's copywriting marks for push subscriptions, the push-setting dialog follows
     * the pop-up ad.
     */
    @Test
    public void agreeingToThePrivacyPopUpStartsTheSdks() {
        // the host's part: this package is the huawei channel's (the UMENG_CHANNEL meta-data its build carries), and
        // binding the app's audio service hands over that service's binder
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pkg = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (pkg.applicationInfo.metaData == null) {
            pkg.applicationInfo.metaData = new Bundle();
        }
        pkg.applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                Robolectric.buildService(BackgroundAudioService.class).create().get().onBind(new Intent(app, BackgroundAudioService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("the privacy pop-up",
                () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        DialogFragment pop = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop");
        TextView summary = StubBackend.findText(pop.getDialog().getWindow().getDecorView(), "您同意《用户协议》与《隐私政策》后，我们才会启动推送、统计与分享等服务。");
        assertNotNull("the bundled privacy summary", summary);
        assertNotNull(StubBackend.findText(pop.getDialog().getWindow().getDecorView(), "用户协议与隐私政策"));
        // its links open the agreement and the policy
        ClickableSpan[] links = ((Spanned) summary.getText()).getSpans(0, summary.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(summary);
        assertEquals("user_agreement", shadowOf(main).getNextStartedActivity().getStringExtra("key"));
        StubBackend.findText(pop.getDialog().getWindow().getDecorView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserSettings.getInstance().isPrivacyAgreed());
        assertTrue(UserSettings.getInstance().isPrivacyPopClicked());
        assertTrue(PrivacyPopUtil.getAgreed());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("privacy_pop") == null || !pop.isAdded());
        StubBackend.waitUntil("the statistics SDK started", UMConfigure::getInitStatus);

        // closing the pop-up ad brings the push-setting dialog: its title, rows and buttons with their words
        StubBackend.waitUntil("the pop-up ad", () -> shadowOf(app).getLatestPopupWindow() instanceof AddDataPopWindow);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_cancel).performClick();
        DialogFragment[] push = new DialogFragment[1];
        StubBackend.waitUntil("the push-setting dialog", () -> (push[0] = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PushSettingSplashDialogFragment).findFirst().orElse(null)) != null && push[0].getDialog() != null);
        View dialog = push[0].getDialog().getWindow().getDecorView();
        for (String word : new String[]{"推送设置", "深度文章", "主编精选快报", "科股宝播报", "确定"}) {
            assertNotNull(word, StubBackend.findText(dialog, word));
        }
        TextView no = StubBackend.findText(dialog, "暂不开启");
        StubBackend.waitUntil("the buttons laid out", () -> no.getWidth() > 0);
        no.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(push[0].isAdded());
    }
}
