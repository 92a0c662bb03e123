package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.SplashFragment;
import com.evmerel.android.app.fragment.identityandinterest.IdentityAndInterestFragment;
import com.evmerel.android.app.fragment.identityandinterest.IdentitySuccessDialogFragment;
import com.evmerel.android.app.stock.market.activity.OptionalFirstRecommendTabFragment;
import com.evmerel.android.app.stock.widget.OptionalStockView;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.popwindow.AddDataPopWindow;
import com.talrovex.base.util.FileProcessUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start and the main shell, from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        return main;
    }

    /** The backend's open-screen ad, fetched at one start, shows at the next with its button. */
    @Test
    public void coldStartShowsTheBackendsOpenScreenAd() {
        // Robolectric moves its clock 15 ms for each frame an animation asks for: the main screen's spinners, counters and
        // banner behind the splash would run out the ad's 3-second countdown within one launch (the more so after other tests)
        android.animation.ValueAnimator.setDurationScale(0);
        try {
            MainActivity first = launch();
            StubBackend.waitUntil("the stored ad image", () -> whole(FileProcessUtil.getFile(first, "openAdad9001.png")));
            MainActivity main = launch();
            // the layout shows id_ad from the start: its button, set when the image has loaded, tells the ad is up
            StubBackend.waitUntil("the open-screen ad", () -> {
                SplashFragment splash = (SplashFragment) main.getSupportFragmentManager().findFragmentByTag(SplashFragment.class.getName());
                return splash != null && splash.getView() != null && splash.getView().findViewById(R.id.id_ad).getVisibility() == View.VISIBLE
                        && StubBackend.findText(splash.getView(), "了解详情") != null;
            });
        } finally {
            android.animation.ValueAnimator.setDurationScale(1); // a static of the class's shared sandbox
        }
    }

    /** Without an opening ad: the backend's "no ad" answer closes the splash and the main screen shows. */
    @Test
    public void withoutAnOpeningAdTheMainScreenShows() throws Exception {
        Path dir = StubBackend.copyOfSeedData();
        Files.write(dir.resolve("ads.json"), "[]".getBytes(StandardCharsets.UTF_8));
        StubBackend.start(dir);
        try {
            MainActivity main = launch();
            StubBackend.waitUntil("the main screen", () -> main.getMainFragment().getView().getVisibility() == View.VISIBLE);
        } finally {
            StubBackend.stop();
        }
    }

    /** Five tabs, the remote tab and refresh config, the pop-up ad, and quitting on the second back press. */
    @Test
    public void mainShellShowsFiveTabsAndQuitsOnTheSecondBack() throws InterruptedException {
        MainActivity.recommendTabList = new java.util.ArrayList<>(); // the class's other tests left their tabs in this static list
        MainActivity main = launch();
        ViewPager tabs = StubBackend.find(main.getMainFragment().getView(), ViewPager.class);
        assertEquals(5, tabs.getAdapter().getCount());
        // each tab shows its icon above its word before any tap, the unpicked words in the grey a tap gives them
        for (int id : new int[] {R.id.read, R.id.stock, R.id.attitude, R.id.pro, R.id.mine}) {
            TextView label = main.getMainFragment().getView().findViewById(id);
            assertTrue(label.getCompoundDrawables()[1] != null);
            assertTrue(id == R.id.read || label.getCurrentTextColor() == main.getColor(R.color.tab_text_gray));
        }
        StubBackend.waitUntil("the remote recommend tabs", () -> !MainActivity.recommendTabList.isEmpty());
        StubBackend.waitUntil("the watchlist tab", () -> StubBackend.findText(main.getMainFragment().getView(), "自选") != null);
        // signed out, the Read tab's watchlist page offers the hot stocks and its news answers (a guest follows nothing)
        View tab = StubBackend.findText(main.getMainFragment().getView(), "自选");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent(); // the tab is the title view around its word
        }
        tab.performClick();
        OptionalFirstRecommendTabFragment[] option = new OptionalFirstRecommendTabFragment[1];
        StubBackend.waitUntil("the watchlist's hot stocks and news", () -> (option[0] = find(main.getSupportFragmentManager())) != null
                && option[0].getView().isShown() && option[0].getPage() == 2 && StubBackend.findText(option[0].getView(), "Northern Grid") != null);
        assertTrue(NetworkStateHelper.getInstance().isNetworkAvailable()); // a failed stock request asks it
        // the refresh config is a reply of its own, which may come after the tabs'
        StubBackend.waitUntil("the refresh config", () -> UserSettings.getInstance().getLongByKey("homeTabAutoRefresh_PERIOD") > 0);
        StubBackend.waitUntil("the pop-up ad", () -> shadowOf(main.getApplication()).getLatestPopupWindow() instanceof AddDataPopWindow
                && shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());

        // the guest adds the hot stocks and signs in on the way: the page lists their news (asked for by the user's guid)
        // once, though the sign-in and the follow each ask for the first page again
        View hot = StubBackend.find(option[0].getView(), OptionalStockView.class);
        hot.findViewById(R.id.add_stock_quick).performClick();
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        View login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getWindow().getDecorView();
        ((TextView) login.findViewById(R.id.sign_area_code_tv)).setText("+86");
        ((TextView) login.findViewById(R.id.username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("pass1234");
        login.findViewById(R.id.login).performClick();
        okhttp3.Dispatcher requests = com.evmerel.android.app.network.OkHttpClientProvider.get().dispatcher();
        StubBackend.waitUntil("the followed stocks' news", () -> !hot.isShown() && requests.runningCallsCount() == 0
                && StubBackend.findText(option[0].getView(), "New chip fab opens in the east") != null);
        Thread.sleep(300); // the last answer, handed to the main thread
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Object> news = option[0].getAdapter().getMList();
        assertEquals(news.size(), news.stream().map(new com.google.gson.Gson()::toJson).distinct().count());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A downloaded PNG is whole once its IEND chunk has been written (a part-written one fails to show). */
    private static boolean whole(java.io.File png) {
        try {
            byte[] b = java.nio.file.Files.readAllBytes(png.toPath());
            return b.length > 12 && "IEND".equals(new String(b, b.length - 8, 4, java.nio.charset.StandardCharsets.US_ASCII));
        } catch (java.io.IOException notYet) {
            return false;
        }
    }

    private static OptionalFirstRecommendTabFragment find(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            OptionalFirstRecommendTabFragment o = f instanceof OptionalFirstRecommendTabFragment
                    ? (OptionalFirstRecommendTabFragment) f : find(f.getChildFragmentManager());
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    /** After the privacy consent, "my identity" on the Mine tab: the backend's identities, the two picked are stored, then the interests page lists its tags, the topics and authors chosen there are kept and the flow ends on its success dialog. */
    @Test
    public void identityAndInterestsFromTheMineTab() {
        MainActivity main = launch();
        StubBackend.waitUntil("the privacy pop-up", () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        androidx.fragment.app.DialogFragment pop = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop");
        StubBackend.findText(pop.getDialog().getWindow().getDecorView(), "同意").performClick();
        main.getMainFragment().getView().findViewById(R.id.my_identity).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getLastFragment() instanceof IdentityAndInterestFragment);
        View page = main.getLastFragment().getView();
        StubBackend.waitUntil("the identity list", () -> {
            RecyclerView list = StubBackend.find(page, RecyclerView.class);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                    && StubBackend.findText(list, "Investor") != null;
        });
        // its first page as a page change sets it: its title, and no 跳过 there
        assertEquals("欢迎登录星河媒体，开启新时光", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.jump).getVisibility());
        ((View) StubBackend.findText(page, "Investor").getParent().getParent()).performClick();
        ((View) StubBackend.findText(page, "Engineer").getParent().getParent()).performClick();
        page.findViewById(R.id.bottom_button).performClick();
        ViewPager pages = page.findViewById(R.id.view_pager);
        StubBackend.waitUntil("the interests page", () -> pages.getCurrentItem() == 1);
        assertEquals(java.util.Set.of("id0", "id1"), UserSettings.getInstance().getStringSet("myIdentityGuid"));
        StubBackend.waitUntil("the backend's tags", () -> StubBackend.findText(pages, "Chips") != null);
        // a topic card: its picture above the name and the count, its check mark in the top corner until tapped
        View card = (View) StubBackend.findText(pages, "Chips").getParent();
        ImageView check = card.findViewById(R.id.check_tag);
        StubBackend.waitUntil("the card laid out", () -> check.getWidth() > 0);
        View picture = card.findViewById(R.id.image), name = card.findViewById(R.id.title);
        assertEquals(Math.round(50 * card.getResources().getDisplayMetrics().density), picture.getWidth());
        assertTrue(picture.getBottom() <= name.getTop() && name.getBottom() <= card.findViewById(R.id.subscribe_num).getTop());
        assertTrue(check.getDrawable() != null && check.getRight() == card.getWidth() - card.getPaddingEnd() && check.getTop() < picture.getBottom());
        card.performClick();
        StubBackend.waitUntil("the tapped card unchecked", () -> !check.isShown());
        // 下一步 keeps the topics (for the device, before any sign-in) and shows the authors; their 保存 ends on the success dialog, closed by its 关闭
        java.util.List<androidx.fragment.app.Fragment> steps = main.getLastFragment().getChildFragmentManager().getFragments();
        steps.get(1).requireView().findViewById(R.id.bottom_button).performClick();
        StubBackend.waitUntil("the authors page", () -> pages.getCurrentItem() == 2 && StubBackend.findText(pages, "Zhao Min") != null);
        steps.get(2).requireView().findViewById(R.id.bottom_button).performClick();
        String tag = IdentitySuccessDialogFragment.class.getName();
        StubBackend.waitUntil("the success dialog", () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View close = main.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.bottom_button);
        StubBackend.waitUntil("its 关闭 laid out", () -> close.getWidth() > 0);
        // the chosen identities, each a pill with room around its name, apart from each other
        android.view.ViewGroup chips = ((View) close.getParent()).findViewById(R.id.identity_layout);
        View investor = chips.getChildAt(0), engineer = chips.getChildAt(1);
        assertTrue(investor.getPaddingStart() > 0 && investor.getPaddingTop() > 0 && (engineer.getLeft() > investor.getRight() || engineer.getTop() > investor.getBottom()));
        close.performClick();
        StubBackend.waitUntil("the dialog closed", () -> main.getSupportFragmentManager().findFragmentByTag(tag) == null);
        // opened again, the topics count the follows just kept: a kept one its follower, the unchecked one none
        main.getMainFragment().getView().findViewById(R.id.my_identity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = main.getLastFragment().getView();
        StubBackend.waitUntil("the kept identities", () -> StubBackend.findText(again, "Investor") != null);
        again.findViewById(R.id.bottom_button).performClick();
        StubBackend.waitUntil("the followed topic's count", () -> StubBackend.findText(again, "Batteries") != null
                && "1人订阅".equals(((TextView) ((View) StubBackend.findText(again, "Batteries").getParent()).findViewById(R.id.subscribe_num)).getText().toString()));
        assertEquals("0人订阅", ((TextView) ((View) StubBackend.findText(again, "Chips").getParent()).findViewById(R.id.subscribe_num)).getText().toString());
    }
}
