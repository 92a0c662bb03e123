package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evmerel.android.app.util.PrivacyPopUtil;
import com.evmerel.android.app.util.UserSettings;
import com.umeng.commonsdk.UMConfigure;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy consent on the main screen (job 2), against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    /** Job 2: the privacy pop-up shows on the main screen; agreeing records consent and starts the SDKs. */
    @Test
    public void agreeingToThePrivacyPopUpStartsTheSdks() {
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
    }
}
