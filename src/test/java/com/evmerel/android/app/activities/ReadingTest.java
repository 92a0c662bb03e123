package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.data.fragment.HotIndustryFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.agent.AgentFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.recommend.AllCategoryFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.glance.list.GlanceListFragment;
import com.evmerel.android.app.industry.fragment.IndustryTabFragment;
import com.evmerel.android.app.read.fragment.PostArticleFragment;
import com.evmerel.android.app.read.fragment.ReadTabFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.PageRouter;
import com.evmerel.android.app.word.fragment.WordCategoryListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reading part (jobs 6 to 17), each reached from the main screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        return main;
    }

    /** Opens the page the way the app's own callers do (fragment.start) and waits until it is on top. */
    private static BaseFragment open(MainActivity main, BaseFragment page) {
        page.start(main);
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.waitUntil(page.getClass().getSimpleName(), () -> main.getLastFragment() == page && page.getView() != null);
        return page;
    }

    /** Signs in through the login screen, as a reader does. */
    private static void signIn() {
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        View login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getWindow().getDecorView();
        ((TextView) login.findViewById(R.id.sign_area_code_tv)).setText("+86");
        ((TextView) login.findViewById(R.id.username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("pass1234");
        login.findViewById(R.id.login).performClick();
        StubBackend.waitUntil("the sign-in", () -> AppPreferences.getInstance().isLoggedIn());
    }

    /** Waits until some list under the page holds at least min rows. */
    private static RecyclerView waitForRows(View root, String what, int min) {
        RecyclerView[] found = new RecyclerView[1];
        StubBackend.waitUntil(what, () -> (found[0] = listWithRows(root, min)) != null);
        return found[0];
    }

    private static RecyclerView listWithRows(View view, int min) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() >= min) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = listWithRows(((ViewGroup) view).getChildAt(i), min);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Job 6: the Read tab opens on the recommendation feed, whose channels and rows come from the backend. */
    @Test
    public void readTabShowsTheRecommendFeedAndChannels() {
        MainActivity main = main();
        View shell = main.getMainFragment().getView();
        ViewPager tabs = StubBackend.find(shell, ViewPager.class);
        assertEquals(0, tabs.getCurrentItem());
        ReadTabFragment read = (ReadTabFragment) main.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReadTabFragment).findFirst().orElse(null);
        assertNotNull(read);
        waitForRows(read.getView(), "the recommend feed", 3);
        StubBackend.waitUntil("the channel Tech", () -> StubBackend.findText(read.getView(), "Tech") != null);
    }

    /** Job 6: the channel manager, opened from the feed's more button, lists the backend's channels, shown and not. */
    @Test
    public void channelManagerListsTheBackendsChannels() {
        MainActivity main = main();
        View more = StubBackend.find(main.getMainFragment().getView(), ViewPager.class).findViewById(R.id.more_layout);
        StubBackend.waitUntil("the channels", () -> StubBackend.findText(main.getMainFragment().getView(), "Tech") != null);
        more.performClick();
        StubBackend.waitUntil("the channel manager", () -> main.getLastFragment() instanceof AllCategoryFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Finance") != null
                && StubBackend.findText(main.getLastFragment().getView(), "Stocks") != null);
    }

    /** Job 7: a free article opens unmasked with its title from the backend; a paid column article shows its paywall to an unpaid reader. */
    @Test
    public void articleOpensAndPaidArticleShowsItsPaywall() {
        MainActivity main = main();
        ArticleNavigator.openArticleContent(main, 1001);
        StubBackend.waitUntil("the article", () -> main.getLastFragment() instanceof ArticleContentFragment
                && StubBackend.findText(main.getLastFragment().getView(), "New chip fab opens in the east") != null
                && main.getLastFragment().getView().findViewById(R.id.hide_mask).getVisibility() == View.GONE);

        ArticleNavigator.openArticleContent(main, 1006);
        StubBackend.waitUntil("the paid article's paywall", () -> {
            View page = main.getLastFragment().getView();
            return page != null && StubBackend.findText(page, "Deep Market Notes") != null
                    && ((ViewGroup) page.findViewById(R.id.pay_special_column_buy_layout)).getChildCount() > 0;
        });
    }

    /** Job 8: a flash news item opens (as a push opens it) with the backend's text. */
    @Test
    public void flashNewsDetailShowsTheBackendsWord() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("word", "3001", main));
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.waitUntil("the flash news detail", () -> main.getLastFragment() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Index opens higher on chip rally") != null);
    }

    /** Job 8: the column list shows the backend's columns; subscribing one also subscribes its push. */
    @Test
    public void subscribingAColumnAlsoSubscribesItsPush() {
        signIn();
        BaseFragment columns = open(main(), new WordCategoryListFragment(true));
        RecyclerView list = waitForRows(columns.getView(), "the word columns", 3);
        list.getChildAt(0).findViewById(R.id.subscribe_status).performClick();
        StubBackend.waitUntil("the subscription", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您已成功订阅"));
        StubBackend.waitUntil("its push", () -> list.getChildAt(0).findViewById(R.id.push_status).getVisibility() == View.GONE);
    }

    /** Job 9: the hotspot glance list shows the backend's glance. */
    @Test
    public void glanceListShowsTheBackendsGlance() {
        MainActivity main = main();
        BaseFragment list = open(main, new GlanceListFragment());
        waitForRows(list.getView(), "the glance list", 1);
        StubBackend.waitUntil("the glance title", () -> StubBackend.findText(list.getView(), "Today's hotspot: chips") != null);
    }

    /** Job 10: a photo set opens on its first picture, captioned from the backend. */
    @Test
    public void photoSetOpensWithItsTitle() {
        MainActivity main = main();
        BaseFragment atlas = open(main, AtlasDetailParentFragment.newInstance(3501, "Car fair in pictures"));
        StubBackend.waitUntil("the first picture's caption", () -> StubBackend.findText(atlas.getView(), "Hall one") != null);
    }

    /** Job 11: a tag page shows the tag and its articles. */
    @Test
    public void tagPageShowsTheTagAndItsArticles() {
        MainActivity main = main();
        BaseFragment tag = open(main, AllTagFragment.createForGuid("7001", "", AllTagFragment.TAG_KEY));
        StubBackend.waitUntil("the tag name", () -> StubBackend.findText(tag.getView(), "Chips") != null);
        waitForRows(tag.getView(), "the tag's articles", 1);
    }

    /** Job 11: a signed-in reader follows the tag from its page, and its follower count goes up. */
    @Test
    public void followingATagCountsTheFollower() {
        signIn();
        BaseFragment tag = open(main(), AllTagFragment.createForGuid("7001", "", AllTagFragment.TAG_KEY));
        StubBackend.waitUntil("the tag's follow button", () -> StubBackend.findText(tag.getView(), "Subscription") != null);
        tag.getView().findViewById(R.id.id_subscription).performClick();
        StubBackend.waitUntil("the follow", () -> StubBackend.findText(tag.getView(), "Has subscription") != null
                && StubBackend.findText(tag.getView(), "1People has follow") != null);
    }

    /** Job 12: a topic auction opens (as a push or link opens it) with the backend's topic and its talk. */
    @Test
    public void auctionOpensWithItsTopicAndTalk() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("auction", "8001", main));
        StubBackend.waitUntil("the topic", () -> main.getLastFragment() != null && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Topic: are batteries getting cheaper?") != null
                && StubBackend.findText(main.getLastFragment().getView(), "Scale brings the price down.") != null);
    }

    /** Job 12: a signed-in reader posts a talk on the topic, and the topic's talk list shows it. */
    @Test
    public void postingATalkAddsItToTheTopic() {
        signIn();
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("auction", "8001", main));
        StubBackend.waitUntil("the topic", () -> main.getLastFragment() != null && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Scale brings the price down.") != null);
        BaseFragment topic = main.getLastFragment();
        topic.getView().findViewById(R.id.auction_write_comment).performClick();
        StubBackend.waitUntil("the talk editor", () -> main.getLastFragment() != topic && main.getLastFragment().getView() != null);
        View editor = main.getLastFragment().getView();
        ((TextView) editor.findViewById(R.id.comment_content)).setText("Cheaper cells every year");
        editor.findViewById(R.id.id_right_text).performClick();
        StubBackend.waitUntil("the new talk", () -> main.getLastFragment() == topic
                && StubBackend.findText(topic.getView(), "Cheaper cells every year") != null);
    }

    /** Job 13: a product show opens with the backend's product. */
    @Test
    public void productShowOpensWithTheBackendsProduct() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("product", "8101", main));
        StubBackend.waitUntil("the product", () -> main.getLastFragment() != null && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Warehouse robot X1") != null);
    }

    /** Job 14: the industry chain page has a tab per backend industry. */
    @Test
    public void industryTabsComeFromTheBackend() {
        MainActivity main = main();
        BaseFragment tabs = open(main, IndustryTabFragment.newInstance(null));
        StubBackend.waitUntil("the industry tab", () -> StubBackend.findText(tabs.getView(), "Semiconductors") != null);
    }

    /** Job 15: a signed-in reader submits an article link and the backend takes it. */
    @Test
    public void postArticleSubmitsTheLink() {
        signIn();
        BaseFragment post = open(main(), new PostArticleFragment());
        ((TextView) post.getView().findViewById(R.id.post_link_edit)).setText("https://example.com/a.html");
        post.getView().findViewById(R.id.post).performClick();
        StubBackend.waitUntil("the submission", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("投稿成功"));
    }

    /** Job 16: the venture data page of hot industries (as the PRO data card opens it) lists the backend's industries. */
    @Test
    public void hotIndustriesListTheBackendsIndustries() {
        BaseFragment hot = open(main(), new HotIndustryFragment());
        StubBackend.waitUntil("the hot industry", () -> StubBackend.findText(hot.getView(), "Semiconductors") != null);
    }

    /** Job 17: the AI agents page lists the backend's agents. */
    @Test
    public void agentsPageListsTheBackendsAgents() {
        MainActivity main = main();
        BaseFragment agents = open(main, new AgentFragment());
        StubBackend.waitUntil("the agent", () -> StubBackend.findText(agents.getView(), "Market assistant") != null);
    }
}
