package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.stock.fragment.AnnouncementFragment;
import com.evmerel.android.app.stock.fragment.PolicyFragment;
import com.evmerel.android.app.stock.market.activity.StockSearchFragment;
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment;
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment;
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment;
import com.evmerel.android.app.stock.widget.OptionalStockView;
import com.evmerel.android.app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stock part (jobs 34-41), reached the way a user reaches them, against the stub backend's seed data. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        StubBackend.stop();
    }

    private static NewActivity open(String data, String param) {
        // website links are the debug environment's (a fresh install's); other classes may switch it
        UserSettings.getInstance().setEnvironment(UserSettings.debugKey);
        Intent intent = new Intent().putExtra("data", data).putExtra("param", param);
        return Robolectric.buildActivity(NewActivity.class, intent).setup().get();
    }

    private static void waitForText(Activity activity, String text) {
        StubBackend.waitUntil("\"" + text + "\"", () -> StubBackend.findText(activity.getWindow().getDecorView(), text) != null);
    }

    /** The stock tab, on the page whose title the user taps (null: the page it opens on). */
    private static MainActivity stockTab(String page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        EventBus.getDefault().post(new ActionEvent("stock_tab"));
        if (page != null) {
            waitForText(main, page);
            ((View) StubBackend.findText(main.getWindow().getDecorView(), page).getParent().getParent()).performClick();
        }
        return main;
    }

    /** Job 34: the stock tab's market page shows the A-share indices and the exchange overview. */
    @Test
    public void stockHomeShowsTheMarket() {
        MainActivity main = stockTab("行情");
        waitForText(main, "Shanghai Composite (stand-in)");
    }

    /** Job 35: a stock link opens the stock detail with the stock's name and price. */
    @Test
    public void stockLinkOpensTheQuote() {
        NewActivity host = open("web", "https://demowww.altportal.example/kegu/view/price?code=600101");
        assertTrue(host.getMainFragment() instanceof StockDetailFragment);
        waitForText(host, "Eastern Chips");
        waitForText(host, "42.5");
    }

    /** Job 36: an index link opens the index detail. */
    @Test
    public void indexLinkOpensTheIndex() {
        NewActivity host = open("web", "https://demowww.altportal.example/kegu/number_detail?stockIndexcode=IDX001");
        assertTrue(host.getMainFragment() instanceof IndexDetailFragment);
        waitForText(host, "Shanghai Composite (stand-in)");
    }

    /** Job 37: the concept-plate and big-plate routes open their boards. */
    @Test
    public void plateRoutesOpenTheBoards() {
        NewActivity concept = open("big_concept_plate", "bcp1");
        assertTrue(concept.getMainFragment() instanceof BigConceptPlateDetailFragment);
        waitForText(concept, "Chip self-reliance");
        waitForText(open("kegu_plate", "bp1"), "New industry板块");
    }

    /** Job 38: the announcement and policy lists show the backend's items. */
    @Test
    public void announcementsAndPolicies() {
        MainActivity main = stockTab(null);
        new AnnouncementFragment().start(main);
        waitForText(main, "Eastern Chips: third quarter results");
        new PolicyFragment().start(main);
        waitForText(main, "Draft rule on data export");
    }

    /** Job 39: typing in the stock search lists the matching stock. */
    @Test
    public void stockSearchFindsTheStock() {
        MainActivity main = stockTab(null);
        StockSearchFragment.Companion.open(main);
        StubBackend.waitUntil("the search page", () -> main.getLastFragment() instanceof StockSearchFragment);
        View root = main.getLastFragment().getView();
        android.widget.EditText edit = StubBackend.find(root, android.widget.EditText.class);
        edit.setText("Eastern");
        waitForText(main, "Eastern Chips");
    }

    /** Job 40: signed out, the watchlist tab offers the hot stocks to follow, most risen first. */
    @Test
    public void watchlistOffersHotStocks() {
        MainActivity main = stockTab("自选");
        StubBackend.waitUntil("the hot stocks of the watchlist", () -> {
            OptionalStockView hot = StubBackend.find(main.getWindow().getDecorView(), OptionalStockView.class);
            return hot != null && StubBackend.findText(hot, "Northern Grid") != null;
        });
    }

    /** Job 41: a paid column opens with its title, and the unpaid user sees the buy bar. */
    @Test
    public void paidColumnShowsTheBuyBar() {
        NewActivity host = open("keguvip", "psc1");
        waitForText(host, "Deep Market Notes");
        View buy = host.findViewById(com.evmerel.android.app.R.id.buy_layout);
        assertEquals(View.VISIBLE, buy.getVisibility());
    }
}
