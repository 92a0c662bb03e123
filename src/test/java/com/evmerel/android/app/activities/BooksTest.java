package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity;
import com.evmerel.android.app.book.audioservice.AudioPlayerDrGuo;
import com.evmerel.android.app.book.audioservice.BackgroundAudioService;
import com.evmerel.android.app.book.bean.Book;
import com.evmerel.android.app.book.bean.BookKt;
import com.evmerel.android.app.book.bean.CouponPriceKt;
import com.evmerel.android.app.book.bean.MileLinColumn;
import com.evmerel.android.app.book.fragment.BookRecommendFragment;
import com.evmerel.android.app.book.fragment.BookTabFragment;
import com.evmerel.android.app.book.fragment.BossTalkHomeFragment;
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment;
import com.evmerel.android.app.book.fragment.DrGuoHomeFragment;
import com.evmerel.android.app.book.fragment.course.CourseListFragment;
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment;
import com.evmerel.android.app.book.fragment.course.SingleVideoCourseFragment;
import com.evmerel.android.app.book.fragment.reading.MyReadingFragment;
import com.evmerel.android.app.book.manager.BookPlayManager;
import com.evmerel.android.app.book.manager.DrGuoDataManager;
import com.evmerel.android.app.book.widget.DrGuoVideoPlayer;
import com.evmerel.android.app.comment.CommentListDialogFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.BoughtFragment;
import com.evmerel.android.app.payment.PayOrderFragment;
import com.evmerel.android.app.util.UserSettings;
import com.google.gson.Gson;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubLogs;

/** The books part, reached from the main screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        StubBackend.stop();
    }

    /** The main screen's controller, as main() last built it. */
    private static ActivityController<MainActivity> screen;

    private static MainActivity main() {
        // The host's part: binding reaches the books' audio service as Android creates it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                Robolectric.buildService(BackgroundAudioService.class).create().get().onBind(new Intent(app, BackgroundAudioService.class)));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        return main;
    }

    static void signIn() {
        TestBackend.signIn("Lin Wei", "pass1234");
    }

    /** The books tab builds its tabs from the backend's navigation list, behind the local recommend tab; its lists show the books' pictures. */
    @Test
    public void bookHomeShowsTheServersTabs() {
        MainActivity main = main();
        main.getMainFragment().requireView().findViewById(R.id.pro).performClick();
        StubBackend.waitUntil("the server tab Classics", () -> StubBackend.findText(main.getMainFragment().getView(), "Classics") != null);
        assertNotNull(StubBackend.findText(main.getMainFragment().getView(), "Courses"));
        // the Classics tab's books: each one's name beside its cover
        booksTab(main, "Classics", "The Patient Investor");
        // (the recommend tab may show the book before the Classics tab's own list has come)
        View[] found = new View[1];
        StubBackend.waitUntil("the Classics tab's book", () -> (found[0] = StubBackend.findText(
                fragment(main.getMainFragment(), DrGuoHomeFragment.class).requireView(), "The Patient Investor")) != null);
        View name = found[0];
        View row = name;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View cover = row.findViewById(R.id.vertical_image);
        int[] at = new int[2];
        int[] coverAt = new int[2];
        name.getLocationInWindow(at);
        cover.getLocationInWindow(coverAt);
        assertTrue(at[0] >= coverAt[0] + cover.getWidth() && at[1] < coverAt[1] + cover.getHeight());
        // the Boss talks grid: each talk's picture above its name
        booksTab(main, "Boss talks", "Founders' Shelf");
        StubBackend.waitUntil("the talk's picture", () -> {
            BossTalkHomeFragment talks = fragment(main.getMainFragment(), BossTalkHomeFragment.class);
            View talk = talks == null || talks.getView() == null ? null : StubBackend.findText(talks.getView(), "Founders' Shelf");
            return talk != null && ((ImageView) ((View) talk.getParent()).findViewById(R.id.image)).getDrawable() != null;
        });
    }

    /**
     * The default recommend tab lists the backend's groups: the top banner, the reader's books in progress, each
     * column's picks, the courses and the paid videos; a paid video opens its page with its back bar.
     */
    @Test
    public void recommendTabShowsTheGroups() {
        signIn();
        MainActivity main = main();
        View tab = recommendTab(main);
        StubBackend.waitUntil("the books in progress", () -> StubBackend.findText(tab, "正在学") != null);
        assertEquals("已学：20%", StubBackend.findText(tab, "已学：20%").getText().toString());
        // under the top banner (position 0) and the books in progress: the column's picks, then the courses and paid videos
        RecyclerView list = StubBackend.find(tab, RecyclerView.class);
        list.scrollToPosition(2);
        StubBackend.waitUntil("the column's picks", () -> StubBackend.findText(tab, "读书推荐") != null
                && StubBackend.findText(tab, "Cash Flow Basics") != null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StubBackend.waitUntil("the course and paid video groups", () -> StubBackend.findText(tab, "Valuing a growth company") != null
                && StubBackend.findText(tab, "付费视频") != null && StubBackend.findText(tab, "Lesson 2: cash burn") != null);
        // each group's 查看全部 opens the books tab's course list, and its 推荐 tab leads back
        BookTabFragment books = fragment(main.getMainFragment(), BookTabFragment.class);
        for (String group : new String[]{"精品课", "付费视频"}) {
            ((View) StubBackend.findText(tab, group).getParent()).findViewById(R.id.see_more).performClick();
            StubBackend.waitUntil("the course list's tab", () -> fragment(books, CourseListFragment.class).isResumed());
            tap(books.requireView().findViewById(R.id.magic_indicator), "推荐");
            StubBackend.waitUntil("the recommend tab again", () -> fragment(books, BookRecommendFragment.class).isResumed());
        }
        tap(tab, "Lesson 2: cash burn");
        StubBackend.waitUntil("the paid video's page", () -> main.getLastFragment() instanceof SingleVideoCourseFragment
                && main.getLastFragment().getView() != null);
        assertTrue(main.getLastFragment().requireView().findViewById(R.id.back).isShown());
    }

    /** The books tab's recommend page (the tab the books home opens on). */
    private static View recommendTab(MainActivity main) {
        main.getMainFragment().requireView().findViewById(R.id.pro).performClick();
        BookRecommendFragment[] page = new BookRecommendFragment[1];
        StubBackend.waitUntil("the recommend tab", () -> (page[0] = fragment(main.getMainFragment(), BookRecommendFragment.class)) != null
                && page[0].getView() != null);
        return page[0].requireView();
    }

    /** The first fragment of the type among parent's child fragments, at any depth. */
    static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row or tab that holds the text, as a user does. */
    private static void tap(View root, String text) {
        View v = StubBackend.findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The books tab with the server tab picked that holds the given item. */
    private static View booksTab(MainActivity main, String tab, String item) {
        main.getMainFragment().requireView().findViewById(R.id.pro).performClick();
        View home = main.getMainFragment().requireView();
        StubBackend.waitUntil("the server tab " + tab, () -> StubBackend.findText(home, tab) != null);
        tap(home, tab);
        StubBackend.waitUntil("the home list's " + item, () -> StubBackend.findText(home, item) != null);
        return home;
    }

    /**
     * A book tapped on the books home opens its lesson page on the first section of the backend's section list;
     * its comment bar opens the book's comment list; its trial part plays in the bottom player, and the next part,
     * unbought, is masked; a sign-in reloads the page.
     */
    @Test
    public void lessonOpensWithItsDetailAndPlaysItsTrial() {
        MainActivity main = main();
        tap(booksTab(main, "Classics", "The Patient Investor"), "The Patient Investor");
        StubBackend.waitUntil("the lesson page", () -> main.getLastFragment() instanceof DrGuoDetailFragment
                && StubBackend.findText(main.getLastFragment().getView(), "The Patient Investor") != null
                && StubBackend.findText(main.getLastFragment().getView(), "Part 1") != null);
        View page = main.getLastFragment().requireView();
        // the lesson part's seeded comment: the avatar beside the commenter's name, the text under the name
        View row = page.findViewById(R.id.comment_list);
        StubBackend.waitUntil("the seeded comment", () -> StubBackend.findText(row, "Zhao Min") != null && !row.isLayoutRequested());
        View avatar = row.findViewById(R.id.avatar);
        View name = row.findViewById(R.id.author);
        int[] a = new int[2];
        int[] n = new int[2];
        int[] t = new int[2];
        avatar.getLocationInWindow(a);
        name.getLocationInWindow(n);
        row.findViewById(R.id.comment).getLocationInWindow(t);
        assertTrue(avatar.getWidth() > 0 && n[0] >= a[0] + avatar.getWidth() && n[1] < a[1] + avatar.getHeight() && t[1] >= n[1] + name.getHeight());
        // the lesson part's comment count opens the book's comment list
        View count = page.findViewById(R.id.number_of_comments);
        assertTrue(count.isShown());
        count.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName()));
        page.findViewById(R.id.play_button).performClick();
        StubBackend.waitUntil("the bottom player", () -> WindowManagerGlobal.getInstance().getWindowViews().stream()
                .anyMatch(v -> v instanceof AudioPlayerDrGuo && StubBackend.findText(v, "Part 1") != null));
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.try_layout).getVisibility());
        page.findViewById(R.id.play_next_button).performClick();
        StubBackend.waitUntil("the try mask", () -> page.findViewById(R.id.try_layout).getVisibility() == View.VISIBLE);
        // a sign-in on the login screen reloads the lesson
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        View login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getLastFragment().requireView();
        ((TextView) login.findViewById(R.id.username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("pass1234");
        Book shown = DrGuoDataManager.getInstance().getBookLiveData().getValue();
        login.findViewById(R.id.login).performClick();
        StubBackend.waitUntil("the lesson reloaded", () -> DrGuoDataManager.getInstance().getBookLiveData().getValue() != shown);
    }

    /**
     * A book the player moves on to at a book's end, one the reader has not read yet (no last-read section),
     * is loaded to play from its first section.
     */
    @Test
    public void unreadBookLoadedForPlayingStartsAtItsFirstSection() {
        main();
        AtomicReference<Integer> index = new AtomicReference<>();
        BookPlayManager.INSTANCE.requestBookAndSections(5002, id -> {
            index.set(DrGuoDataManager.getInstance().getSectionIndexLiveData().getValue());
            return Unit.INSTANCE;
        });
        StubBackend.waitUntil("the book's sections", () -> index.get() != null);
        assertEquals(0, (int) index.get());
    }

    /** A video book opens on its video tab with the lesson player in its container. */
    @Test
    public void videoLessonOpensInItsPlayer() {
        MainActivity main = main();
        tap(booksTab(main, "Boss talks", "Founders' Shelf"), "Founders' Shelf");
        StubBackend.waitUntil("the video lesson", () -> main.getLastFragment() instanceof DrGuoDetailFragment
                && StubBackend.find(main.getLastFragment().getView(), DrGuoVideoPlayer.class) != null);
        assertEquals(R.id.videoPlayerContainer, ((View) StubBackend.find(main.getLastFragment().getView(), DrGuoVideoPlayer.class).getParent()).getId());
    }

    /** A paid book stays behind its buy bar; its order goes out and the payment stand-in answers unpaid; its coupons and their price rules. */
    @Test
    public void buyingABookWithCouponsStaysUnpaid() throws Exception {
        signIn();
        MainActivity main = main();
        BookKt.startFragment(new Gson().fromJson("{\"guid\":5001}", com.evmerel.android.app.book.bean.Book.class), main);
        StubBackend.waitUntil("the buy bar", () -> main.getLastFragment() instanceof DrGuoDetailFragment
                && main.getLastFragment().requireView().findViewById(R.id.buy_book).hasOnClickListeners());
        BaseFragment page = main.getLastFragment();
        page.requireView().findViewById(R.id.buy_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayOrderFragment pay = (PayOrderFragment) page.getChildFragmentManager().findFragmentByTag(DrGuoDetailFragment.class.getName());
        pay.requireView().findViewById(R.id.alipay_layout).performClick();
        pay.requireView().findViewById(R.id.pay_now).performClick();
        StubBackend.waitUntil("the book's order", () -> StubLogs.of("order").stream()
                .anyMatch(o -> "5001".equals(o.getAsJsonObject("params").get("goods_guid").getAsString())));
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.buy_book).getVisibility());
        StubBackend.waitUntil("the unpaid message", () -> "暂不支持付款，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // the column's best coupon to receive is offered before the book's; 开通会员 opens the column's pay page
        assertNotNull(StubBackend.findText(page.requireView().findViewById(R.id.coupon_entrance), "30 off membership"));
        page.requireView().findViewById(R.id.buy_pro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        StubBackend.waitUntil("the column's pay page", () -> main.getLastFragment() instanceof WebViewFragmentNew
                && main.getLastFragment().requireArguments().getString("url").endsWith("/classic_reading/column/dr_guo/pay"));

        CouponsForGoodsActivity.Companion.start(main, "5001", true, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CouponsForGoodsActivity.class.getName(), next.getComponent().getClassName());
        CouponsForGoodsActivity coupons = Robolectric.buildActivity(CouponsForGoodsActivity.class, next).setup().get();
        StubBackend.waitUntil("the coupon row", () -> StubBackend.findText(coupons.getWindow().getDecorView(), "10 off books") != null);

        MileLinColumn column = new Gson().fromJson("{\"general_price\":199,"
                + "\"available_receive_best_coupon\":{\"decrease\":\"30\",\"rule_type\":\"number\"},"
                + "\"available_use_best_coupon\":{\"rule_type\":\"discount\",\"decrease\":\"8\"}}", MileLinColumn.class);
        assertEquals(30f, CouponPriceKt.getCouponPriceAvailableReceiveBest(column), 0.001f);
        // A discount coupon gives no amount until the server works it out.
        assertNull(CouponPriceKt.getCouponPriceAvailableUseBeat(column));
        column.getAvailable_use_best_coupon().setDiscount_amount("40");
        assertEquals(40f, CouponPriceKt.getCouponPriceAvailableUseBeat(column), 0.001f);
    }

    /** A video course tapped on the books home's course list opens with its title from the backend. */
    @Test
    public void videoCourseOpens() {
        MainActivity main = main();
        tap(booksTab(main, "Courses", "Reading a balance sheet"), "Reading a balance sheet");
        StubBackend.waitUntil("the course page", () -> main.getLastFragment() instanceof NewCourseDetailFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Reading a balance sheet") != null
                && StubBackend.findText(main.getLastFragment().getView(), "3/3课") != null);
        BaseFragment course = main.getLastFragment();
        StubBackend.find(course.getView(), ViewPager.class).setCurrentItem(1, false);
        StubBackend.waitUntil("the trial lesson", () -> TestBackend.findText(course.getView(), "Lesson 1: assets and liabilities", true) != null);
        // the tabs follow the pager: 目录 takes the picked colour
        assertEquals(course.requireContext().getColor(R.color.black),
                StubBackend.findText(course.requireView().findViewById(R.id.magic_indicator), "目录").getCurrentTextColor());
    }

    /** The bought talks' tab, turned while it shows, comes back with its talks. */
    @Test
    public void boughtTalksComeBackWhenTheScreenTurns() {
        signIn();
        MainActivity main = main();
        main.getMainFragment().requireView().findViewById(R.id.mine).performClick();
        main.getMainFragment().requireView().findViewById(R.id.bought).performClick();
        StubBackend.waitUntil("the bought page", () -> main.getLastFragment() instanceof BoughtFragment && main.getLastFragment().getView() != null);
        StubBackend.find(main.getLastFragment().getView(), ViewPager.class).setCurrentItem(5);
        StubBackend.waitUntil("the bought talk", () -> StubBackend.findText(main.getLastFragment().getView(), "A Founder's Year") != null);
        TestBackend.turn(screen);
        StubBackend.waitUntil("the bought talk again", () -> screen.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BoughtFragment && f.getView() != null && StubBackend.findText(f.getView(), "A Founder's Year") != null));
    }

    /** A signed-in reader's bought books and talks (each on its tab) and reading history come from the backend. */
    @Test
    public void boughtBooksAndReadingHistory() throws Exception {
        signIn();
        MainActivity main = main();
        main.getMainFragment().requireView().findViewById(R.id.mine).performClick();
        main.getMainFragment().requireView().findViewById(R.id.bought).performClick();
        StubBackend.waitUntil("the bought page", () -> main.getLastFragment() instanceof BoughtFragment && main.getLastFragment().getView() != null);
        BaseFragment bought = main.getLastFragment();
        ViewPager tabs = StubBackend.find(bought.getView(), ViewPager.class);
        tabs.setCurrentItem(4);
        StubBackend.waitUntil("the bought book", () -> StubBackend.findText(bought.getView(), "Building Factories") != null);
        tabs.setCurrentItem(5);
        View[] talks = new View[1];
        StubBackend.waitUntil("the bought talk", () -> (talks[0] = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 5)).getView()) != null
                && StubBackend.findText(talks[0], "A Founder's Year") != null);
        assertNull(StubBackend.findText(talks[0], "Building Factories"));

        main.getLastFragment().dismiss();
        tap(recommendTab(main), "查看全部");
        StubBackend.waitUntil("the book read last", () -> main.getLastFragment() instanceof MyReadingFragment
                && StubBackend.findText(main.getLastFragment().getView(), "The Patient Investor") != null);
    }
}
