/*
 * Exercises the embedded applet runtime inside the app under Robolectric, against the stub backend
 * that TestBackend.start brings up. The first test taps the main screen's AI view and finds the
 * applet screen among the intents the main screen starts. It then calls the runtime's registered
 * extension API directly, with a callback that counts successes and sends started activities back
 * to the main screen. The second test follows the feedback flow one screen at a time: each screen
 * is built by the open helper from the intent that the previous screen started. It reads refusals
 * through the toast helper and reads what was submitted from the stub's logs.
 */
package com.evmerel.android.app.finclip;

import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.NewActivity;
import com.evmerel.android.app.network.Constants;
import com.syvonix.lib.applet.api.AbsApi;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.modules.appletloadinglayout.FinAppletDefaultLoadingPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The Read tab's AI assistant opens its mini program in the runtime's applet screen; the program's calls to the app's API are served. */
@RunWith(RobolectricTestRunner.class)
public class FinClipJobTest {

    @Test
    public void aiAssistantStartsAndItsApiCallsAreServed() throws Exception {
        // The stub backend is started before any screen is built, in each test of this class.
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The AI entry may not exist or be visible right after setup, so waitUntil polls both
        // conditions before the click.
        waitUntil("the AI assistant", () -> main.findViewById(R.id.ai) != null && main.findViewById(R.id.ai).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ai).performClick();
        AbsApi api = FinAppClient.INSTANCE.getExtensionApiManager().getRegisteredApis().get("openUrl");

        // what the mini program asks of the app, through the engine; each call must answer it
        int[] answered = {0};
        ICallback callback = new ICallback() {
            public void onSuccess(JSONObject result) {
                answered[0]++;
            }
            public void onFail(JSONObject result) {}
            public void onFail() {}
            public void onCancel() {}
            public void startActivity(Intent intent) {
                main.startActivity(intent);
            }
        };
        // the assistant opens the runtime's applet screen for its mini program, with the reader's query
        Intent applet;
        // Each pass takes one started intent from the queue and drops any that is not the applet
        // screen. If the queue runs dry, applet is null and the loop condition throws, which fails
        // the test.
        do {
            applet = Shadows.shadowOf(main).getNextStartedActivity();
        } while (!FinAppHomeActivity.class.getName().equals(applet.getComponent().getClassName()));
        // Robolectric does not launch started intents itself, so the applet screen is built by
        // hand from the captured intent.
        FinAppHomeActivity screen = Robolectric.buildActivity(FinAppHomeActivity.class, applet).setup().get();
        assertEquals(Constants.getFanClipAppId(), screen.getAppId());
        assertTrue(screen.mFinAppInfo.getStartParams().getLaunchParams().startsWith("app_version="));
        assertEquals("1.0.0", screen.mFinAppInfo.getAppVersion());
        // The content root's first child is the applet's page. Its first child being the default
        // loading page shows the applet is still loading at this point.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getChildAt(0) instanceof FinAppletDefaultLoadingPage);
        // The loop body is empty. Each call discards one queued intent until the queue returns
        // null.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // only what the mini program opens counts
        }
        // The callback's onSuccess raises the count to 1. Its startActivity sends NewActivity,
        // with the URL as the "param" extra, to main's queue.
        api.invoke("openUrl", new JSONObject().put("url", "http://127.0.0.1:8089/ad/9001"), callback);
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/ad/9001", opened.getStringExtra("param"));
        assertEquals(1, answered[0]);
        api.invoke("settingPasteboard", new JSONObject().put("text", "AI answer"), callback);
        assertEquals(2, answered[0]);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back as the first item of the system clipboard's primary clip.
        assertEquals("AI answer", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The applet menu's feedback entry, from the capsule's more button: a complaint on the running applet names it
     * on the submit screen, whose button waits for the consent box; without a picture it is refused, with one from
     * the album it goes to the store with the picture (the stub backend keeps both) and reaches the success screen;
     * a suggestion too short is refused; the capsule's close button closes the applet.
     */
    @Test
    public void feedbackComplaintNamesTheRunningApplet() throws Exception {
        // A bare Activity hosts the applet, so no main screen of the app is involved in this flow.
        TestBackend.start();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FinAppClient.INSTANCE.getAppletApiManager().startApplet(host,
                com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest.fromAppId("app1"), null);
        // Each following screen is the next intent started by the screen before it, built by open.
        FinAppHomeActivity applet = (FinAppHomeActivity) open(Shadows.shadowOf(host).getNextStartedActivity());
        View root = applet.getWindow().getDecorView();
        // The capsule's more button and its menu entry are found by their visible text in the
        // applet's window.
        TestBackend.findText(root, "···").performClick();
        TestBackend.findText(root, "反馈与投诉").performClick();
        android.app.Activity home = open(Shadows.shadowOf(applet).getNextStartedActivity());
        // ll_report is the complaint entry. The type list's first row is then picked to reach the
        // submit screen.
        home.findViewById(com.syvonix.lib.applet.R.id.ll_report).performClick();
        android.app.Activity types = open(Shadows.shadowOf(home).getNextStartedActivity());
        ((ViewGroup) types.findViewById(com.syvonix.lib.applet.R.id.rv_question_types)).getChildAt(0).performClick();
        android.app.Activity submit = open(Shadows.shadowOf(types).getNextStartedActivity());
        // The submit screen shows the running applet's id, "app1", as the app name.
        assertEquals("app1", ((android.widget.TextView) submit.findViewById(com.syvonix.lib.applet.R.id.tv_app_name)).getText().toString());
        View button = submit.findViewById(com.syvonix.lib.applet.R.id.btnSubmit);
        // The submit button starts disabled and only checking the consent box enables it.
        assertTrue(!button.isEnabled());
        ((android.widget.CheckBox) submit.findViewById(com.syvonix.lib.applet.R.id.cb_allow)).setChecked(true);
        assertTrue(button.isEnabled());
        ((android.widget.EditText) submit.findViewById(com.syvonix.lib.applet.R.id.et_content)).setText("冒充官方发布虚假信息");
        button.performClick();
        // Content alone is refused: the toast carries the need-evidence string, read through the
        // toast helper.
        assertEquals(submit.getString(com.syvonix.lib.applet.R.string.fin_applet_fdbk_report_need_evidence_img), toast());
        // the picture, from the album
        ((ViewGroup) submit.findViewById(com.syvonix.lib.applet.R.id.rv_question_imgs)).getChildAt(0)
                .findViewById(com.syvonix.lib.applet.R.id.tv_img).performClick();
        TestBackend.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        // An 8x8 PNG is written into the cache, so the Uri handed back as the album's choice
        // points at a real picture file.
        java.io.File picture = new java.io.File(submit.getCacheDir(), "proof.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent that was started for result is fed back to the submit screen with RESULT_OK
        // and the file's Uri.
        Shadows.shadowOf(submit).receiveResult(Shadows.shadowOf(submit).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        android.widget.TextView count = submit.findViewById(com.syvonix.lib.applet.R.id.tv_img_count);
        waitUntil("the picture uploaded", () -> "1/4".contentEquals(count.getText()));
        // Runs the main-looper tasks that fall due within the next 600 ms before the second
        // submit.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        button.performClick();
        // Each poll consumes one started intent from the submit screen, so the album intent is
        // dropped on the way to the success screen.
        waitUntil("the success screen", () -> {
            Intent next = Shadows.shadowOf(submit).getNextStartedActivity(); // the album's request first
            return next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("FeedBackSubmitSuccessActivity");
        });
        // The stub keeps each applet_feedback request. The first one's params carry the type and
        // the uploaded picture's name.
        com.google.gson.JsonObject sent = stubserver.StubLogs.of("applet_feedback").get(0).getAsJsonObject("params");
        assertEquals("complaint", sent.get("type").getAsString());
        assertTrue(sent.get("screenShot").getAsString().endsWith(".png"));

        home.findViewById(com.syvonix.lib.applet.R.id.ll_suggestion).performClick();
        android.app.Activity suggestion = open(Shadows.shadowOf(home).getNextStartedActivity());
        android.widget.EditText content = suggestion.findViewById(com.syvonix.lib.applet.R.id.et_content);
        // A two-character suggestion draws the not-less-than-10-words toast.
        content.setText("太慢");
        suggestion.findViewById(com.syvonix.lib.applet.R.id.btnSubmit).performClick();
        assertEquals(suggestion.getString(com.syvonix.lib.applet.R.string.fin_applet_fdbk_report_suggestion_not_less_than_10_words), toast());

        // The capsule's close button is also found by its text, in the applet's decor view.
        TestBackend.findText(root, "×").performClick();
        assertTrue(applet.isFinishing());
    }

    /**
     * Reads the text of the latest toast's toast_text view. It works only for toasts built with
     * that view and throws if no toast was shown.
     */
    private static String toast() {
        View view = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        return ((android.widget.TextView) view.findViewById(com.syvonix.lib.applet.R.id.toast_text)).getText().toString();
    }

    /**
     * Builds and sets up whichever activity class the intent names, using reflection. A null
     * component or an unknown class name throws out of the test.
     */
    @SuppressWarnings("unchecked")
    private static android.app.Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }
}
