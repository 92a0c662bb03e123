package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.adapter.AtlasAdapter;
import com.evmerel.android.app.adapter.HotAtlasAdapter;
import com.evmerel.android.app.adapter.home.FirstRecommendAdapter;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.BackgroundAudioService;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.recommend.Item;
import com.evmerel.android.app.data.fragment.HotIndustryFragment;
import com.evmerel.android.app.data.fragment.HotInvestorFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.RecommendFragment;
import com.evmerel.android.app.fragment.agent.AgentFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasListFragment;
import com.evmerel.android.app.fragment.recommend.AllCategoryFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.glance.detail.GlanceDetailFragment;
import com.evmerel.android.app.glance.list.GlanceListFragment;
import com.evmerel.android.app.industry.fragment.IndustryMultiContentFragment;
import com.evmerel.android.app.industry.fragment.IndustryStockTabFragment;
import com.evmerel.android.app.industry.fragment.IndustryTabFragment;
import com.evmerel.android.app.industry.widget.IndustryChainStockView;
import com.evmerel.android.app.payment.StockColumnPayOrderFragment;
import com.evmerel.android.app.pro.adapter.ProTabAdapter2;
import com.evmerel.android.app.pro.fragment.ProTabFragment;
import com.evmerel.android.app.read.fragment.PostArticleFragment;
import com.evmerel.android.app.read.fragment.ReadTabFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.PageRouter;
import com.evmerel.android.app.video.fragment.ProductAtlasDetailParentFragment;
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment;
import com.evmerel.android.app.word.fragment.WordCategoryListFragment;
import com.evmerel.android.app.word.fragment.WordHomeFragment;
import com.evmerel.android.app.word.widget.WordAllDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubLogs;

/** The reading part, each reached from the main screen against the stub backend. */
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
        // signed in once the profile is read too (its 登录成功 comes last, and would cover a later toast)
        StubBackend.waitUntil("the sign-in", () -> AppPreferences.getInstance().isLoggedIn() && ShadowToast.showedToast("登录成功"));
    }

    /** Waits until some list under the page holds at least min rows. */
    private static RecyclerView waitForRows(View root, String what, int min) {
        RecyclerView[] found = new RecyclerView[1];
        StubBackend.waitUntil(what, () -> (found[0] = listWithRows(root, min)) != null);
        return found[0];
    }

    /** The same for the list whose adapter is of the given type. */
    private static RecyclerView waitForRows(View root, Class<?> adapter, int min) {
        RecyclerView[] found = new RecyclerView[1];
        StubBackend.waitUntil(adapter.getSimpleName(), () -> (found[0] = listWithRows(root, adapter, min)) != null);
        return found[0];
    }

    private static RecyclerView listWithRows(View view, int min) {
        return listWithRows(view, Object.class, min);
    }

    private static RecyclerView listWithRows(View view, Class<?> adapter, int min) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())
                && ((RecyclerView) view).getAdapter().getItemCount() >= min) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = listWithRows(((ViewGroup) view).getChildAt(i), adapter, min);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The Read tab of the main screen. */
    private static View readTab(MainActivity main) {
        return main.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReadTabFragment).findFirst().get().getView();
    }

    /** Scrolls the list a row a round until a row shows the text, and gives that row. */
    private static View scrollToRow(RecyclerView list, String text) {
        View[] row = new View[1];
        int[] next = {0};
        StubBackend.waitUntil(text, () -> {
            list.scrollToPosition(Math.min(next[0]++, list.getAdapter().getItemCount() - 1));
            for (int c = 0; c < list.getChildCount(); c++) {
                row[0] = StubBackend.findText(list.getChildAt(c), text) != null ? list.getChildAt(c) : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The Read tab opens on the recommendation feed, whose channels and rows come from the backend; its top banner
     * and its focus post show their titles on their pictures and open their posts. */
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
        // under the backend's top image the search bar's hint lies on a plain white bar
        View searchBar = read.getView().findViewById(R.id.recommend_logo_layout).findViewById(R.id.id_search);
        StubBackend.waitUntil("the search bar's background", () -> searchBar.getBackground() instanceof BitmapDrawable);
        Bitmap bar = ((BitmapDrawable) searchBar.getBackground()).getBitmap();
        assertTrue(IntStream.range(0, bar.getWidth() * bar.getHeight()).allMatch(i -> bar.getPixel(i % bar.getWidth(), i / bar.getWidth()) == Color.WHITE));
        // the articles' reads, counted by the backend (a row shows its count when there is one)
        StubBackend.waitUntil("a read count", () -> TestBackend.findText(read.getView(), "阅读", true) != null);
        // the feed's top banner (the backend's homepage_top_group): a post's title on its picture
        View banner = bannerShows(read.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendFragment).findFirst().get().getView(),
                "New chip fab opens in the east", "Car maker doubles output");
        // the backend's focus post stands in the feed as a big picture with its title and counts on it, and opens its post
        RecyclerView feed = waitForRows(read.getView(), FirstRecommendAdapter.class, 3);
        int at = IntStream.range(0, feed.getAdapter().getItemCount()).filter(i -> feed.getAdapter().getItemViewType(i) == Item.FOCUS_POST).findFirst().getAsInt();
        feed.scrollToPosition(at);
        StubBackend.waitUntil("the focus row", () -> feed.findViewHolderForAdapterPosition(at) != null);
        View focus = feed.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("Battery prices fall for the third month", ((TextView) focus.findViewById(R.id.title)).getText().toString());
        assertTrue(onPicture(focus.findViewById(R.id.number_of_view), focus.findViewById(R.id.image)));
        focus.performClick();
        StubBackend.waitUntil("the focus post", () -> main.getLastFragment() instanceof ArticleContentFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Battery prices fall for the third month") != null);
        bannerOpens(main, banner);
    }

    /** A top banner of a Read-tab page, once one of the given free posts' titles stands on its picture (the banners turn by themselves; the user swipes past others). */
    private static View bannerShows(View page, String... titles) {
        View top = page.findViewById(R.id.top_layout);
        RecyclerView banners = page.findViewById(R.id.top_recycler);
        StubBackend.waitUntil("the top banner", () -> {
            if (top.isShown() && shownTitle(top, titles) != null) {
                return true;
            }
            // not yet, or another post's banner: the user swipes on to the next one
            if (top.isShown() && banners.getChildCount() > 0) {
                banners.scrollToPosition(banners.getChildAdapterPosition(banners.getChildAt(banners.getChildCount() - 1)) + 1);
            }
            return false;
        });
        View banner = (View) shownTitle(top, titles).getParent();
        assertTrue(onPicture(banner.findViewById(R.id.title), banner.findViewById(R.id.banner)));
        return banner;
    }

    /** The first of the titles laid out in the banner list, or null. */
    private static View shownTitle(View top, String... titles) {
        return Arrays.stream(titles).map(t -> StubBackend.findText(top, t)).filter(v -> v != null && v.getWidth() > 0).findFirst().orElse(null);
    }

    /** A tap on a banner opens its post. */
    private static void bannerOpens(MainActivity main, View banner) {
        String title = ((TextView) banner.findViewById(R.id.title)).getText().toString();
        banner.performClick();
        StubBackend.waitUntil("the banner's post", () -> main.getLastFragment() instanceof ArticleContentFragment
                && StubBackend.findText(main.getLastFragment().getView(), title) != null);
    }

    private static boolean onPicture(View text, View picture) {
        int[] t = new int[2];
        int[] p = new int[2];
        text.getLocationInWindow(t);
        picture.getLocationInWindow(p);
        return text.getHeight() > 0 && t[0] >= p[0] && t[1] >= p[1] && t[0] + text.getWidth() <= p[0] + picture.getWidth()
                && t[1] + text.getHeight() <= p[1] + picture.getHeight();
    }

    /** The channel manager, opened from the feed's more button, lists the backend's channels, shown and not. */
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

    /** From the Read tab: the feed holds the hotspot glance and an industry group, which opens its industry. */
    @Test
    public void readTabFeedHoldsTheGlanceAndOpensTheIndustryGroup() {
        MainActivity main = main();
        RecyclerView feed = waitForRows(readTab(main), FirstRecommendAdapter.class, 3);
        scrollToRow(feed, "#Tech");
        scrollToRow(feed, "Semiconductors").performClick();
        StubBackend.waitUntil("the industry page", () -> main.getLastFragment() instanceof IndustryTabFragment);
    }

    /** The industry page, turned while its chain tab shows, comes back, and its chain tab shows the links. */
    @Test
    public void industryChainTabComesBackWhenTheScreenTurns() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        StubBackend.waitUntil("MainFragment", () -> screen.get().getMainFragment() instanceof MainFragment);
        RecyclerView feed = waitForRows(readTab(screen.get()), FirstRecommendAdapter.class, 3);
        scrollToRow(feed, "#Tech");
        scrollToRow(feed, "Semiconductors").performClick();
        StubBackend.waitUntil("the chain tab", () -> screen.get().getLastFragment() instanceof IndustryTabFragment
                && StubBackend.findText(screen.get().getLastFragment().getView(), "产业链") != null);
        StubBackend.findText(screen.get().getLastFragment().getView(), "产业链").performClick();
        StubBackend.waitUntil("the chain's links", () -> StubBackend.findText(screen.get().getLastFragment().getView(), "中游") != null);
        TestBackend.turn(screen);
        View[] industry = new View[1];
        StubBackend.waitUntil("the industry page again", () -> screen.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof IndustryTabFragment && f.getView() != null && StubBackend.findText(f.getView(), "产业链") != null
                        && (industry[0] = f.getView()) != null));
        StubBackend.findText(industry[0], "产业链").performClick();
        StubBackend.waitUntil("the chain's links again", () -> StubBackend.findText(industry[0], "中游") != null);
    }

    /** A pull that brings an industry page its news tab shows the news page, holding none of the chain page's parts. */
    @Test
    public void industryPullThatAddsTheNewsTabGivesItsOwnPage() throws Exception {
        Path dir = StubBackend.copyOfSeedData();
        String articles = new String(Files.readAllBytes(dir.resolve("articles.json")), StandardCharsets.UTF_8);
        Files.write(dir.resolve("articles.json"), articles.replace("\"ind1\"", "\"ind9\"").getBytes(StandardCharsets.UTF_8));
        StubBackend.start(dir);
        try {
            BaseFragment tab = open(main(), IndustryTabFragment.newInstance("ind1"));
            StubBackend.waitUntil("the chain tab", () -> StubBackend.findText(tab.getView(), "产业链") != null);
            androidx.fragment.app.Fragment detail = tab.getChildFragmentManager().getFragments().stream()
                    .filter(f -> "ind1".equals(f.requireArguments().getString("guid"))).findFirst().get();
            com.scwang.smart.refresh.layout.SmartRefreshLayout pull = detail.requireView().findViewById(R.id.swipe_refresh);
            TestBackend.waitUntil("the chain's links", Duration.ofMillis(100), () -> StubBackend.findText(detail.requireView(), "中游") != null
                    && pull.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            // the seed data again, where the feed has news of the industry
            StubBackend.stop();
            pull.autoRefresh();
            StubBackend.waitUntil("the news tab", () -> detail.getChildFragmentManager().getFragments().size() == 2
                    && StubBackend.findText(detail.requireView(), "产业资讯") != null);
            StubBackend.findText(detail.requireView(), "产业资讯").performClick();
            androidx.fragment.app.Fragment news = detail.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof IndustryMultiContentFragment).findFirst().get();
            TestBackend.waitUntil("the news", Duration.ofMillis(100), () -> news.getView() != null
                    && StubBackend.findText(news.getView(), "New chip fab opens in the east") != null);
            assertEquals(List.of(), news.getChildFragmentManager().getFragments());
        } finally {
            StubBackend.stop();
        }
    }

    /** A free article opens unmasked with its title from the backend, and once its body is drawn its related
     * plate and comments load; a paid column article reaches an unpaid reader with its paywall and its topic's plate, without its paid body. */
    @Test
    public void articleOpensAndPaidArticleShowsItsPaywall() {
        MainActivity main = main();
        ArticleNavigator.openArticleContent(main, 1001);
        StubBackend.waitUntil("the article", () -> main.getLastFragment() instanceof ArticleContentFragment
                && StubBackend.findText(main.getLastFragment().getView(), "New chip fab opens in the east") != null
                && main.getLastFragment().getView().findViewById(R.id.hide_mask).getVisibility() == View.GONE);
        View article = main.getLastFragment().getView();
        WebView body = StubBackend.find(article, WebView.class);
        shadowOf(body).getWebViewClient().onPageCommitVisible(body, "about:blank");
        StubBackend.waitUntil("the related plate and the comments", () -> StubBackend.findText(article, "New industry板块") != null
                && StubBackend.findText(article, "Who supplies the machines?") != null);
        // 猜你喜欢 under it lists the other articles, not this one
        View liked = article.findViewById(R.id.guess_you_like_list);
        StubBackend.waitUntil("猜你喜欢", () -> StubBackend.findText(liked, "Battery prices fall for the third month") != null);
        assertNull(StubBackend.findText(liked, "New chip fab opens in the east"));
        // no topic plate box on a free article (only a paid column post fills and shows it)
        assertEquals(View.GONE, article.findViewById(R.id.big_concept_plate_layout).getVisibility());
        // its tags, each on its own patch with a gap between
        android.view.ViewGroup tags = article.findViewById(R.id.tags);
        assertTrue(tags.getChildCount() == 2 && "#Chips".contentEquals(((TextView) tags.getChildAt(0)).getText())
                && tags.getChildAt(0).getRight() < tags.getChildAt(1).getLeft());
        // its share row stands in the page's content: scrolled to, each button has its width above the bottom bar
        View wechat = article.findViewById(R.id.share_wechat);
        article.findViewById(R.id.nested_scrollview).scrollTo(0, ((View) wechat.getParent()).getTop());
        int[] row = new int[2];
        int[] bar = new int[2];
        wechat.getLocationInWindow(row);
        article.findViewById(R.id.bottom_layout).getLocationInWindow(bar);
        assertTrue(wechat.getWidth() > 0 && row[1] + wechat.getHeight() <= bar[1]);
        // read aloud (the host's part: binding reaches the audio service as Android creates it): the player's list is
        // the article, then the older posts with audio
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.get().onBind(new Intent(app, BackgroundAudioService.class)));
        StubBackend.findText(article, "听全文").performClick();
        service.startCommand(0, 1);
        StubBackend.waitUntil("the read-aloud list", () -> EntitiesTable.getAudioList().stream().map(AudioInterface::getAudioId)
                .collect(Collectors.toList()).equals(List.of(1001, 1005)));

        ArticleNavigator.openArticleContent(main, 1006);
        StubBackend.waitUntil("the paid article's paywall", () -> {
            View page = main.getLastFragment().getView();
            return page != null && StubBackend.findText(page, "Deep Market Notes") != null
                    && StubBackend.findText(page.findViewById(R.id.pay_special_column_buy_layout), "立即订阅") != null
                    && StubBackend.findText(page.findViewById(R.id.pay_special_column_buy_layout), "¥49/年") != null
                    && StubBackend.findText(page.findViewById(R.id.big_concept_plate_layout), "Battery recycling") != null
                    && StubBackend.findText(page.findViewById(R.id.big_concept_plate_layout), "Bright Battery") != null
                    && page.findViewById(R.id.big_concept_plate_layout).isShown();
        });
        // the plate's stocks, each with its market's badge
        assertNotNull(((ImageView) main.getLastFragment().getView().findViewById(R.id.big_concept_plate_layout).findViewById(R.id.stock_market)).getDrawable());
        WebView paid = StubBackend.find(main.getLastFragment().getView(), WebView.class);
        assertFalse(shadowOf(paid).getLastLoadDataWithBaseURL().data.contains("Wind power hits a record. This is"));
        // signed in, its single-article button opens the pay sheet on the article's row at the column's price for it
        signIn();
        View single = StubBackend.findText(main.getLastFragment().getView().findViewById(R.id.pay_special_column_buy_layout), "单篇购买");
        while (!single.hasOnClickListeners()) {
            single = (View) single.getParent();
        }
        single.performClick();
        FragmentManager sheets = main.getLastFragment().getChildFragmentManager();
        StubBackend.waitUntil("the pay sheet's article row", () -> sheets.getFragments().stream().anyMatch(f -> f instanceof StockColumnPayOrderFragment
                && f.getView() != null && "¥6.0".contentEquals(((TextView) f.getView().findViewById(R.id.article_price)).getText())));
    }

    /** The article's tip sheet offers the backend's amounts, one chosen at a time with one payment; the tip goes to the
     * payment, which answers unpaid, and no tip is counted. */
    @Test
    public void tipGoesToThePaymentAndStaysUnpaid() {
        MainActivity main = main();
        ArticleNavigator.openArticleContent(main, 1001);
        StubBackend.waitUntil("the article", () -> main.getLastFragment() instanceof ArticleContentFragment
                && main.getLastFragment().getView().findViewById(R.id.hide_mask).getVisibility() == View.GONE);
        WebView body = StubBackend.find(main.getLastFragment().getView(), WebView.class);
        shadowOf(body).getWebViewClient().onPageCommitVisible(body, "about:blank");
        StubBackend.waitUntil("the tip button", () -> StubBackend.findText(main.getLastFragment().getView(), "赞赏") != null);
        StubBackend.findText(main.getLastFragment().getView(), "赞赏").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView chosen = sheet.findViewById(R.id.reward_amount);
        StubBackend.waitUntil("the amounts", () -> StubBackend.findText(sheet.getWindow().getDecorView(), "10元") != null
                && "赞赏5元".contentEquals(chosen.getText()));
        StubBackend.findText(sheet.getWindow().getDecorView(), "10元").performClick();
        sheet.findViewById(R.id.alipay).performClick();
        assertEquals("赞赏10元", chosen.getText().toString());
        assertFalse(((RadioButton) sheet.findViewById(R.id.we_chat)).isChecked());
        sheet.findViewById(R.id.pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.waitUntil("the unpaid answer", () -> "暂不支持付款，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = StubLogs.of("order").get(StubLogs.of("order").size() - 1).getAsJsonObject("params");
        assertEquals("1001 10 mobile_alipay", order.get("goods_guid").getAsString() + " " + order.get("price").getAsString()
                + " " + order.get("pay_method").getAsString());
        assertTrue(sheet.isShowing());
    }

    /** The article's count of tips opens the backend's tips, under their count with the close button beside it
     * and a line; each row names its tipper and article. */
    @Test
    public void rewardListShowsTheBackendsTips() {
        MainActivity main = main();
        ArticleNavigator.openArticleContent(main, 1001);
        StubBackend.waitUntil("the article", () -> main.getLastFragment() instanceof ArticleContentFragment
                && main.getLastFragment().getView().findViewById(R.id.hide_mask).getVisibility() == View.GONE);
        WebView body = StubBackend.find(main.getLastFragment().getView(), WebView.class);
        shadowOf(body).getWebViewClient().onPageCommitVisible(body, "about:blank");
        StubBackend.waitUntil("the count of tips", () -> StubBackend.findText(main.getLastFragment().getView(), "2人已赞赏") != null);
        StubBackend.findText(main.getLastFragment().getView(), "2人已赞赏").performClick();
        StubBackend.waitUntil("the tips", () -> main.getFragmentManager().findFragmentByTag("RewardListFragment") != null
                && StubBackend.findText(main.getFragmentManager().findFragmentByTag("RewardListFragment").getView(), "Chen Yu 赞赏了") != null);
        View list = main.getFragmentManager().findFragmentByTag("RewardListFragment").getView();
        TextView count = list.findViewById(R.id.number_of_rewards);
        View line = list.findViewById(R.id.line);
        assertEquals("2人已赞赏示例站点文章", count.getText().toString());
        assertTrue(count.getRight() <= list.findViewById(R.id.close).getLeft() && line.getHeight() <= 2
                && ((View) count.getParent()).getBottom() <= line.getTop() && line.getBottom() <= list.findViewById(R.id.swipe_refresh).getTop());
        View row = StubBackend.findText(list, "Zhao Min 赞赏了");
        while (row.findViewById(R.id.avatar) == null) {
            row = (View) row.getParent();
        }
        int[] avatar = new int[2], title = new int[2];
        row.findViewById(R.id.avatar).getLocationInWindow(avatar);
        row.findViewById(R.id.article_title).getLocationInWindow(title);
        assertTrue(avatar[0] + row.findViewById(R.id.avatar).getWidth() <= title[0]
                && "New chip fab opens in the east".contentEquals(((TextView) row.findViewById(R.id.article_title)).getText()));
    }

    /** The Read tab's flash news page lists the backend's words with their text, and the list draws; 全部播放 plays them; its top banner opens its post. */
    @Test
    public void flashNewsTabListsTheBackendsWords() {
        MainActivity main = main();
        View read = readTab(main);
        StubBackend.find(read, ViewPager.class).setCurrentItem(1);
        StubBackend.waitUntil("a flash news row", () -> TestBackend.findText(read, "Made-up flash news item", true) != null);
        read.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // its like, comment and share buttons show their icons
        View row = TestBackend.findText(read, "Made-up flash news item", true);
        while (row.findViewById(R.id.like) == null) {
            row = (View) row.getParent();
        }
        for (int id : new int[]{R.id.like, R.id.comment, R.id.share}) {
            assertNotNull(((android.widget.ImageView) row.findViewById(id).findViewById(R.id.image)).getDrawable());
        }
        // its stock card: the stock's name, then its change beside it
        View stock = row.findViewById(R.id.stock_layout);
        assertTrue(((TextView) stock.findViewById(R.id.stock_name)).length() > 0
                && stock.findViewById(R.id.stock_name).getRight() <= stock.findViewById(R.id.stock_rate).getLeft());
        // the list's pinned strip, left of the header's controls, names the first word's day and time
        View list = row;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        String day = ((WordAllDecoration) ((RecyclerView) list).getItemDecorationAt(0)).getDrawOverGroupName().getText().toString();
        assertTrue(day, day.matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));
        // over the list the calendar, 全部播放 and 展开正文 side by side; 全部播放 queues the listed words that have audio
        View header = read.findViewById(R.id.right_layout);
        assertTrue(header.findViewById(R.id.play_layout).getWidth() > 0
                && header.findViewById(R.id.date_layout).getRight() <= header.findViewById(R.id.play_layout).getLeft()
                && header.findViewById(R.id.play_layout).getRight() <= header.findViewById(R.id.fold_layout).getLeft());
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.get().onBind(new Intent(app, BackgroundAudioService.class)));
        header.findViewById(R.id.play_layout).performClick();
        service.startCommand(0, 1);
        StubBackend.waitUntil("the words with audio queued", () -> EntitiesTable.getAudioList().stream().map(AudioInterface::getAudioId)
                .collect(Collectors.toList()).equals(List.of(3003)));
        // the calendar opens from its date: the month with its arrows over the days, 回到今天 and 确定 under them
        header.findViewById(R.id.date_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View calendar = shadowOf(app).getLatestPopupWindow().getContentView();
        TextView month = calendar.findViewById(R.id.tv_month_day);
        String shown = month.getText().toString();
        assertTrue(calendar.findViewById(R.id.rl_tool).getBottom() <= ((View) calendar.findViewById(R.id.calendarView).getParent()).getTop()
                && calendar.findViewById(R.id.pre_month).getRight() <= month.getLeft() && month.getRight() <= calendar.findViewById(R.id.next_month).getLeft()
                && StubBackend.findText(calendar, "回到今天").getWidth() > 0 && StubBackend.findText(calendar, "确定").getWidth() > 0);
        calendar.findViewById(R.id.next_month).performClick();
        assertFalse(shown.contentEquals(month.getText()));
        StubBackend.findText(calendar, "确定").performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // its top banner (the backend's word_top_group) opens its post
        View word = main.getMainFragment().getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ReadTabFragment)
                .findFirst().get().getChildFragmentManager().getFragments().stream().filter(f -> f instanceof WordHomeFragment).findFirst().get().getView();
        bannerOpens(main, bannerShows(word, "Robots enter the warehouse", "A small bank tries digital cash"));
    }

    /** A flash news item opens (as a push opens it) with the backend's text. */
    @Test
    public void flashNewsDetailShowsTheBackendsWord() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("word", "3001", main));
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.waitUntil("the flash news detail", () -> main.getLastFragment() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Index opens higher on chip rally") != null
                && StubBackend.findText(main.getLastFragment().getView(), "Index opens higher on chip rally").getHeight() > 0);
        // laid out as its code arranges it: the text under its title, the action bar under the list
        View page = main.getLastFragment().getView();
        View row = (View) StubBackend.findText(page, "Index opens higher on chip rally").getParent();
        int[] list = new int[2];
        int[] bar = new int[2];
        page.findViewById(R.id.swipe_refresh).getLocationInWindow(list);
        page.findViewById(R.id.click_to_comment).getLocationInWindow(bar);
        assertTrue(row.findViewById(R.id.title).getBottom() <= row.findViewById(R.id.detail).getTop()
                && list[1] + page.findViewById(R.id.swipe_refresh).getHeight() <= bar[1]);
        // under it the comment block, its header and the backend's comment on the word drawn
        RecyclerView words = page.findViewById(R.id.recycler_view);
        StubBackend.waitUntil("the word's comment", () -> {
            words.scrollToPosition(1);
            TextView comment = StubBackend.findText(page, "Finally a green day.");
            return comment != null && comment.getHeight() > 0 && StubBackend.findText(page, "评论").getHeight() > 0;
        });
        // then 猜你喜欢 over the related words, each title over its time
        View related = scrollToRow(words, "猜你喜欢");
        assertTrue(related.findViewById(R.id.word_title).getBottom() <= related.findViewById(R.id.word_time).getTop());
        // a word without comments says so in its comment block
        assertTrue(PageRouter.startPushTargetWithParams("word", "3002", main));
        StubBackend.waitUntil("the word without comments", () -> {
            View other = main.getLastFragment().getView();
            if (other == page || other == null || StubBackend.findText(other, "Battery maker signs supply deal") == null) {
                return false;
            }
            ((RecyclerView) other.findViewById(R.id.recycler_view)).scrollToPosition(1);
            TextView none = StubBackend.findText(other, "这里还没有评论~");
            return none != null && none.getHeight() > 0;
        });
    }

    /**
     * Signed in with no subscriptions, the flash news' 关注 tab offers the columns, each title beside its mark
     * under the labelled boxes; the column list shows the backend's columns; subscribing one also subscribes its push,
     * and its page counts the subscriber.
     */
    @Test
    public void subscribingAColumnAlsoSubscribesItsPush() {
        signIn();
        MainActivity main = main();
        View read = readTab(main);
        StubBackend.find(read, ViewPager.class).setCurrentItem(1);
        StubBackend.waitUntil("the 关注 tab", () -> StubBackend.findText(read, "关注") != null);
        StubBackend.findText(read, "关注").performClick();
        View picker = read.findViewById(R.id.login_with_no_subscribe_word_category_view);
        StubBackend.waitUntil("the column cards", () -> picker.isShown() && picker.findViewById(R.id.word_category_title) != null
                && picker.findViewById(R.id.word_category_title).getWidth() > 0);
        assertTrue(picker.findViewById(R.id.icon_select_status).getRight() <= picker.findViewById(R.id.word_category_title).getLeft());
        assertEquals("全选", ((TextView) picker.findViewById(R.id.check_all)).getText().toString());
        BaseFragment columns = open(main, new WordCategoryListFragment(true));
        RecyclerView list = waitForRows(columns.getView(), "the word columns", 3);
        list.getChildAt(0).findViewById(R.id.subscribe_status).performClick();
        StubBackend.waitUntil("the subscription", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您已成功订阅"));
        StubBackend.waitUntil("its push", () -> list.getChildAt(0).findViewById(R.id.push_status).getVisibility() == View.GONE);
        list.getChildAt(0).performClick();
        StubBackend.waitUntil("the column's page with its subscriber", () -> main.getLastFragment() instanceof WordCategoryDetailFragment
                && StubBackend.findText(main.getLastFragment().getView(), "1订阅") != null);
    }

    /** The hotspot glance list shows the backend's glance. */
    @Test
    public void glanceListShowsTheBackendsGlance() {
        MainActivity main = main();
        BaseFragment list = open(main, new GlanceListFragment());
        waitForRows(list.getView(), "the glance list", 1);
        StubBackend.waitUntil("the glance title", () -> StubBackend.findText(list.getView(), "Today's hotspot: chips") != null);
        // its page holds the posts on its keyword under its classify, as its card in the feed does
        waitForRows(list.getView(), "the glance list", 1).getChildAt(0).performClick();
        StubBackend.waitUntil("the glance page's posts", () -> main.getLastFragment() instanceof GlanceDetailFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Tech") != null
                && StubBackend.findText(main.getLastFragment().getView(), "New chip fab opens in the east") != null);
    }

    /** A photo set opens on its first picture across the page, captioned from the backend; the hot sets show their
     * covers; its share sheet sends its title and link. */
    @Test
    public void photoSetOpensWithItsTitle() {
        MainActivity main = main();
        BaseFragment atlas = open(main, AtlasDetailParentFragment.newInstance(3501, "Car fair in pictures"));
        StubBackend.waitUntil("the first picture's caption", () -> StubBackend.findText(atlas.getView(), "Hall one") != null);
        ViewGroup pager = atlas.getView().findViewById(R.id.pager);
        StubBackend.waitUntil("the pictures across the page", () -> pager.getChildCount() > 0 && pager.getWidth() == atlas.getView().getWidth()
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        assertTrue(atlas.getView().findViewById(R.id.avatar).getWidth() * 4 < pager.getWidth());
        // the caption reads "1/ 2" on one line beside the title, not a pile of its four texts
        int[] current = new int[2];
        int[] total = new int[2];
        atlas.getView().findViewById(R.id.current_num).getLocationInWindow(current);
        atlas.getView().findViewById(R.id.total_num).getLocationInWindow(total);
        assertTrue(total[0] > current[0] && Math.abs(total[1] - current[1]) < atlas.getView().findViewById(R.id.current_num).getHeight());
        RecyclerView hot = waitForRows(atlas.getView(), "the hot photo sets after the last picture", 1);
        StubBackend.waitUntil("a hot set's cover", () -> hot.getChildAt(0).findViewById(R.id.atlas_cover_img).getHeight() > 0
                && ((ImageView) hot.getChildAt(0).findViewById(R.id.atlas_cover_img)).getDrawable() != null);
        // its share sheet (the privacy pop-up agreed) hands on the set's title and page link: 更多 sends them
        Class<com.evmerel.android.app.book.audioservice.BackgroundAudioService> books = com.evmerel.android.app.book.audioservice.BackgroundAudioService.class;
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(main, books), Robolectric.buildService(books).create().get().onBind(new Intent()));
        StubBackend.waitUntil("the privacy pop-up", () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        StubBackend.findText(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop")).getDialog().getWindow().getDecorView(), "同意").performClick();
        atlas.getView().findViewById(R.id.share).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Car fair in pictures http://127.0.0.1:" + StubBackend.PORT + "/photoset/3501.html", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A photo set made again by the system, as when the phone is turned, shows the same set again, its hot sets still leaving it out. */
    @Test
    public void photoSetShowsAgainWhenTheScreenIsMadeAgain() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        StubBackend.waitUntil("MainFragment", () -> screen.get().getMainFragment() instanceof MainFragment);
        BaseFragment atlas = open(screen.get(), AtlasDetailParentFragment.newInstance(3501, "Car fair in pictures"));
        StubBackend.waitUntil("the first picture's caption", () -> StubBackend.findText(atlas.getView(), "Hall one") != null);
        TestBackend.turn(screen);
        View[] again = new View[1];
        StubBackend.waitUntil("the same set again", () -> screen.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AtlasDetailParentFragment && f.getView() != null && StubBackend.findText(f.getView(), "Hall one") != null
                        && (again[0] = f.getView()) != null));
        assertEquals(1, waitForRows(again[0], HotAtlasAdapter.class, 1).getAdapter().getItemCount());
    }

    /** The hot photo sets after the last picture leave out the set on show, also when the backend has fewer than five. */
    @Test
    public void hotPhotoSetsLeaveOutTheSetOnShow() {
        MainActivity main = main();
        BaseFragment atlas = open(main, AtlasDetailParentFragment.newInstance(3501, "Car fair in pictures"));
        RecyclerView hot = waitForRows(atlas.getView(), HotAtlasAdapter.class, 1);
        StubBackend.waitUntil("the other set", () -> StubBackend.findText(hot, "New fab opening") != null);
        assertEquals(1, hot.getAdapter().getItemCount());
    }

    /** The photo set list shows each set's title, also a set that has no cover picture. */
    @Test
    public void photoSetListShowsASetWithoutACover() throws Exception {
        Path dir = StubBackend.copyOfSeedData();
        String atlases = new String(Files.readAllBytes(dir.resolve("atlas.json")), StandardCharsets.UTF_8);
        Files.write(dir.resolve("atlas.json"), atlases.replace("\"atlas_cover_image\": {\"original\": \"{base}img/at3502.png\"},", "")
                .getBytes(StandardCharsets.UTF_8));
        StubBackend.start(dir);
        try {
            BaseFragment list = open(main(), new AtlasListFragment());
            RecyclerView rows = waitForRows(list.getView(), AtlasAdapter.class, 3);
            StubBackend.waitUntil("the set without a cover", () -> StubBackend.findText(rows, "New fab opening") != null);
        } finally {
            StubBackend.stop();
        }
    }

    /** A tag page shows the tag and its articles. */
    @Test
    public void tagPageShowsTheTagAndItsArticles() {
        MainActivity main = main();
        BaseFragment tag = open(main, AllTagFragment.createForGuid("7001", "", AllTagFragment.TAG_KEY));
        StubBackend.waitUntil("the tag name", () -> StubBackend.findText(tag.getView(), "Chips") != null);
        waitForRows(tag.getView(), "the tag's articles", 1);
    }

    /** A tag with nothing under it shows the empty view on its whole-list page, not a blank page. */
    @Test
    public void tagWithoutContentShowsTheEmptyView() throws Exception {
        Path dir = StubBackend.copyOfSeedData();
        String tags = new String(Files.readAllBytes(dir.resolve("tags.json")), StandardCharsets.UTF_8);
        Files.write(dir.resolve("tags.json"), tags.replaceFirst("\\[", "[{\"tag_guid\": \"7009\", \"tag\": \"Quiet\", \"type\": \"tag\", \"item_type\": \"tag\"},")
                .getBytes(StandardCharsets.UTF_8));
        StubBackend.start(dir);
        try {
            BaseFragment tag = open(main(), AllTagFragment.createForGuid("7009", "", AllTagFragment.TAG_KEY));
            StubBackend.waitUntil("the empty view", () -> StubBackend.findText(tag.getView(), "Quiet") != null
                    && StubBackend.findText(tag.getView(), "暂无数据") != null && StubBackend.findText(tag.getView(), "暂无数据").isShown());
        } finally {
            StubBackend.stop();
        }
    }

    /** A signed-in reader follows the tag from its page, and its follower count goes up. */
    @Test
    public void followingATagCountsTheFollower() {
        signIn();
        BaseFragment tag = open(main(), AllTagFragment.createForGuid("7001", "", AllTagFragment.TAG_KEY));
        StubBackend.waitUntil("the tag's follow button", () -> StubBackend.findText(tag.getView(), "订阅") != null);
        tag.getView().findViewById(R.id.id_subscription).performClick();
        StubBackend.waitUntil("the follow", () -> StubBackend.findText(tag.getView(), "已订阅") != null
                && StubBackend.findText(tag.getView(), "1人已关注") != null);
    }

    /** A topic auction opens (as a push or link opens it) with the backend's topic and its talk. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void auctionOpensWithItsTopicAndTalk() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("auction", "8001", main));
        StubBackend.waitUntil("the topic", () -> main.getLastFragment() != null && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Topic: are batteries getting cheaper?") != null
                && StubBackend.findText(main.getLastFragment().getView(), "Scale brings the price down.") != null);
        View talk = (View) StubBackend.findText(main.getLastFragment().getView(), "Scale brings the price down.").getParent();
        String date = ((TextView) talk.findViewById(R.id.time)).getText().toString();
        assertTrue(date, !date.isEmpty() && !date.contains("1970"));
        // the talk's row: a small avatar beside its author, not a picture as wide as the row
        StubBackend.waitUntil("the talk row laid out", () -> talk.getWidth() > 0);
        assertTrue(talk.findViewById(R.id.avatar).getWidth() * 4 < talk.getWidth());
        // the page (with its tab strip) scrolls under the title bar, not behind it; the rows' divider is a thin line
        View page = main.getLastFragment().getView();
        assertTrue(page.findViewById(R.id.swipe_refresh).getTop() >= page.findViewById(R.id.title_bar).getBottom());
        RecyclerView talks = (RecyclerView) talk.getParent();
        assertTrue(talks.getLayoutManager().getBottomDecorationHeight(talk) < 2 * talk.getResources().getDisplayMetrics().density);
        // its two tabs read apart; 1条讨论 moves the indicator under it, and the talks span the page
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabstrip)).getChildAt(0);
        View first = tabs.getChildAt(0), second = tabs.getChildAt(1);
        assertTrue(second.getLeft() + ((ViewGroup) second).getChildAt(0).getLeft() > first.getLeft() + ((ViewGroup) first).getChildAt(0).getRight());
        second.performClick();
        // a frame, once the pager's scroll is over, lets the pager take its place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap strip = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(strip));
        int accent = androidx.core.content.ContextCompat.getColor(page.getContext(), R.color.colorAccent);
        assertEquals(accent, strip.getPixel((second.getLeft() + second.getRight()) / 2, strip.getHeight() - 1));
        assertTrue(strip.getPixel((first.getLeft() + first.getRight()) / 2, strip.getHeight() - 1) != accent);
        assertEquals(page.getWidth(), talks.getWidth());
    }

    /** A signed-in reader posts a talk on the topic, and the topic's talk list shows it; an empty one is refused. */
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
        editor.findViewById(R.id.id_right_text).performClick();
        StubBackend.waitUntil("the refusal", () -> "讨论内容不能为空".equals(ShadowToast.getTextOfLatestToast())
                && editor.findViewById(R.id.id_right_text).isClickable());
        ((TextView) editor.findViewById(R.id.comment_content)).setText("Cheaper cells every year");
        editor.findViewById(R.id.id_right_text).performClick();
        StubBackend.waitUntil("the new talk", () -> main.getLastFragment() == topic
                && StubBackend.findText(topic.getView(), "Cheaper cells every year") != null);
    }

    /** A moderator's long press on a talk offers the star/delete menu and opens no talk page. */
    @Test
    public void longPressOnATalkOffersTheMenuOnly() {
        AppPreferences.getInstance().setBoolean("MY_IS_REC_COMMENT", true);
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("auction", "8001", main));
        StubBackend.waitUntil("the topic", () -> main.getLastFragment() != null && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Scale brings the price down.") != null);
        BaseFragment topic = main.getLastFragment();
        View talk = (View) StubBackend.findText(topic.getView(), "Scale brings the price down.").getParent();
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.getLastFragment() == topic);
    }

    /** A product show opens with the backend's product, and its photo page with the product's pictures; 看好 takes a comment, shown on each reopening. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void productShowOpensWithTheBackendsProduct() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("product", "8101", main));
        StubBackend.waitUntil("the product", () -> main.getLastFragment() != null && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Warehouse robot X1") != null);
        View product = main.getLastFragment().getView();
        String date = ((TextView) product.findViewById(R.id.time)).getText().toString();
        assertTrue(date, !date.isEmpty() && !date.contains("1970"));
        // its photo page (link or push product_atlas): the seeded pictures across the page, captioned "1/ 2" and the title, under the bars
        assertTrue(PageRouter.startPushTargetWithParams("product_atlas", "8101", main));
        StubBackend.waitUntil("the photo page", () -> main.getLastFragment() instanceof ProductAtlasDetailParentFragment && main.getLastFragment().getView() != null);
        View photos = main.getLastFragment().getView();
        ViewPager pager = photos.findViewById(R.id.pager);
        StubBackend.waitUntil("the product's pictures", () -> pager.getChildCount() > 0 && pager.getAdapter().getCount() == 2
                && pager.getWidth() == photos.getWidth() && StubBackend.findText(photos, "Warehouse robot X1") != null
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        assertEquals("/ 2", ((TextView) photos.findViewById(R.id.total_num)).getText().toString());
        assertTrue(photos.findViewById(R.id.top_bar).getHeight() > 0 && photos.findViewById(R.id.hover_scrollview).getWidth() == pager.getWidth());
        // its share sheet (the privacy pop-up agreed) hands on the product's share title and link: 更多 sends them (the host's
        // part: the sheet's closing asks the books' audio service, which binding reaches as Android creates it)
        Class<com.evmerel.android.app.book.audioservice.BackgroundAudioService> books = com.evmerel.android.app.book.audioservice.BackgroundAudioService.class;
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(main, books), Robolectric.buildService(books).create().get().onBind(new Intent()));
        StubBackend.waitUntil("the privacy pop-up", () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        StubBackend.findText(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop")).getDialog().getWindow().getDecorView(), "同意").performClick();
        photos.findViewById(R.id.share).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Warehouse robot X1 http"));
        // signed in, 看好 on the product opens the comment box, whose 发布 posts the typed comment
        signIn();
        View good = product.findViewById(R.id.look_good);
        assertTrue(StubBackend.findText(good, "看好").getWidth() > 0
                && good.getRight() <= product.findViewById(R.id.not_look_good).getLeft());
        good.performClick();
        StubBackend.waitUntil("the comment box", () -> shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm) != null);
        View box = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) box.findViewById(R.id.comment_content)).setText("Looks solid");
        box.findViewById(R.id.confirm).performClick();
        StubBackend.waitUntil("the posted comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // opened again, the product shows that comment each time, and asks for no page beyond its first (a short one)
        for (int i = 0; i < 3; i++) {
            main.getLastFragment().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            BaseFragment under = main.getLastFragment();
            assertTrue(PageRouter.startPushTargetWithParams("product", "8101", main));
            StubBackend.waitUntil("the product again", () -> main.getLastFragment() != under && main.getLastFragment() instanceof ProductFragment
                    && main.getLastFragment().getView() != null);
            View again = main.getLastFragment().getView();
            ListView rows = StubBackend.find(again, ListView.class);
            View allLoaded = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
            StubBackend.waitUntil("its comment", () -> allLoaded.getVisibility() == View.VISIBLE
                    && StubBackend.findText(rows.getAdapter().getView(1, null, rows), "Looks solid") != null);
        }
        assertTrue(StubLogs.of("comments").stream().noneMatch(l -> l.get("path").getAsString().endsWith("/8101")
                && !"0".equals(l.getAsJsonObject("params").get("offset").getAsString())));
    }

    /** Signed in (a user who has not voted on it), 不看好 on the product is a downvote: its upvotes stay as they were. */
    @Test
    public void notLookGoodLeavesTheProductsUpvotes() throws Exception {
        MainActivity main = main();
        TestBackend.signIn("Zhao Min", "pass2345");
        int upvotes = productUpvotes("8101");
        assertTrue(PageRouter.startPushTargetWithParams("product", "8101", main));
        StubBackend.waitUntil("the product", () -> main.getLastFragment() instanceof ProductFragment && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Warehouse robot X1") != null);
        main.getLastFragment().getView().findViewById(R.id.not_look_good).performClick();
        StubBackend.waitUntil("the comment box", () -> shadowOf(main.getApplication()).getLatestPopupWindow() != null
                && shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm) != null);
        assertEquals(upvotes, productUpvotes("8101"));
    }

    private static int productUpvotes(String product) throws Exception {
        URLConnection c = new URL(System.getProperty("app.host") + "v1/productshows/detail/" + product).openConnection(Proxy.NO_PROXY);
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data").get("number_of_upvotes").getAsInt();
    }

    /** A product the backend does not know marks its empty comments all loaded and asks for no further page. */
    @Test
    public void unknownProductStopsAtItsEmptyComments() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("product", "9999", main));
        StubBackend.waitUntil("the product page", () -> main.getLastFragment() instanceof ProductFragment && main.getLastFragment().getView() != null);
        ListView comments = StubBackend.find(main.getLastFragment().getView(), ListView.class);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) comments.getAdapter();
        View allLoaded = rows.getView(rows.getCount() - 1, null, comments);
        TestBackend.waitUntil("all loaded", Duration.ofMillis(100), () -> allLoaded.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, allLoaded.getVisibility());
    }

    /** A product comment whose writer's account is gone (it comes without a user) is listed with its words. */
    @Test
    public void productCommentWithoutItsWriterIsListed() {
        MainActivity main = main();
        assertTrue(PageRouter.startPushTargetWithParams("product", "8101", main));
        StubBackend.waitUntil("the product", () -> main.getLastFragment() instanceof ProductFragment && main.getLastFragment().getView() != null);
        ListView rows = StubBackend.find(main.getLastFragment().getView(), ListView.class);
        StubBackend.waitUntil("the comment", () -> IntStream.range(1, rows.getAdapter().getCount() - 1)
                .anyMatch(i -> StubBackend.findText(rows.getAdapter().getView(i, null, rows), "Seen one running in a depot.") != null));
    }

    /** The industry chain page has a tab per backend industry; an industry shows its core stocks, and its chain by link. */
    @Test
    public void industryTabsComeFromTheBackend() {
        MainActivity main = main();
        BaseFragment tabs = open(main, IndustryTabFragment.newInstance(null));
        StubBackend.waitUntil("the industry tab and its stock", () -> StubBackend.findText(tabs.getView(), "Semiconductors") != null
                && StubBackend.findText(tabs.getView(), "Eastern Chips") != null && StubBackend.findText(tabs.getView(), "产业链") != null);
        // the core stocks: their title with 更多 at its end over the cards, each card's price beside its change
        View stocks = StubBackend.findText(tabs.getView(), "核心成分股"), card = StubBackend.findText(tabs.getView(), "Eastern Chips");
        StubBackend.waitUntil("the core stocks laid out", () -> stocks.getWidth() > 0);
        View more = ((View) stocks.getParent()).findViewById(R.id.group_look_all);
        assertTrue(stocks.getRight() <= more.getLeft());
        card = (View) card.getParent();
        assertTrue(card.findViewById(R.id.stock_price).getRight() <= card.findViewById(R.id.stock_rate).getLeft());
        StubBackend.findText(tabs.getView(), "产业链").performClick();
        StubBackend.waitUntil("the chain's groups", () -> TestBackend.findText(tabs.getView(), "Tools and wafers", true) != null);
        // the group header over the list: its title, then its fold button beside it
        View header = tabs.getView().findViewById(R.id.header_view);
        assertFalse(((View) header.getParent()).findViewById(R.id.titlebar).isShown());
        StubBackend.waitUntil("the header laid out", () -> header.findViewById(R.id.group_name).getWidth() > 0);
        assertTrue(header.findViewById(R.id.group_name).getRight() <= header.findViewById(R.id.expand).getLeft());
        // a stock row: its name, price, change and market value side by side
        View stock = StubBackend.find(tabs.getView(), IndustryChainStockView.class);
        StubBackend.waitUntil("the stock row laid out", () -> stock.getWidth() > 0);
        int[] cells = {R.id.stock_name, R.id.current_price, R.id.stock_rate, R.id.market_value};
        for (int i = 1; i < cells.length; i++) {
            assertTrue(stock.findViewById(cells[i - 1]).getRight() <= stock.findViewById(cells[i]).getLeft());
        }
        // the core stocks' 更多 lists the industry's stocks, each row with its market's badge
        more.performClick();
        StubBackend.waitUntil("the industry's stocks", () -> main.getLastFragment() instanceof IndustryStockTabFragment
                && main.getLastFragment().getView() != null && StubBackend.findText(main.getLastFragment().getView(), "Swift Robots") != null);
        View row = StubBackend.findText(main.getLastFragment().getView(), "Swift Robots");
        while (row.findViewById(R.id.stock_market) == null) {
            row = (View) row.getParent();
        }
        assertNotNull(((ImageView) row.findViewById(R.id.stock_market)).getDrawable());
    }

    /** A signed-in reader opens the link form from the Read tab's publish menu, submits a link and the backend takes it. */
    @Test
    public void postArticleSubmitsTheLink() {
        signIn();
        MainActivity main = main();
        readTab(main).findViewById(R.id.upload).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.post_article).performClick();
        StubBackend.waitUntil("the post form", () -> main.getLastFragment() instanceof PostArticleFragment && main.getLastFragment().getView() != null);
        BaseFragment post = main.getLastFragment();
        ((TextView) post.getView().findViewById(R.id.post_link_edit)).setText("https://example.com/a.html");
        post.getView().findViewById(R.id.post).performClick();
        StubBackend.waitUntil("the submission", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("投稿成功"));
    }

    /** Once the backend has taken the link, the form closes by itself a few seconds later. */
    @Test
    public void postArticleFormClosesAfterTheSubmission() {
        signIn();
        MainActivity main = main();
        BaseFragment post = open(main, new PostArticleFragment());
        ((TextView) post.getView().findViewById(R.id.post_link_edit)).setText("https://example.com/b.html");
        post.getView().findViewById(R.id.post).performClick();
        StubBackend.waitUntil("the submission", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("投稿成功"));
        TestBackend.waitUntil("the form closed", Duration.ofSeconds(1), () -> main.getLastFragment() != post);
    }

    /** The PRO home's venture data card opens the hot industries, listed from the backend; hot investors show their names and heat. */
    @Test
    public void hotIndustriesListTheBackendsIndustries() {
        MainActivity main = main();
        BaseFragment pro = open(main, new ProTabFragment());
        RecyclerView modules = waitForRows(pro.getView(), ProTabAdapter2.class, 4);
        View card = scrollToRow(modules, "查看更多热门行业");
        // the card's hot industry rows: the rank, then the industry, then its investment, on one line
        StubBackend.waitUntil("the card's industry row", () -> StubBackend.findText(card, "Semiconductors") != null
                && StubBackend.findText(card, "Semiconductors").getWidth() > 0);
        View industry = StubBackend.findText(card, "Semiconductors"), row = (View) industry.getParent();
        assertTrue(row.findViewById(R.id.id_sort_num).getRight() <= industry.getLeft()
                && industry.getRight() <= row.findViewById(R.id.id_money_num).getLeft());
        StubBackend.findText(card, "查看更多热门行业").performClick();
        StubBackend.waitUntil("the hot industry", () -> main.getLastFragment() instanceof HotIndustryFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Semiconductors") != null);
        BaseFragment investors = open(main, new HotInvestorFragment());
        StubBackend.waitUntil("the hot investor", () -> StubBackend.findText(investors.getView(), "East Capital") != null
                && TestBackend.findText(investors.getView(), "87", true) != null);
    }

    /** The AI agents page lists the backend's agents. */
    @Test
    public void agentsPageListsTheBackendsAgents() {
        MainActivity main = main();
        BaseFragment agents = open(main, new AgentFragment());
        StubBackend.waitUntil("the agent", () -> StubBackend.findText(agents.getView(), "Market assistant") != null);
    }

    /** A special tag's header drawn in a little keeps its light icons over the still clear bar. */
    @Test
    public void specialTagHeaderKeepsLightIconsWhileTheBarIsClear() {
        AppPreferences.getInstance().setNewsNotify(false); // news pushes off: the push stand-in has no client id to send
        BaseFragment tag = open(main(), AllTagFragment.createForGuid("7004", "", AllTagFragment.SPECIAL_TAG_KEY));
        com.google.android.material.appbar.AppBarLayout bar = tag.getView().findViewById(R.id.app_bar_layout);
        StubBackend.waitUntil("the header", () -> StubBackend.findText(tag.getView(), "Car Fair Report") != null && bar.getTotalScrollRange() > 0);
        // a tenth of the way up, as a drag moves it: the bar is still nearly clear
        androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior behavior = ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        behavior.onNestedPreScroll((androidx.coordinatorlayout.widget.CoordinatorLayout) bar.getParent(), bar, tag.getView().findViewById(R.id.view_pager),
                0, bar.getTotalScrollRange() / 10, new int[2], androidx.core.view.ViewCompat.TYPE_TOUCH);
        assertEquals(R.drawable.video_back_white, shadowOf(((ImageView) tag.getView().findViewById(R.id.back)).getDrawable()).getCreatedFromResId());
    }
}
