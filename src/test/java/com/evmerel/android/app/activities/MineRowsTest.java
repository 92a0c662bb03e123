package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity;
import com.evmerel.android.app.book.network.CouponService;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.CreditChargeFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.network.service.TalkService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The signed-in Mine tab's rows, each opened as a user taps it, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MineRowsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** One sign-in for the class: the settings singleton outlives each test's application. */
    @Before
    public void signedIn() throws Exception {
        if (!UserSettings.getInstance().isLoggedIn()) {
            BooksTest.signIn();
        }
    }

    /** Taps the Mine tab, then its row, and waits for the page the row opens. */
    private static View row(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        main.getMainFragment().requireView().findViewById(R.id.mine).performClick();
        main.getMainFragment().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.waitUntil("the row's page", () -> !(main.getLastFragment() instanceof MainFragment) && main.getLastFragment().getView() != null);
        return main.getLastFragment().getView();
    }

    private static void shows(View page, String text) {
        StubBackend.waitUntil(text, () -> StubBackend.findText(page, text) != null);
    }

    /** The list row that holds the text: its nearest ancestor that finds the view id. */
    private static View rowOf(View page, String text, int id) {
        View v = StubBackend.findText(page, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view's left, top, right and bottom on the screen. */
    private static int[] box(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new int[]{at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()};
    }

    /** The authors the user follows, from the backend, each one row: avatar, name over signature, follow button. */
    @Test
    public void followings() {
        Api.createApi(TalkService.class).focusUser("502").blockingFirst();
        Api.createApi(TalkService.class).focusUser("503").blockingFirst();
        View page = row(R.id.id_focus);
        shows(page, "Chen Yu");
        shows(page, "Zhao Min");
        View row = rowOf(page, "Zhao Min", R.id.id_focus_iv);
        StubBackend.waitUntil("the row laid out", () -> row.findViewById(R.id.author_name).getWidth() > 0);
        int[] photo = box(row.findViewById(R.id.author_photo));
        int[] name = box(row.findViewById(R.id.author_name));
        int[] signature = box(row.findViewById(R.id.author_signature));
        int[] follow = box(row.findViewById(R.id.id_focus_iv));
        assertTrue(photo[2] <= name[0] && name[0] == signature[0] && name[3] <= signature[1]);
        assertTrue(name[2] <= follow[0] && follow[1] < photo[3] && photo[1] < follow[3]);
    }

    /** My messages: the notices by kind, the comment on my article, the articles pushed to me. */
    @Test
    public void messages() {
        View page = row(R.id.id_mine_info);
        shows(page, "审核通知");
        ViewPager tabs = StubBackend.find(page, ViewPager.class);
        tabs.setCurrentItem(1);
        shows(page, "Who supplies the machines?");
        // the comment tab's title and filter mark fit its tab, and the tab has no title bar of its own
        TextView title = StubBackend.findText(page.findViewById(R.id.magic_indicator), "评论");
        View tab = (View) title.getParent();
        assertTrue(title.getLeft() >= tab.getPaddingStart() && tab.findViewById(R.id.icon).getRight() <= tab.getWidth() - tab.getPaddingEnd());
        assertFalse(rowOf(page, "Who supplies the machines?", R.id.id_title_bar).findViewById(R.id.id_title_bar).isShown());
        // the comment notice opens the article it was left on
        View notice = rowOf(page, "Who supplies the machines?", R.id.entity_title);
        assertEquals("New chip fab opens in the east", ((TextView) notice.findViewById(R.id.entity_title)).getText().toString());
        notice.performClick();
        Context context = page.getContext();
        while (!(context instanceof MainActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        MainActivity main = (MainActivity) context;
        StubBackend.waitUntil("the article", () -> main.getLastFragment() instanceof ArticleContentFragment);
        tabs.setCurrentItem(2);
        shows(page, "Battery prices fall for the third month");
        // each pushed article is one row, not a screen
        View push = StubBackend.findText(page, "Battery prices fall for the third month");
        while (!(push.getParent() instanceof RecyclerView)) {
            push = (View) push.getParent();
        }
        View pushRow = push;
        StubBackend.waitUntil("the push row laid out", () -> pushRow.getHeight() > 0 && pushRow.getHeight() < page.getHeight() / 2);
    }

    /** A subscribed glance column, its title over its picture, and a subscribed course under 精品课 with its sections counted. */
    @Test
    public void subscriptions() {
        Api.createApi(UsuallyService.class).postSubscribe("gl1").blockingFirst();
        Api.createApi(UsuallyService.class).postSubscribe("4861").blockingFirst();
        View page = row(R.id.id_subscription);
        shows(page, "Today's hotspot: chips");
        // the glance row: its title and date over its picture
        View glance = rowOf(page, "Today's hotspot: chips", R.id.image);
        StubBackend.waitUntil("the glance row laid out", () -> glance.findViewById(R.id.image).getHeight() > 0);
        assertTrue(box(glance.findViewById(R.id.time))[3] <= box(glance.findViewById(R.id.image))[1]);
        StubBackend.find(page, ViewPager.class).setCurrentItem(1);
        shows(page, "72 questions on money");
        ImageView cover = rowOf(page, "72 questions on money", R.id.image).findViewById(R.id.image);
        StubBackend.waitUntil("the cover", () -> cover.getDrawable() != null);
        // its three sections
        assertEquals("已更新3课", ((TextView) rowOf(page, "72 questions on money", R.id.tag_update).findViewById(R.id.tag_update)).getText().toString());
    }

    /** Under my subscriptions' FM albums, an album's button unsubscribes it, and a second tap subscribes it again at the backend. */
    @Test
    public void fmAlbumButtonUnsubscribesThenSubscribesAgain() {
        Api.createApi(UsuallyService.class).postSubscribe("4601").blockingFirst();
        View page = row(R.id.id_subscription);
        StubBackend.find(page, ViewPager.class).setCurrentItem(3, false);
        shows(page, "Morning audio brief");
        ImageView focus = rowOf(page, "Morning audio brief", R.id.id_focus_iv).findViewById(R.id.id_focus_iv);
        focus.performClick();
        StubBackend.waitUntil("unsubscribed", () -> shadowOf(focus.getDrawable()).getCreatedFromResId() == R.drawable.ic_focus);
        focus.performClick();
        StubBackend.waitUntil("subscribed again", () -> shadowOf(focus.getDrawable()).getCreatedFromResId() == R.drawable.ic_focused);
        assertEquals(1, Api.createApi(com.evmerel.android.app.fragment.mine.subscription.SubScribeService.class)
                .getSubFmAlbumList(UserSettings.getInstance().getLastUserGuid(), new java.util.HashMap<>()).blockingFirst().getResultData().size());
    }

    /** My courses' 已购买 tab lists the course the user bought, in its group; bought items read their time of purchase. */
    @Test
    public void boughtCourses() {
        View page = row(R.id.id_mine_course);
        StubBackend.find(page, ViewPager.class).setCurrentItem(1, false);
        shows(page, "Reading company reports");
        // the list holds no empty title bar under the tabs
        assertFalse(rowOf(page, "Reading company reports", R.id.id_unlogin_layout).findViewById(R.id.titlebar).isShown());
        ImageView cover = rowOf(page, "Reading company reports", R.id.image).findViewById(R.id.image);
        StubBackend.waitUntil("the cover", () -> cover.getDrawable() != null);
        // another buyer's bought live (under 直播) and bought column post (已购's 文章) read when they were bought
        TestBackend.signIn("Zhao Min", "pass2345");
        try {
            View courses = row(R.id.id_mine_course);
            StubBackend.find(courses, ViewPager.class).setCurrentItem(1, false);
            shows(courses, "Car fair opening");
            assertEquals(DateUtils.formatRelativeTime(1797120000 * 1000L),
                    ((TextView) rowOf(courses, "Car fair opening", R.id.time).findViewById(R.id.time)).getText().toString());
            View bought = row(R.id.bought);
            StubBackend.find(bought, ViewPager.class).setCurrentItem(1, false);
            shows(bought, "解锁时间：2026.12.14 03:26:40");
        } finally {
            UserSettings.getInstance().logout();
        }
    }

    /** A bookmarked and liked article shows under my collections and my likes; a liked attitude not among the articles. */
    @Test
    public void collectionsAndLikes() {
        Api.createApi(ArticleService.class).collect(1001).blockingFirst();
        Api.createApi(ArticleService.class).upvote(1001).blockingFirst();
        Api.createApi(UsuallyService.class).postlike("6002").blockingFirst();
        shows(row(R.id.id_mine_collect), "New chip fab opens in the east");
        View likes = row(R.id.id_mine_like);
        shows(likes, "New chip fab opens in the east");
        assertNull(TestBackend.findText(likes, "Battery prices: the floor", true));
    }

    /** Two collected articles deleted one after the other, before the first answer is back, both leave the list. */
    @Test
    public void twoCollectionsDeletedInARowBothLeave() {
        Api.createApi(ArticleService.class).collect(1002).blockingFirst();
        Api.createApi(ArticleService.class).collect(1003).blockingFirst();
        View page = row(R.id.id_mine_collect);
        shows(page, "Battery prices fall for the third month");
        shows(page, "Car maker doubles output");
        // the upper row first, so that the lower one's place in the list shifts before its answer comes
        View battery = rowOf(page, "Battery prices fall for the third month", R.id.delete);
        View car = rowOf(page, "Car maker doubles output", R.id.delete);
        boolean batteryFirst = box(battery)[1] < box(car)[1];
        (batteryFirst ? battery : car).findViewById(R.id.delete).performClick();
        (batteryFirst ? car : battery).findViewById(R.id.delete).performClick();
        StubBackend.waitUntil("both rows gone", () -> StubBackend.findText(page, "Battery prices fall for the third month") == null
                && StubBackend.findText(page, "Car maker doubles output") == null);
    }

    /** An audio whose bookmark went elsewhere leaves the audio tab on a pull, which then reads 暂无收藏. */
    @Test
    public void audioBookmarkRemovedElsewhereLeavesOnAPull() throws Exception {
        Api.createApi(UsuallyService.class).postBookmark("4502").blockingFirst();
        View page = row(R.id.id_mine_collect);
        StubBackend.find(page, ViewPager.class).setCurrentItem(5, false);
        shows(page, "Brief: cars");
        Api.createApi(UsuallyService.class).deleteBookmark("4502").blockingFirst();
        View list = StubBackend.findText(page, "Brief: cars");
        while (!(list instanceof SwipeRefreshLayout)) {
            list = (View) list.getParent();
        }
        StockJobsTest.pull((SwipeRefreshLayout) list);
        View tab = list;
        StubBackend.waitUntil("the empty audio tab", () -> tab.findViewById(R.id.id_no_content_linear).isShown()
                && "暂无收藏".equals(((TextView) tab.findViewById(R.id.id_no_content_text)).getText().toString()));
        StubBackend.waitUntil("the audio gone", () -> StubBackend.findText(tab, "Brief: cars") == null);
    }

    /** The user's published articles, and attitudes (the own author page opens on its attitudes tab). */
    @Test
    public void myArticlesAndAttitudes() {
        View page = row(R.id.id_mine_article);
        StubBackend.find(page, ViewPager.class).setCurrentItem(3);
        shows(page, "New chip fab opens in the east");
        // a published row: its title, then its time with the counts on the time's line
        View row = rowOf(page, "New chip fab opens in the east", R.id.upvote);
        StubBackend.waitUntil("the row laid out", () -> row.findViewById(R.id.upvote).getWidth() > 0);
        int[] time = box(row.findViewById(R.id.time));
        int[] upvote = box(row.findViewById(R.id.upvote));
        assertTrue(box(row.findViewById(R.id.title))[3] <= time[1] && time[2] <= upvote[0] && upvote[1] < time[3] && time[1] < upvote[3]);
        // its reads counted
        String reads = ((TextView) row.findViewById(R.id.scan)).getText().toString();
        assertTrue(reads, reads.matches("浏览[1-9].*"));
        View attitudes = row(R.id.id_mine_attitude);
        shows(attitudes, "Chip stocks look stretched after the rally.");
        assertEquals(1, StubBackend.find(attitudes, ViewPager.class).getCurrentItem());
        // her own page offers 编辑信息
        assertEquals(View.VISIBLE, attitudes.findViewById(R.id.id_tab_editor).getVisibility());
    }

    /** The credit record starts with the seed balance; a card charge the backend leaves unpaid shows its refusal. */
    @Test
    public void credits() {
        Api.createApi(UsuallyService.class).postShare("1001", "weixin").blockingFirst();
        View record = row(R.id.id_t_money);
        shows(record, "当前钛币: 121");
        shows(record, "分享");
        // its opening balance is dated from the account, not from 1970
        shows(record, "2025.01.01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreditChargeFragment charge = new CreditChargeFragment();
        charge.show(main.getSupportFragmentManager(), "charge");
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) charge.getView().findViewById(R.id.id_edit)).setText("10");
        charge.getView().findViewById(R.id.id_confirm).performClick();
        StubBackend.waitUntil("the refusal", () -> "充值未完成：未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(charge.isAdded());
    }

    /** An article read is listed under recently read (local database). */
    @Test
    public void recentlyRead() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("androidopen://android?guid=1004&type=post"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // the page records the read when the article's answer comes, which may be after the page opens
        StubBackend.waitUntil("the article read", () -> main.getLastFragment() instanceof ArticleContentFragment
                && DBManager.getInstance(main).existsGuid("recent_read_articles", "1004"));
        shows(row(R.id.id_mine_recently_read), "Quarterly results: the cloud grows");
    }

    /** A received coupon under my coupons. */
    @Test
    public void myCoupons() {
        Api.createApi(CouponService.class).receiveCoupon("cp1").blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        main.getMainFragment().requireView().findViewById(R.id.mine).performClick();
        main.getMainFragment().requireView().findViewById(R.id.id_mine_coupon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        CouponsForGoodsActivity coupons = Robolectric.buildActivity(CouponsForGoodsActivity.class, next).setup().get();
        shows(coupons.getWindow().getDecorView(), "10 off books");
        // the received coupon is no longer offered to receive
        TextView button = rowOf(coupons.getWindow().getDecorView(), "10 off books", R.id.go_to_use).findViewById(R.id.go_to_use);
        assertTrue(button.getText().length() > 0);
        assertFalse("立即领取".contentEquals(button.getText()));
    }

    /** The feedback page opens under its title. */
    @Test
    public void feedback() {
        shows(row(R.id.id_mine_suggest), "意见反馈");
    }

    /** The 已购买 tab, empty for an account that bought nothing, shows the buyer's course once the buyer signs in. */
    @Test
    public void boughtCoursesShowAfterAnEmptyList() {
        TestBackend.signIn("Chen Yu", "pass3456");
        View page;
        try {
            page = row(R.id.id_mine_course);
            StubBackend.find(page, ViewPager.class).setCurrentItem(1, false);
            shows(page, "暂无已购内容");
        } finally {
            BooksTest.signIn();
        }
        EventBus.getDefault().post(new ActionEvent("login_success"));
        StubBackend.waitUntil("the bought course on screen", () -> StubBackend.findText(page, "Reading company reports") != null
                && StubBackend.findText(page, "Reading company reports").isShown());
    }
}
