/*
 * Drives one reader's path through the app against the stub backend. The reader signs in and
 * follows two users through the talk service. She signs in again and opens the main screen, then
 * goes from the square's followed list to an author's page, its tabs and, after going back, a
 * second author's certification sheet. Every step waits on the main looper until the views it
 * needs are bound, because the app's answers arrive on network threads. One-element arrays carry
 * views out of the wait lambdas, which cannot assign to locals. Each step relies on the screen the
 * previous step left open.
 */
package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.author.fragment.AuthorAttitudeFragment;
import com.evmerel.android.app.author.fragment.AuthorCertDialogFragment;
import com.evmerel.android.app.author.fragment.AuthorVideoFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.push.PushSettingFocusDialogFragment;
import com.evmerel.android.app.fragment.recommend.focus.FocusRecommendFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.TalkService;
import com.evmerel.android.app.square.fragment.AttitudeHomeFragmentTwo;
import com.evmerel.android.app.widget.UserInfoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The author (user) page, reached from an attitude's author on the Square tab's 关注 list by a reader who follows her, against the stub backend's user. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {
    /**
     * The same attitude text is looked for in the followed feed, in the author page's 全部 tab and
     * in its 微钛度 tab.
     */
    private static final String ATTITUDE = "Chip stocks look stretched after the rally.";

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @Test
    public void squareAuthorOpensTheAuthorPageAndItsAttitudesTab() {
        // another reader, who follows her
        TestBackend.signIn("Zhao Min", "pass2345");
        // Both follows are made while signed in, before the sign-in that follows them, so the
        // following is already in place when that sign-in runs.
        Api.createApi(TalkService.class).focusUser("501").blockingFirst();
        Api.createApi(TalkService.class).focusUser("504").blockingFirst();
        TestBackend.signIn("Zhao Min", "pass2345"); // her sign-in now counts the following
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main fragment is set after setup returns, so it is waited for rather than read at
        // once.
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ViewPager tabs = StubBackend.find(main.getMainFragment().getView(), ViewPager.class);
        // Item 2 of the main pager is the page that holds AttitudeHomeFragmentTwo, which the next
        // lookup depends on.
        tabs.setCurrentItem(2);
        // the square's 关注 tab: the followed authors' items, her attitude among them
        Fragment square = main.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttitudeHomeFragmentTwo).findFirst().get();
        StubBackend.find(square.getView(), ViewPager.class).setCurrentItem(0);
        View[] followed = new View[1];
        // Child fragments without a view yet are skipped, and rows without the text are mapped to
        // null and filtered out, so the wait only ends on a bound row.
        StubBackend.waitUntil("the attitude among the followed", () -> (followed[0] = square.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FocusRecommendFragment && f.getView() != null)
                .map(f -> (View) StubBackend.findText(f.getView(), ATTITUDE)).filter(v -> v != null).findFirst().orElse(null)) != null);
        // the first visit's push prompt over it: 暂不开启 beside 去开启, and 暂不开启 closes it
        Fragment prompt = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PushSettingFocusDialogFragment).findFirst().get();
        View no = prompt.getView().findViewById(R.id.no);
        // A positive width proves the button was laid out; its right edge at or left of the other
        // button's left edge proves the two sit side by side without overlapping.
        assertTrue(no.getWidth() > 0 && no.getRight() <= prompt.getView().findViewById(R.id.open_push_setting).getLeft());
        no.performClick();
        // The prompt counts as closed only once its fragment is no longer added, not when the
        // click returns.
        StubBackend.waitUntil("the prompt closed", () -> !prompt.isAdded());
        // her video there knows her followed: no follow button
        View list = square.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FocusRecommendFragment).findFirst().get().getView();
        // Scrolling to position 2 makes the list bind the video row; the text is then waited for,
        // because binding happens on a later looper pass.
        StubBackend.find(list, RecyclerView.class).scrollToPosition(2);
        StubBackend.waitUntil("her video", () -> StubBackend.findText(list, "Test drive: the new city car") != null);
        View video = StubBackend.findText(list, "Test drive: the new city car");
        // Walking up to the direct child of the RecyclerView bounds the next search to this
        // video's own row, so another row's UserInfoView cannot be picked.
        while (!(video.getParent() instanceof RecyclerView)) {
            video = (View) video.getParent();
        }
        ImageView videoFollow = StubBackend.find(video, UserInfoView.class).findViewById(R.id.focus);
        // GONE rather than INVISIBLE is required, so the button takes no space either.
        assertEquals(View.GONE, videoFollow.getVisibility());
        View row = followed[0];
        // Climbs from the attitude text to the first ancestor that holds a user_name view;
        // clicking that name is what opens the author page.
        while (row.findViewById(R.id.user_name) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.user_name).performClick();
        // The fragment type alone is not enough: the page appears before its data, so the wait
        // also needs the author's bio text.
        StubBackend.waitUntil("the author page", () -> main.getLastFragment() instanceof AuthorFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Writes about chips and markets") != null);
        AuthorFragment author = (AuthorFragment) main.getLastFragment();
        // The fan count and IP location are the stub backend's figures for this user.
        assertEquals("13", ((TextView) author.getView().findViewById(R.id.fan_num)).getText().toString());
        assertEquals("IP属地：上海", ((TextView) author.getView().findViewById(R.id.last_login_address)).getText().toString());
        // another user's page: the follow button in its followed state, and no 编辑信息 under it
        ImageView follow = author.getView().findViewById(R.id.id_tab_focus);
        assertTrue(follow.isShown());
        // getCreatedFromResId tells which drawable resource the button was given, here the
        // followed icon.
        assertEquals(R.drawable.ic_author_focused, shadowOf(follow.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, author.getView().findViewById(R.id.id_tab_editor).getVisibility());
        assertNull(StubBackend.findText(author.getView(), "编辑信息"));
        // her 全部 tab holds her attitudes beside her articles
        StubBackend.waitUntil("the attitude among all her items", () -> StubBackend.findText(author.getView(), "New chip fab opens in the east") != null
                && StubBackend.findText(author.getView(), ATTITUDE) != null);
        View attitude = StubBackend.findText(author.getView(), ATTITUDE);
        // Climbs to the row's ancestor with a focus button; its ic_focused drawable shows the
        // author as followed within the list too.
        while (attitude.findViewById(R.id.focus) == null) {
            attitude = (View) attitude.getParent();
        }
        assertEquals(R.drawable.ic_focused, shadowOf(((ImageView) attitude.findViewById(R.id.focus)).getDrawable()).getCreatedFromResId());

        StubBackend.findText(author.getView(), "微钛度").performClick();
        // Only a resumed AuthorAttitudeFragment counts, so a page kept off screen by the pager
        // cannot satisfy the wait.
        StubBackend.waitUntil("the author's attitude", () -> author.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthorAttitudeFragment && f.isResumed())
                .anyMatch(f -> StubBackend.findText(f.getView(), ATTITUDE) != null));

        // her videos: each row's title stands above its play count, not over it
        StubBackend.findText(author.getView(), "视频").performClick();
        View[] videos = new View[1];
        StubBackend.waitUntil("her video", () -> {
            videos[0] = author.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AuthorVideoFragment && f.isResumed())
                    .map(f -> f.getView()).findFirst().orElse(null);
            // A height above zero means the title has been laid out; the position comparison below
            // would mean nothing before layout.
            return videos[0] != null && StubBackend.findText(videos[0], "Weekly market wrap") != null
                    && StubBackend.findText(videos[0], "Weekly market wrap").getHeight() > 0;
        });
        View title = StubBackend.findText(videos[0], "Weekly market wrap");
        // The count is looked up inside the title's parent, so it belongs to the same row.
        View count = ((View) title.getParent()).findViewById(R.id.number_of_view);
        int[] t = new int[2];
        int[] c = new int[2];
        title.getLocationOnScreen(t);
        count.getLocationOnScreen(c);
        // The title's bottom must be at or above the count's top: a title at y 100 with height 40
        // needs the count at y 140 or lower down.
        assertTrue(t[1] + title.getHeight() <= c[1]);

        // the market desk's page, from its attitude among the followed: its 内部编辑 label opens its certification
        main.onBackPressed();
        RecyclerView feed = StubBackend.find(list, RecyclerView.class);
        // The scroll is repeated on each round, because the desk's item may only arrive or be
        // rebound after the first scroll.
        StubBackend.waitUntil("the desk's attitude", () -> {
            feed.scrollToPosition(3);
            return StubBackend.findText(list, "Quiet day, watching the bond market.") != null;
        });
        View desk = StubBackend.findText(list, "Quiet day, watching the bond market.");
        // As before, climbs to the row's header that holds the user name.
        while (desk.findViewById(R.id.user_name) == null) {
            desk = (View) desk.getParent();
        }
        desk.findViewById(R.id.user_name).performClick();
        StubBackend.waitUntil("the desk's page", () -> main.getLastFragment() instanceof AuthorFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Quick market notes") != null);
        AuthorFragment deskPage = (AuthorFragment) main.getLastFragment();
        TextView cert = deskPage.getView().findViewById(R.id.is_cert);
        // isShown requires the label and all its ancestors to be visible, and the text check only
        // needs the label to start with 内部编辑.
        assertTrue(cert.isShown() && cert.getText().toString().startsWith("内部编辑"));
        cert.performClick();
        // The sheet is found by the tag of its class name; the wait also needs its disclaimer
        // text, because the fragment is added before its view is filled.
        StubBackend.waitUntil("the certification", () -> deskPage.getChildFragmentManager().findFragmentByTag(AuthorCertDialogFragment.class.getName()) != null
                && StubBackend.findText(deskPage.getChildFragmentManager().findFragmentByTag(AuthorCertDialogFragment.class.getName()).getView(),
                "以上认证信息由作者提交、平台审核，仅说明其身份，不代表平台观点。") != null);
        View sheet = deskPage.getChildFragmentManager().findFragmentByTag(AuthorCertDialogFragment.class.getName()).getView();
        // The name, certification and interest areas are the stub backend's data for the desk.
        assertEquals("Market Desk的认证说明", ((TextView) sheet.findViewById(R.id.author_name)).getText().toString());
        assertEquals("内部编辑", ((TextView) sheet.findViewById(R.id.cert_name)).getText().toString());
        assertEquals("股票、债券、宏观经济", ((TextView) sheet.findViewById(R.id.interest_areas_text)).getText().toString());
        int[] name = new int[2];
        int[] first = new int[2];
        sheet.findViewById(R.id.author_name).getLocationInWindow(name);
        sheet.findViewById(R.id.qualification_statement_layout).getLocationInWindow(first);
        // Window coordinates of the name and the first qualification block: the name's bottom must
        // not reach below that block's top.
        assertTrue(name[1] + sheet.findViewById(R.id.author_name).getHeight() <= first[1]);
    }
}
