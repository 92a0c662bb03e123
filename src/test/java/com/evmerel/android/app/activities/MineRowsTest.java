package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity;
import com.evmerel.android.app.book.network.CouponService;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.network.service.TalkService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.util.UserSettings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in Mine tab's rows (jobs 56-59, 61, 62, 65, 66), each opened as a user taps it, against the stub backend. */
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

    /** Job 56: the author the user follows, from the backend. */
    @Test
    public void followings() {
        Api.createApi(TalkService.class).focusUser("502").blockingFirst();
        shows(row(R.id.id_focus), "Zhao Min");
    }

    /** Job 57: a subscribed glance column. */
    @Test
    public void subscriptions() {
        Api.createApi(UsuallyService.class).postSubscribe("gl1").blockingFirst();
        shows(row(R.id.id_subscription), "Today's hotspot: chips");
    }

    /** Job 58: a bookmarked and liked article shows under my collections and my likes. */
    @Test
    public void collectionsAndLikes() {
        Api.createApi(ArticleService.class).collect(1005).blockingFirst();
        Api.createApi(ArticleService.class).upvote(1005).blockingFirst();
        shows(row(R.id.id_mine_collect), "Robots enter the warehouse");
        shows(row(R.id.id_mine_like), "Robots enter the warehouse");
    }

    /** Job 59: the user's published articles, and attitudes (the own author page opens on its attitudes tab). */
    @Test
    public void myArticlesAndAttitudes() {
        View page = row(R.id.id_mine_article);
        StubBackend.find(page, ViewPager.class).setCurrentItem(3);
        shows(page, "New chip fab opens in the east");
        View attitudes = row(R.id.id_mine_attitude);
        shows(attitudes, "Chip stocks look stretched after the rally.");
        assertEquals(1, StubBackend.find(attitudes, ViewPager.class).getCurrentItem());
    }

    /** Job 61: the credit record starts with the seed balance. */
    @Test
    public void credits() {
        shows(row(R.id.id_t_money), "120");
    }

    /** Job 62: an article read is listed under recently read (local database). */
    @Test
    public void recentlyRead() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("androidopen://android?guid=1004&type=post"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        StubBackend.waitUntil("the article page", () -> main.getLastFragment() instanceof ArticleContentFragment);
        shows(row(R.id.id_mine_recently_read), "Quarterly results: the cloud grows");
    }

    /** Job 66: a received coupon under my coupons. */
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
    }

    /** Job 65: the feedback page opens under its title. */
    @Test
    public void feedback() {
        shows(row(R.id.id_mine_suggest), "意见反馈");
    }
}
