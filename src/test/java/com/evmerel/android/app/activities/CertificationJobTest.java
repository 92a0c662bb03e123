/*
 * Tests drive the app's three certification flows under Robolectric against the stub backend and
 * check what the backend was sent. Each test signs in its own account, then calls accountRow to
 * reach the chosen certification row on the Mine tab's account page and tap it. The test then
 * fills the form. It answers the picture sheet with pick, which writes a fresh PNG to the cache
 * directory and returns it as the gallery result and, when one is requested, the crop result. It
 * taps submit through tap. posted then waits for the stub's log and returns the params of its
 * newest entry of that kind. The stub must be started by startBackend before any test signs in.
 */
package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.book.audioservice.BackgroundAudioService;
import com.evmerel.android.app.dialog.SelectPictureBottomDialogFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.AccountInfoFragment;
import com.evmerel.android.app.fragment.mine.certification.CertificationScheduleFragment;
import com.evmerel.android.app.fragment.mine.certification.InterestedCertificationFragment;
import com.evmerel.android.app.fragment.mine.certification.LiveCertificationActivity;
import com.evmerel.android.app.fragment.mine.certification.OrganizationCertificationFragment;
import com.evmerel.android.app.fragment.mine.certification.UploadCardActivity;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.TextBarView;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubLogs;

/** Certification from Mine's account page (personal by interest, organisation, live-streaming with ID photos), posted as multipart forms to the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationJobTest {

    /**
     * Runs once for the whole class, so every test's sign-in and page loads reach the same running
     * stub.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** Mine tab, then account info, then the certification row. */
    private static MainActivity accountRow(int row) {
        // the host's part: binding the app's audio service hands over that service's binder
        Application app = RuntimeEnvironment.getApplication();
        // Registers a binder from a real created service for that component, so the host
        // activity's bind to the audio service connects to a live binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                Robolectric.buildService(BackgroundAudioService.class).create().get().onBind(new Intent(app, BackgroundAudioService.class)));
        // setup() takes the activity through create, start, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main fragment can arrive after setup returns, so its views are touched only once it
        // is in place.
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        main.getMainFragment().requireView().findViewById(R.id.mine).performClick();
        main.getMainFragment().requireView().findViewById(R.id.id_mine_account_info).performClick();
        // Tapping before both status texts are filled could act on a row whose state is not yet
        // shown. The wait also needs the account page on top and a non-empty stored mobile.
        StubBackend.waitUntil("the account page and the user's phone", () -> main.getLastFragment() instanceof AccountInfoFragment
                && !UserSettings.getInstance().getMobile().isEmpty() && status(main, R.id.personal_certification).length() > 0 && status(main, R.id.organization_certification).length() > 0);
        main.getLastFragment().requireView().findViewById(row).performClick();
        // Runs the main-looper tasks the click posted, such as fragment transactions, so
        // getLastFragment returns the page the row opened.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static CharSequence status(MainActivity main, int row) {
        // The row's end text holds its certification status; accountRow treats a non-empty status
        // as loaded.
        return ((TextBarView) main.getLastFragment().requireView().findViewById(row)).endTextView.getText();
    }

    private static PopupWindow popup() {
        // Returns the most recent popup shown anywhere in the application, or null before any has
        // been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A tap on a button the form has let go (the forms gate their buttons by clickability). */
    private static void tap(View button) {
        // If the form has not enabled its button, the test fails here rather than later while
        // waiting for a post that never comes.
        assertTrue(button.isClickable());
        button.performClick();
    }

    private static void type(View page, int id, String text) {
        ((TextBarView) page.findViewById(id)).setEditText(text);
    }

    /** A small PNG, as the gallery (or the crop screen) hands it over. */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; the result is an 8 by 8
        // ARGB image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the picture sheet's gallery entry and answers the gallery, then the crop screen if one is asked for. */
    private static void pick(FragmentActivity activity, FragmentManager sheetOwner, View upload) throws IOException {
        // The click opens the picture sheet; the idle commits it so that it can be found by its
        // class-name tag in sheetOwner, which is the child manager for fragment forms and the
        // activity's manager for activities.
        upload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheetOwner.findFragmentByTag(SelectPictureBottomDialogFragment.class.getName()).requireView()
                .findViewById(R.id.choose_from_gallery_layout).performClick();
        // A nanoTime name gives each pick its own file, so the three picks in one activity do not
        // overwrite each other.
        File image = new File(activity.getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png());
        }
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // Passing the started intent back routes the result to the request that started it, with
        // the image file's Uri as the data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // A second for-result start exists only when the app asks for a crop. Its EXTRA_OUTPUT Uri
        // is given a supplier of a new PNG, and the result carries no data because the image is
        // read from that Uri.
        if (crop != null) {
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(png()));
            shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        }
        // Lets the result handlers finish before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last post of this kind the stub received, once it has. */
    private static JsonObject posted(String kind) {
        // Waits until at least one post of the kind is logged. The last entry is then taken, so
        // earlier posts of that kind in the shared stub do not count.
        StubBackend.waitUntil(kind, () -> !StubLogs.of(kind).isEmpty());
        List<JsonObject> logs = StubLogs.of(kind);
        return logs.get(logs.size() - 1).getAsJsonObject("params");
    }

    @Test
    public void personalByInterest() throws IOException {
        TestBackend.signIn("Lin Wei", "pass1234");
        MainActivity main = accountRow(R.id.personal_certification);
        // her refused application (seed): 放弃认证 asks about her personal application, 确定, and the row reads 未认证 and opens a new application
        main.getLastFragment().requireView().findViewById(R.id.abandon_certification).performClick();
        // The abandon button's confirmation is the latest dialog shown; its message view is
        // checked before the positive button is clicked.
        AlertDialog abandon = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定放弃个人认证的申请？", ((TextView) abandon.findViewById(android.R.id.message)).getText().toString());
        abandon.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returning to the account page and showing the reset status takes up to the one-second
        // bound given here.
        TestBackend.waitUntil("no application", Duration.ofSeconds(1), () -> main.getLastFragment() instanceof AccountInfoFragment
                && "未认证".contentEquals(status(main, R.id.personal_certification)));
        main.getLastFragment().requireView().findViewById(R.id.personal_certification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the choice page's two rows, each a row high; the profession form, in words, draws what is typed
        View choice = main.getLastFragment().requireView();
        // The interest row being under a quarter of the page's height shows that the rows are not
        // stretched to fill it.
        StubBackend.waitUntil("the choice rows laid out", () -> choice.findViewById(R.id.profession_certification).getHeight() > 0
                && choice.findViewById(R.id.interested_certification).getHeight() < choice.getHeight() / 4);
        choice.findViewById(R.id.profession_certification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View profession = main.getLastFragment().requireView();
        assertNotNull(TestBackend.findText(profession, "机构名称", true));
        assertEquals("提交", ((TextView) profession.findViewById(R.id.submit)).getText().toString());
        type(profession, R.id.profession_name, "Harbour Research");
        StubBackend.waitUntil("the form laid out", () -> ((TextBarView) profession.findViewById(R.id.profession_name)).editText.getWidth() > 0
                && profession.findViewById(R.id.img_upload).getWidth() > 0);
        // The profession form is only checked for display, then left with back, which returns to
        // the choice page for the interest form.
        profession.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getLastFragment().requireView().findViewById(R.id.interested_certification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment form = main.getLastFragment();
        assertEquals(InterestedCertificationFragment.class, form.getClass());
        View page = form.requireView();

        type(page, R.id.certification_name, "Chip watcher");
        page.findViewById(R.id.certification_field).performClick();
        StubBackend.waitUntil("the area list", () -> popup() != null
                && StubBackend.findText(popup().getContentView(), "Finance") != null);
        PopupWindow areas = popup();
        TextView finance = StubBackend.findText(areas.getContentView(), "Finance");
        // Clicks the list item that holds the Finance text, that is its top-level view in the
        // RecyclerView, and not the text view itself.
        StubBackend.find(areas.getContentView(), RecyclerView.class).findContainingItemView(finance).performClick();
        // The picture sheet of a fragment form is shown in that fragment's child manager, so the
        // lookup in pick searches there.
        pick(main, form.getChildFragmentManager(), page.findViewById(R.id.img_upload));
        ((TextView) page.findViewById(R.id.remark)).setText("I follow the chip makers.");
        tap(page.findViewById(R.id.submit));

        JsonObject sent = posted("personal_certification");
        assertEquals("interest", sent.get("type").getAsString());
        assertEquals("Finance", sent.get("interest_areas").getAsString());
        assertEquals("Chip watcher", sent.get("certification_name").getAsString());
        // For image fields, the stub logs the uploaded file's name, so each assertion names the
        // part that was sent.
        assertEquals("interest_evidence_image.png", sent.get("interest_evidence_image").getAsString());
        TestBackend.waitUntil("the review page", Duration.ofSeconds(1), () -> main.getLastFragment() instanceof CertificationScheduleFragment);
        // its status under its title bar
        View review = main.getLastFragment().requireView();
        TestBackend.waitUntil("the status laid out", Duration.ofSeconds(1), () -> review.findViewById(R.id.status).getHeight() > 0);
        // The status starts at or below the bottom of the title bar, so the bar does not cover it.
        assertTrue(review.findViewById(R.id.status).getTop() >= review.findViewById(R.id.title_bar).getBottom());
    }

    @Test
    public void organisation() throws IOException {
        TestBackend.signIn("Zhao Min", "pass2345");
        MainActivity main = accountRow(R.id.organization_certification);
        BaseFragment form = main.getLastFragment();
        assertEquals(OrganizationCertificationFragment.class, form.getClass());
        View page = form.requireView();

        page.findViewById(R.id.organization_area).performClick();
        // The picker's 完成 is tapped without scrolling any column, so the codes asserted below come
        // from the picker's first selection.
        StubBackend.waitUntil("the regions", () -> StubBackend.findText(
                popup().getContentView(), "Beijing") != null);
        View finish = popup().getContentView().findViewById(R.id.finish);
        StubBackend.waitUntil("the picker's 完成 laid out", () -> finish.getWidth() > 0 && finish.getHeight() > 0);
        finish.performClick();
        type(page, R.id.organization_name, "Harbour Research");
        type(page, R.id.organization_code, "91110000X");
        type(page, R.id.certification_name, "Harbour Research Desk");
        type(page, R.id.operator_name, "Zhao Min");
        type(page, R.id.operator_phone, "13800000002");
        // Each upload button opens its own sheet in the same child manager, and each pick consumes
        // one gallery result.
        pick(main, form.getChildFragmentManager(), page.findViewById(R.id.business_license_upload));
        pick(main, form.getChildFragmentManager(), page.findViewById(R.id.img_upload));
        tap(page.findViewById(R.id.submit));

        JsonObject sent = posted("organization_certification");
        assertEquals("110000", sent.get("province_code").getAsString());
        assertEquals("110100", sent.get("city_code").getAsString());
        assertEquals("91110000X", sent.get("organization_code").getAsString());
        assertEquals("business_license_image.png", sent.get("business_license_image").getAsString());
        assertEquals("official_letter_image.png", sent.get("official_letter_image").getAsString());
    }

    @Test
    public void liveStreamingWithIdPhotos() throws IOException {
        TestBackend.signIn("Chen Yu", "pass3456");
        MainActivity main = accountRow(R.id.live_certification);
        // Robolectric records a started activity without launching it, so the upload screen is
        // built from the intent the live row started.
        UploadCardActivity upload = Robolectric.buildActivity(UploadCardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = upload.binding.getRoot();
        // An activity shows the sheet in its own support fragment manager.
        pick(upload, upload.getSupportFragmentManager(), root.findViewById(R.id.upload_front_image));
        pick(upload, upload.getSupportFragmentManager(), root.findViewById(R.id.upload_back_image));
        pick(upload, upload.getSupportFragmentManager(), root.findViewById(R.id.upload_person_with_image));
        tap(root.findViewById(R.id.next));
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping 下一步 starts the live form, which is also built by hand from the recorded intent.
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(LiveCertificationActivity.class.getName(), next.getComponent().getClassName());
        LiveCertificationActivity live = Robolectric.buildActivity(LiveCertificationActivity.class, next).setup().get();
        View form = live.binding.getRoot();
        type(form, R.id.name, "Chen Yu");
        type(form, R.id.id_card, "11010519491231002X");
        ((TextView) form.findViewById(R.id.remark)).setText("Weekly market talks.");
        tap(form.findViewById(R.id.submit));

        JsonObject sent = posted("liveStream_certification");
        assertEquals("11010519491231002X", sent.get("idCard").getAsString());
        assertEquals("idCard_front_image.png", sent.get("idCard_front_image").getAsString());
        assertEquals("idCard_back_image.png", sent.get("idCard_back_image").getAsString());
        assertEquals("idCard_Holding_image.png", sent.get("idCard_Holding_image").getAsString());
        // The flow ends with the upload screen finishing and the live activity showing the review
        // page.
        StubBackend.waitUntil("the review page", () -> upload.isFinishing() && live.getMainFragment() instanceof CertificationScheduleFragment);
    }

    /** The live-streaming form's 下一步 stays let go of until the ID photos are picked. */
    @Test
    public void liveStreamingWaitsForTheIdPhotos() {
        TestBackend.signIn("Lin Wei", "pass1234");
        MainActivity main = accountRow(R.id.live_certification);
        UploadCardActivity upload = Robolectric.buildActivity(UploadCardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // No photos have been picked here, so 下一步 must not yet accept taps.
        assertFalse(upload.binding.getRoot().findViewById(R.id.next).isClickable());
    }
}
