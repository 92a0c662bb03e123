/*
 * Exercises the square (attitude) features under Robolectric against a test backend started once
 * for the class. The UI is driven through activities and fragments, while helper methods call the
 * backend directly over HTTP to sign in and to check server state. signIn stores the returned
 * login data in UserSettings, and get sends the stored access token, so server reads after a
 * signIn act as that user. The tests rely on seed data such as attitude 6001, plate bcp1, stock
 * 600101 and account 504. The private findText delegates to TestBackend with a true flag.
 */
package com.evmerel.android.app.square;

import static com.evmerel.android.app.TestBackend.find;
import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment;
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity;
import com.evmerel.android.app.util.UserSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The attitude feed and detail, and publishing and editing an attitude. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {

    /**
     * Runs once before all tests, so the backend and its data are shared: what one test publishes,
     * deletes or follows stays for the tests after it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** The Square tab lists the backend's attitudes; tapping one opens its detail with the full text, a card's plate tag its plate; a reader's 关注 list holds a followed author's live. */
    @Test
    public void squareTabListsAttitudesAndOpensTheDetail() {
        // an error that reaches RxJava's global handler ends the app on a phone
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors instead of leaving them to the default handler, so the assertion further
        // down can report any that arose while the tab loaded.
        RxJavaPlugins.setErrorHandler(crashes::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ViewPager tabs = find(main.getMainFragment().getView(), ViewPager.class);
        // Index 2 of the main pager is the Square tab; the lookup of AttitudeHomeFragmentTwo among
        // its child fragments depends on that page being created.
        tabs.setCurrentItem(2);
        waitUntil("the backend's attitude", () -> findText(tabs, "Chip stocks look stretched") != null);
        // the square opens on its 推荐 tab, whose title takes the selected colour, 关注 the default one
        View square = main.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evmerel.android.app.square.fragment.AttitudeHomeFragmentTwo).findFirst().get().requireView();
        View strip = square.findViewById(com.evmerel.android.app.R.id.indicator);
        assertEquals(main.getColor(com.evmerel.android.app.R.color.colorAccent), findText(strip, "推荐").getCurrentTextColor());
        assertEquals(main.getColor(com.evmerel.android.app.R.color.black), findText(strip, "关注").getCurrentTextColor());
        // a card's concept-plate tag (the plate's title) opens its plate's page
        waitUntil("a card's plate tag", () -> findText(square, "Chip self-reliance") != null && findText(square, "Chip self-reliance").isShown());
        View tag = findText(square, "Chip self-reliance");
        // Climbs from the tag's text view to the nearest ancestor with a click listener, since the
        // listener need not be on the text itself.
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        waitUntil("the plate's page", () -> main.getLastFragment() instanceof com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment
                && findText(main.getLastFragment().getView(), "Chip self-reliance") != null);
        // Leaves the plate page so the attitude row is found again in the main screen's pager.
        main.onBackPressed();
        View row = findText(tabs, "Chip stocks look stretched");
        // Walks up to the ancestor whose id is content; its click is the one that opens the detail
        // page, as the wait below checks.
        while (row.getId() != com.evmerel.android.app.R.id.content) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitUntil("the detail page", () -> main.getLastFragment() instanceof AttitudeDetailFragment);
        waitUntil("the detail's text", () -> findText(main.getLastFragment().getView(), "Chip stocks look stretched") != null);
        // the count of the comments listed under it
        waitUntil("the comment count", () -> findText(main.getLastFragment().getView(), "评论 (1)") != null);
        // opening the tab asked for the newest followed item (the red dot check), of which there is none
        RxJavaPlugins.reset();
        // Reset first so the default handler is back for later tests; an empty list means no error
        // reached the global handler while the tab loaded.
        assertEquals(List.of(), crashes);

        // a reader who follows Market Desk finds her live among the followed (关注), her follow kept there
        TestBackend.signIn("Chen Yu", "pass3456");
        // Follows account 504 through the app's own API with the session just stored, blocking
        // until the call completes.
        com.evmerel.android.app.network.Api.createApi(com.evmerel.android.app.network.service.TalkService.class).focusUser("504").blockingFirst();
        TestBackend.signIn("Chen Yu", "pass3456"); // her sign-in now counts the following
        MainActivity reader = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> reader.getMainFragment() instanceof MainFragment);
        find(reader.getMainFragment().getView(), ViewPager.class).setCurrentItem(2);
        androidx.fragment.app.Fragment home = reader.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evmerel.android.app.square.fragment.AttitudeHomeFragmentTwo).findFirst().get();
        // Index 0 of the square's inner pager is the followed (关注) list, holding the
        // FocusRecommendFragment looked up next.
        find(home.requireView(), ViewPager.class).setCurrentItem(0);
        View followed = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evmerel.android.app.fragment.recommend.focus.FocusRecommendFragment).findFirst().get().requireView();
        // Brings position 2 into the laid-out range so the live's row can be found by its text.
        find(followed, RecyclerView.class).scrollToPosition(2);
        waitUntil("her live among the followed", () -> findText(followed, "Morning market live") != null);
        View live = findText(followed, "Morning market live");
        // Climbs to the RecyclerView's direct child, the whole item, so its UserInfoView can be
        // searched.
        while (!(live.getParent() instanceof RecyclerView)) {
            live = (View) live.getParent();
        }
        // The follow button is gone because the reader already follows this author.
        assertEquals(View.GONE, find(live, com.evmerel.android.app.widget.UserInfoView.class).findViewById(com.evmerel.android.app.R.id.focus).getVisibility());
    }

    /** A signed-in user publishes an attitude from a concept plate, edits it, then deletes it from its page, opened over another of hers, which stays; the backend follows each step. */
    @Test
    public void publishEditThenDeleteAnAttitude() throws Exception {
        // Signs in over HTTP rather than through the login screen; the stored session is also what
        // get sends below.
        signIn("Lin Wei", "pass1234");
        // as the plate's 讨论 tab starts it, with the plate the backend serves
        Intent about = new Intent().putExtra("entity", new Gson().fromJson(
                get("/v1/kegu/big_concept_plate/bcp1").getAsJsonObject("data"), com.evmerel.android.app.bean.stock.BigConceptPlate.class));
        // The entity extra is the plate parsed from the backend's own JSON, so the activity starts
        // as the plate's 讨论 tab would start it.
        PublishAttitudeActivity publish = Robolectric.buildActivity(PublishAttitudeActivity.class, about).setup().get();
        find(publish.getWindow().getDecorView(), EditText.class).setText("Fabs are busy this quarter");
        publish.findViewById(com.evmerel.android.app.R.id.publish).performClick();
        // A successful publish finishes the activity, so isFinishing marks that the request
        // returned.
        waitUntil("the publish to finish", publish::isFinishing);
        JsonObject mine = null;
        // Scans the user's attitudes for the published text; the last match wins and null means it
        // was never saved.
        for (com.google.gson.JsonElement e : get("/v1/weitaidu/mine/list?limit=100").getAsJsonArray("data")) {
            if ("Fabs are busy this quarter".equals(e.getAsJsonObject().get("content").getAsString())) {
                mine = e.getAsJsonObject();
            }
        }
        assertNotNull("the published attitude is the user's", mine);
        // it stands on the plate's 讨论 tab, tagged with the plate
        String published = mine.get("guid").getAsString();
        // The plate's discussion list, filtered by bcp1, must hold the new guid.
        assertTrue(get("/v1/weitaidu/big_concept_plate_weitaidu/list?big_concept_plate_guid=bcp1&limit=100").getAsJsonArray("data").asList().stream()
                .anyMatch(e -> published.equals(e.getAsJsonObject().get("guid").getAsString())));
        assertEquals("Chip self-reliance", mine.getAsJsonObject("big_concept_plate").get("title").getAsString());

        // Passing the server's attitude as the entity opens the page in edit mode with the saved
        // text, as the next assertion checks.
        Intent edit = new Intent().putExtra("entity",
                new Gson().fromJson(mine, com.evmerel.android.app.square.bean.Attitude.class));
        PublishAttitudeActivity editing = Robolectric.buildActivity(PublishAttitudeActivity.class, edit).setup().get();
        EditText text = find(editing.getWindow().getDecorView(), EditText.class);
        assertEquals("Fabs are busy this quarter", text.getText().toString());
        text.setText("Fabs are busier than last quarter");
        editing.findViewById(com.evmerel.android.app.R.id.publish).performClick();
        waitUntil("the edit to finish", editing::isFinishing);
        // Same guid as the published one; the edit must update it in place, not add a new
        // attitude.
        String guid = mine.get("guid").getAsString();
        assertEquals("Fabs are busier than last quarter",
                get("/v1/weitaidu/" + guid).getAsJsonObject("data").get("content").getAsString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        // Attitude 6001 is opened first so the page to be deleted sits over another detail page;
        // 6001 must survive the delete.
        AttitudeDetailFragment.newInstance("6001").start(main);
        waitUntil("her older attitude's page", () -> findText(main.getLastFragment().getView(), "Chip stocks look stretched") != null);
        AttitudeDetailFragment.newInstance(guid).start(main);
        waitUntil("the attitude's page", () -> main.getLastFragment() instanceof AttitudeDetailFragment
                && findText(main.getLastFragment().getView(), "Fabs are busier than last quarter") != null);
        main.getLastFragment().getView().findViewById(com.evmerel.android.app.R.id.more).performClick();
        // Takes the latest popup window the app showed, which is the menu the more button just
        // opened.
        TextView delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.evmerel.android.app.R.id.more_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The toast text is the sign that the delete request succeeded.
        waitUntil("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, get("/v1/weitaidu/mine/list?limit=100").getAsJsonArray("data").asList().stream()
                .filter(e -> guid.equals(e.getAsJsonObject().get("guid").getAsString())).count());
        // Waits until the shared OkHttp client has no running or queued calls, so any request the
        // detail pages send after the delete has ended before 6001 is counted.
        okhttp3.Dispatcher requests = com.evmerel.android.app.network.OkHttpClientProvider.get().dispatcher();
        waitUntil("the page's requests", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // Exactly one entry with guid 6001 shows the older attitude was left in place.
        assertEquals(1, get("/v1/weitaidu/mine/list?limit=100").getAsJsonArray("data").asList().stream()
                .filter(e -> "6001".equals(e.getAsJsonObject().get("guid").getAsString())).count());
    }

    /** Signed out, the Square tab's publish button asks for a sign-in; a certified user who signs in keeps it, and it opens the publish page. */
    @Test
    public void certifiedUserOpensThePublishPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        find(main.getMainFragment().getView(), ViewPager.class).setCurrentItem(2);
        View publish = main.getMainFragment().requireView().findViewById(com.evmerel.android.app.R.id.post_attitude);
        waitUntil("the publish button", publish::isShown);
        publish.performClick();
        // Signed out, the click must start some activity other than the publish page.
        assertNotEquals(PublishAttitudeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the login screen the sign-in sheets lead to (密码登录), over the main screen
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        // The login activity is built separately with these two extras rather than from the intent
        // started above.
        View form = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getLastFragment().requireView();
        ((TextView) form.findViewById(com.evmerel.android.app.R.id.username)).setText("Lin Wei");
        ((TextView) form.findViewById(com.evmerel.android.app.R.id.password)).setText("pass1234");
        form.findViewById(com.evmerel.android.app.R.id.login).performClick();
        // The success toast marks the sign-in finishing and the session being stored.
        waitUntil("the sign-in", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same button instance, still on the main screen, must remain shown after sign-in.
        assertTrue(publish.isShown());
        publish.performClick();
        // With a session, the click now starts the publish page.
        assertEquals(PublishAttitudeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Typing $ opens the stock picker, its header over the backend's stocks (each price beside its name, each change red up, green down, black flat); a search by code narrows them and the pick goes into the text.
     * Typing # opens the tag picker over the backend's tags; each search lists its matching tags alone, and the pick goes into the text.
     */
    @Test
    public void dollarAndHashOpenThePickersAndTheirSearch() {
        // Built with no extras, so there is no entity and the page starts empty.
        PublishAttitudeActivity publish = Robolectric.buildActivity(PublishAttitudeActivity.class).setup().get();
        EditText text = find(publish.getWindow().getDecorView(), EditText.class);
        // A $ at the start of the text brings up the stock picker as a fragment tagged stock.
        text.getText().insert(0, "$");
        waitUntil("the picker", () -> publish.getSupportFragmentManager().findFragmentByTag("stock") != null);
        View picker = publish.getSupportFragmentManager().findFragmentByTag("stock").requireView();
        // A non-zero width ensures layout has run before the row's positions are compared.
        waitUntil("the backend's stocks laid out", () -> findText(picker, "Eastern Chips") != null && findText(picker, "Eastern Chips").getWidth() > 0);
        View row = findText(picker, "Eastern Chips");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View price = row.findViewById(com.evmerel.android.app.R.id.newest_price);
        // The price starts right of the name's right edge and its top lies in the upper half of
        // the row, so it stands beside the name, not below it.
        assertTrue(price.getLeft() > findText(picker, "Eastern Chips").getRight() && price.getTop() < row.getHeight() / 2);
        assertTrue(picker.findViewById(com.evmerel.android.app.R.id.name_and_code).isShown());
        // each change in its colour, red up, green down, black flat (the flat row, fifth, and the falling ones under it scrolled up)
        RecyclerView rows = (RecyclerView) row.getParent();
        assertEquals(publish.getColor(com.evmerel.android.app.R.color.stock_red), TestBackend.findText(rows, "+10.0%").getCurrentTextColor());
        ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        waitUntil("the flat and falling rows", () -> TestBackend.findText(rows, "0.0%") != null && TestBackend.findText(rows, "-2.1%") != null);
        assertEquals(publish.getColor(com.evmerel.android.app.R.color.stock_green), TestBackend.findText(rows, "-2.1%").getCurrentTextColor());
        assertEquals(publish.getColor(com.evmerel.android.app.R.color.stock_black), TestBackend.findText(rows, "0.0%").getCurrentTextColor());
        // Clicks no_key_layout, then types a stock code into the picker's edit field.
        picker.findViewById(com.evmerel.android.app.R.id.no_key_layout).performClick();
        ((EditText) picker.findViewById(com.evmerel.android.app.R.id.edit)).setText("600101");
        RecyclerView list = picker.findViewById(com.evmerel.android.app.R.id.recycler_view);
        // The filtered list must drop Northern Grid while keeping Eastern Chips.
        waitUntil("the search", Duration.ofMillis(100), () -> findText(list, "Northern Grid") == null && findText(list, "Eastern Chips") != null);
        list.getLayoutManager().findViewByPosition(0).performClick();
        // The pick is inserted as name, code in parentheses, then a closing $.
        assertTrue(text.getText().toString().contains("Eastern Chips(600101)$"));

        // Appending # at the end brings up the tag picker, tagged tag.
        text.getText().append("#");
        waitUntil("the tag picker", () -> publish.getSupportFragmentManager().findFragmentByTag("tag") != null);
        View tags = publish.getSupportFragmentManager().findFragmentByTag("tag").requireView();
        waitUntil("the backend's tags", () -> findText(tags, "#Batteries#") != null);
        tags.findViewById(com.evmerel.android.app.R.id.no_key_layout).performClick();
        EditText tagEdit = tags.findViewById(com.evmerel.android.app.R.id.edit);
        tagEdit.setText("Chip");
        // The Chip search must list the chip tag and no longer show #Batteries#.
        waitUntil("the search", Duration.ofMillis(100), () -> findText(tags, "#Weekly Chip Column#") != null && findText(tags, "#Batteries#") == null);
        tagEdit.setText("Batter");
        // The next search replaces the earlier results: #Batteries# returns and no text reading
        // Chip remains.
        waitUntil("the next search", Duration.ofMillis(100), () -> findText(tags, "#Batteries#") != null && findText(tags, "Chip") == null);
        RecyclerView tagList = tags.findViewById(com.evmerel.android.app.R.id.recycler_view);
        tagList.getLayoutManager().findViewByPosition(0).performClick();
        // The picked tag is placed at the end of the text, after the # that opened the picker.
        assertTrue(text.getText().toString().endsWith("#Batteries#"));
    }

    /** Without text, pictures or a forwarded entity nothing is sent. */
    @Test
    public void emptyAttitudeIsNotSent() throws Exception {
        PublishAttitudeActivity publish = Robolectric.buildActivity(PublishAttitudeActivity.class).setup().get();
        // Counts the backend's attitudes before the click so any new one would show as a change in
        // size.
        int before = get("/v1/lists/taiduhao?limit=100").getAsJsonArray("data").size();
        publish.findViewById(com.evmerel.android.app.R.id.publish).performClick();
        // Runs every task queued on the main looper, so any publish the click started has had its
        // chance to proceed.
        shadowOf(Looper.getMainLooper()).idle();
        // The page stays open because nothing was sent.
        assertFalse(publish.isFinishing());
        assertEquals(before, get("/v1/lists/taiduhao?limit=100").getAsJsonArray("data").size());
    }

    /**
     * Posts form-encoded credentials to the login endpoint under app.host, bypassing any proxy.
     * Spaces in the user name become +; other characters are sent as given. The response's data
     * object is saved as the LoginMessage in UserSettings.
     */
    static void signIn(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.host") + "v1/account/login").openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + user.replace(" ", "+") + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // The response body is read whole as UTF-8 and parsed; only its data member is kept.
        JsonObject data = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data");
        UserSettings.getInstance().saveLoginMessage(new Gson().fromJson(data, LoginMessage.class));
    }

    static JsonObject get(String path) throws Exception {
        // Drops the leading slash because app.host is joined directly with paths such as
        // v1/account/login, so it ends with a slash itself.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.host") + path.substring(1)).openConnection(Proxy.NO_PROXY);
        // Sends whatever token UserSettings holds, so after signIn the read is made as that user.
        c.setRequestProperty("access_token", UserSettings.getInstance().getAccessToken());
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * Every lookup in this class passes true to TestBackend.findText.
     */
    private static TextView findText(View root, String text) {
        return TestBackend.findText(root, text, true);
    }
}
