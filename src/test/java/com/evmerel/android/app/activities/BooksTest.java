package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity;
import com.evmerel.android.app.book.audioservice.BackgroundAudioService;
import com.evmerel.android.app.book.bean.BookKt;
import com.evmerel.android.app.book.bean.CouponPriceKt;
import com.evmerel.android.app.book.bean.MileLinColumn;
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment;
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment;
import com.evmerel.android.app.book.fragment.reading.MyReadingFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.BoughtFragment;
import com.evmerel.android.app.payment.PayOrderFragment;
import com.evmerel.android.app.util.UserSettings;
import com.google.gson.Gson;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubLogs;

/** The books part (jobs 29 to 33), reached from the main screen against the stub backend. */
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

    private static MainActivity main() {
        // The host's part: binding reaches the books' audio service as Android creates it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                Robolectric.buildService(BackgroundAudioService.class).create().get().onBind(new Intent(app, BackgroundAudioService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        return main;
    }

    private static BaseFragment open(MainActivity main, BaseFragment page) {
        page.start(main);
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.waitUntil(page.getClass().getSimpleName(), () -> main.getLastFragment() == page && page.getView() != null);
        return page;
    }

    static void signIn() {
        TestBackend.signIn("Lin Wei", "pass1234");
    }

    /** Job 29: the books tab builds its tabs from the backend's navigation list, behind the local recommend tab. */
    @Test
    public void bookHomeShowsTheServersTabs() {
        MainActivity main = main();
        main.getMainFragment().requireView().findViewById(R.id.pro).performClick();
        StubBackend.waitUntil("the server tab Classics", () -> StubBackend.findText(main.getMainFragment().getView(), "Classics") != null);
        assertNotNull(StubBackend.findText(main.getMainFragment().getView(), "Courses"));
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

    /** Job 30: a book tapped on the books home opens its lesson page on the first section of the backend's section list. */
    @Test
    public void lessonOpensWithItsDetail() {
        MainActivity main = main();
        tap(booksTab(main, "Classics", "The Patient Investor"), "The Patient Investor");
        StubBackend.waitUntil("the lesson page", () -> main.getLastFragment() instanceof DrGuoDetailFragment
                && StubBackend.findText(main.getLastFragment().getView(), "The Patient Investor") != null
                && StubBackend.findText(main.getLastFragment().getView(), "Part 1") != null);
    }

    /** Job 31: a paid book stays behind its buy bar; its order goes out and the payment stand-in answers unpaid; its coupons and their price rules. */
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

    /** Job 32: a video course tapped on the books home's course list opens with its title from the backend. */
    @Test
    public void videoCourseOpens() {
        MainActivity main = main();
        tap(booksTab(main, "Courses", "Reading a balance sheet"), "Reading a balance sheet");
        StubBackend.waitUntil("the course page", () -> main.getLastFragment() instanceof NewCourseDetailFragment
                && StubBackend.findText(main.getLastFragment().getView(), "Reading a balance sheet") != null);
    }

    /** Job 33: a signed-in reader's bought books and reading history come from the backend. */
    @Test
    public void boughtBooksAndReadingHistory() throws Exception {
        signIn();
        MainActivity main = main();
        main.getMainFragment().requireView().findViewById(R.id.mine).performClick();
        main.getMainFragment().requireView().findViewById(R.id.bought).performClick();
        StubBackend.waitUntil("the bought page", () -> main.getLastFragment() instanceof BoughtFragment && main.getLastFragment().getView() != null);
        BaseFragment bought = main.getLastFragment();
        StubBackend.find(bought.getView(), ViewPager.class).setCurrentItem(4);
        StubBackend.waitUntil("the bought book", () -> StubBackend.findText(bought.getView(), "Building Factories") != null);

        BaseFragment reading = open(main, new MyReadingFragment());
        StubBackend.waitUntil("the book read last", () -> StubBackend.findText(reading.getView(), "The Patient Investor") != null);
    }
}
