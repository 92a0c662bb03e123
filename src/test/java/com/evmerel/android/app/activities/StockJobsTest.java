package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.LongSupplier;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.QuickLoginDialogActivity;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.account.WechatLoginDialogActivity;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.stockChart.FiveDayChart;
import com.github.mikephil.charting.stockChart.KLineChart;
import com.evmerel.android.app.payment.StockColumnPayOrderFragment;
import com.evmerel.android.app.stock.widget.optiontable.adapter.StockProgressBarAdapter;
import com.evmerel.android.app.stock.market.adapter.BoardAdapter;
import com.evmerel.android.app.stock.market.adapter.MarketChildAdapter;
import com.evmerel.android.app.stock.market.fragment.board.BoardChildFragment;
import com.evmerel.android.app.stock.market.fragment.board.BoardFragment;
import com.evmerel.android.app.stock.market.widget.grid.GridBoardLayout;
import com.evmerel.android.app.stock.viewholder.market.MarketChartMoneyViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.stock.market.activity.MarketStockRankingListFragment;
import com.evmerel.android.app.stock.market.activity.StockSearchFragment;
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment;
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment;
import com.evmerel.android.app.stock.fragment.AnnouncementClassifyAnnouncementListFragment;
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment;
import com.evmerel.android.app.stock.fragment.PolicyClassifyPolicyListFragment;
import com.evmerel.android.app.stock.fragment.StockNewTabFragment;
import com.evmerel.android.app.stock.widget.OptionalStockView;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.word.fragment.WordHomeClassifyFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The stock part, reached the way a user reaches them, against the stub backend's seed data. */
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
        return page(data, param).get();
    }

    /** The same page under its controller, for the user's going back. */
    private static ActivityController<NewActivity> page(String data, String param) {
        // website links are the debug environment's (a fresh install's); other classes may switch it
        UserSettings.getInstance().setEnvironment(UserSettings.debugKey);
        Intent intent = new Intent().putExtra("data", data).putExtra("param", param);
        return Robolectric.buildActivity(NewActivity.class, intent).setup();
    }

    /** A pull on a refresh layout: the listener that its spinner calls as the pull ends. */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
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
            // the title in the stock tab's own bar (the Read tab has a 自选 page too)
            StubBackend.waitUntil("\"" + page + "\"", () -> stockView(main) != null && StubBackend.findText(stockView(main), page) != null);
            ((View) StubBackend.findText(stockView(main), page).getParent().getParent()).performClick();
        }
        return main;
    }

    /** The stock tab's view, or null before it is made. */
    private static View stockView(MainActivity main) {
        return main.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StockNewTabFragment).map(androidx.fragment.app.Fragment::getView).findFirst().orElse(null);
    }

    /** The stock tab's market page shows the A-share indices and ranks each stock once, most risen first, under its banner ad; a hot concept opens its page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void stockHomeShowsTheMarket() throws Exception {
        MainActivity main = stockTab("行情");
        waitForText(main, "Shanghai Composite (stand-in)");
        waitForText(main, "43.35");
        RecyclerView ranking = main.findViewById(R.id.hot_stock_recyclerview);
        StockProgressBarAdapter rows = (StockProgressBarAdapter) ranking.getAdapter();
        assertEquals(6, rows.getList().size());
        assertEquals("Northern Grid", rows.getList().get(0).getStockname());
        assertNull(StubBackend.findText(ranking, "null"));
        // the banner ad in the size its slot asks for (a 640:100 strip as wide as the page), not as high as a picture
        View ad = main.findViewById(R.id.banner_ad);
        StubBackend.waitUntil("the banner ad", () -> ad.isShown() && ad.getHeight() > 0);
        int asked = ScreenUtils2.screenWidth() - ScreenUtils2.THIRTY_DP;
        assertEquals(ad.getWidth() * (asked * 100 / 640) / asked, ad.getHeight(), 1);
        // the hot-concept card's leader percent reads on one line beside the leader's name
        View boards = main.findViewById(R.id.hot_board_layout);
        StubBackend.waitUntil("the leader's percent", () -> StubBackend.findText(boards, "+3.2%") != null
                && StubBackend.findText(boards, "+3.2%").getLayout() != null && !StubBackend.findText(boards, "+3.2%").isLayoutRequested());
        assertEquals(1, StubBackend.findText(boards, "+3.2%").getLineCount());
        // a concept's name wider than its card ends in an ellipsis rather than being cut off
        TextView name = StubBackend.findText(boards, "Battery-Recycling");
        assertTrue(name.getWidth() >= name.getPaint().measureText("Battery-Recycling") || name.getLayout().getEllipsisCount(0) > 0);
        // a hot-concept card opens the website's page of its concept plate
        tap(boards, "Chips-Robots");
        StubBackend.waitUntil("the concept page", () -> main.getLastFragment() instanceof WebViewFragmentNew);
        String url = shadowOf(StubBackend.find(main.getLastFragment().requireView(), WebView.class)).getLastLoadedUrl();
        String page = new String(new java.net.URL(url).openConnection(java.net.Proxy.NO_PROXY).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h3>Chip self-reliance</h3>"));
        // a pull on the market page reloads the money-flow card as the adapter lists it: its plates, dropped here, come back
        MarketChartMoneyViewHolder flow = MarketChartMoneyViewHolder.Companion.newInstance(ranking, "A");
        new MarketChildAdapter("A").onViewAttachedToWindow(flow);
        StubBackend.waitUntil("the money-flow plates", () -> flow.getInflowList() != null && !flow.getInflowList().isEmpty());
        flow.getInflowList().clear();
        GridBoardLayout concepts = StubBackend.find(boards, GridBoardLayout.class);
        Object bound = concepts.getList();
        main.onBackPressed();
        View pull = ranking;
        while (!(pull instanceof SmartRefreshLayout)) {
            pull = (View) pull.getParent();
        }
        ((SmartRefreshLayout) pull).autoRefresh();
        StubBackend.waitUntil("the plates reloaded", () -> !flow.getInflowList().isEmpty());
        // the reloaded concepts' cards keep their leader's percent
        StubBackend.waitUntil("the concepts reloaded", () -> concepts.getList() != bound && !concepts.isLayoutRequested());
        assertNotNull(StubBackend.findText(boards, "+3.2%"));
        EventBus.getDefault().unregister(flow);
    }

    /** The market page's ranking, sorted by its 最低价 header, asks for the stocks by their low price, the column under that header. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void rankingHeaderSortsByItsColumn() {
        MainActivity main = stockTab("行情");
        waitForText(main, "43.35");
        MarketStockRankingListFragment list = androidx.fragment.app.FragmentManager.findFragment(main.findViewById(R.id.hot_stock_recyclerview));
        // the user swipes the header along to the price columns
        ((RecyclerView) list.requireView().findViewById(R.id.stockHeadRecyclerView)).scrollToPosition(5);
        StubBackend.waitUntil("the 最低价 header", () -> StubBackend.findText(list.requireView(), "最低价") != null);
        View tab = StubBackend.findText(list.requireView(), "最低价");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertEquals("tlowprice", list.getOrderBy());
    }

    /** A stock link opens the stock detail with the stock's name and price, on a common phone's screen, its 分时 page with its trades panel (filled at once when opened again after a poll with no stock to ask for); its minute tab picks the period. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void stockLinkOpensTheQuote() {
        // the page with the link stays under the stock's page (the quote poll runs while a page is shown)
        open("web", "https://demowww.altportal.example/");
        ActivityController<NewActivity> page = page("web", "https://demowww.altportal.example/kegu/view/price?code=600101");
        NewActivity host = page.get();
        assertTrue(host.getMainFragment() instanceof StockDetailFragment);
        waitForText(host, "Eastern Chips(SH 600101)");
        waitForText(host, "42.5");
        waitForText(host, "交易中");
        waitForText(host, "43.35");
        // volume, amount and market value in the form the cells show
        waitForText(host, "425.00万");
        waitForText(host, "1.81亿");
        // whole in its cell
        TextView volume = StubBackend.findText(host.getWindow().getDecorView(), "425.00万");
        assertEquals(volume.length(), volume.getLayout().getLineEnd(0));
        // beside the 分时 chart its trades panel, fed by the polled quote: five levels each side and the latest ticks
        View panel = host.findViewById(R.id.transaction_layout);
        TestBackend.waitUntil("the order book and ticks", Duration.ofMillis(100), () -> StubBackend.findText(panel, "42.46") != null
                && StubBackend.findText(panel, "14:59") != null && !panel.isLayoutRequested());
        for (String level : new String[]{"卖五", "卖一", "买一", "买五", "42.55", "42.51", "2.15万", "14:59", "B"}) {
            TextView shown = StubBackend.findText(panel, level);
            assertTrue(level, shown.isShown() && shown.getHeight() > 0 && shown.getGlobalVisibleRect(new Rect()));
        }
        // the news and announcement tabs under the chart
        waitForText(host, "公告");
        // the five-day chart labels each day once, so its line breaks only between days
        tap(host.getWindow().getDecorView(), "五日");
        StubBackend.waitUntil("the five days", () -> {
            FiveDayChart chart = StubBackend.find(host.getWindow().getDecorView(), FiveDayChart.class);
            LineChart line = chart == null ? null : StubBackend.find(chart, LineChart.class);
            return line != null && line.getLineData() != null && ((LineDataSet) line.getLineData().getDataSetByIndex(0)).getXLabels().size() == 5;
        });
        assertXLabelsInside(StubBackend.find(StubBackend.find(host.getWindow().getDecorView(), FiveDayChart.class), LineChart.class));
        // the minute tab, tapped again, drops its periods; 5分钟 turns it into the 5-minute K-line
        tap(host.getWindow().getDecorView(), "1分");
        tap(host.getWindow().getDecorView(), "1分");
        View periods = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
        StubBackend.waitUntil("the periods", () -> periods.findViewById(R.id.one_minute).getHeight() > 0);
        assertTrue(periods.findViewById(R.id.one_minute).getBottom() <= periods.findViewById(R.id.five_minute).getTop());
        periods.findViewById(R.id.five_minute).performClick();
        waitForText(host, "5分");
        // the period's tab shows its word whole beside its arrow, neither cut by the tab's edges
        TextView period = StubBackend.findText(host.getWindow().getDecorView(), "5分");
        View tab = (View) period.getParent();
        StubBackend.waitUntil("the whole period word", () -> period.getLeft() >= tab.getPaddingLeft()
                && tab.findViewById(R.id.icon).getRight() <= tab.getWidth() - tab.getPaddingRight());

        // back on the page with the link, the quote poll runs once with no stock to ask for; the link tapped again
        // fills the panel from the quote its page asks for at once, well before the next poll (10 s on)
        LongSupplier idlePolls = () -> ShadowLog.getLogsForTag("BackgroundStockManager").stream()
                .filter(log -> log.msg.equals("定时刷新请求网络：[]")).count();
        long idle = idlePolls.getAsLong();
        page.pause().stop().destroy();
        StubBackend.waitUntil("a poll with no stock", () -> idlePolls.getAsLong() > idle);
        long tapped = System.currentTimeMillis();
        View again = open("web", "https://demowww.altportal.example/kegu/view/price?code=600101").findViewById(R.id.transaction_layout);
        TestBackend.waitUntil("the order book again", Duration.ofMillis(100), () -> StubBackend.findText(again, "42.46") != null);
        assertTrue("the panel waited for the next poll", System.currentTimeMillis() - tapped < 5_000);
    }

    /** An index link opens the index detail, its day K-line dated under the chart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void indexLinkOpensTheIndex() {
        NewActivity host = open("web", "https://demowww.altportal.example/kegu/number_detail?stockIndexcode=IDX001");
        assertTrue(host.getMainFragment() instanceof IndexDetailFragment);
        waitForText(host, "Shanghai Composite (stand-in)");
        waitForText(host, "交易中 IDX001");
        tap(host.getWindow().getDecorView(), "日K");
        LineChart[] kLine = new LineChart[1];
        StubBackend.waitUntil("the day K-line", () -> {
            KLineChart chart = StubBackend.find(host.getWindow().getDecorView(), KLineChart.class);
            kLine[0] = chart == null ? null : StubBackend.find(chart, LineChart.class);
            return kLine[0] != null && kLine[0].getLineData() != null && kLine[0].getHeight() > 0;
        });
        assertXLabelsInside(kLine[0]);
        waitForText(host, "新闻");
        // the news of the index's stocks only
        waitForText(host, "New chip fab opens in the east");
        assertNull(StubBackend.findText(host.getWindow().getDecorView(), "Car maker doubles output"));
        // the constituents of this index, each once, with its market's badge
        ((ViewPager) host.findViewById(R.id.bottom_view_pager)).setCurrentItem(2);
        waitForText(host, "Northern Grid");
        assertEquals(1, count(host.getWindow().getDecorView(), "Eastern Chips"));
        View row = StubBackend.findText(host.getWindow().getDecorView(), "Northern Grid");
        while (row.findViewById(R.id.stock_market) == null) {
            row = (View) row.getParent();
        }
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.stock_market)).getDrawable());
        // most risen first, as the list's header asks
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertNotNull(StubBackend.findText(((RecyclerView) row).findViewHolderForAdapterPosition(0).itemView, "Northern Grid"));
        assertNull(StubBackend.findText(host.getWindow().getDecorView(), "Bright Battery"));
        // the index's announcements, each dated, with no separator before the date
        ((ViewPager) host.findViewById(R.id.bottom_view_pager)).setCurrentItem(1);
        waitForText(host, "2026-12-12");
        assertEquals(View.GONE, ((View) StubBackend.findText(host.getWindow().getDecorView(), "2026-12-12").getParent()).findViewById(R.id.dot).getVisibility());
    }

    /** The concept-plate and big-plate routes open their boards. */
    @Test
    public void plateRoutesOpenTheBoards() throws Exception {
        NewActivity concept = open("big_concept_plate", "bcp1");
        assertTrue(concept.getMainFragment() instanceof BigConceptPlateDetailFragment);
        waitForText(concept, "Chip self-reliance");
        waitForText(concept, "阅读1200");
        // the plate's announcements only
        tap(concept.findViewById(R.id.magic_indicator), "公告");
        waitForText(concept, "Eastern Chips: third quarter results");
        assertNull(StubBackend.findText(concept.getWindow().getDecorView(), "River Bank: board meeting notice"));
        waitForText(open("kegu_plate", "bp1"), "New industry板块");

        // A 热门行业 card opens its big plate on its own board's tab; each board's tab reads its market's money.
        MainActivity main = stockTab("行情");
        View hot = main.findViewById(R.id.hot_board_layout);
        tap(hot, "热门行业");
        RecyclerView pages = (RecyclerView) ((ViewGroup) hot.findViewById(R.id.viewPager2)).getChildAt(0);
        StubBackend.waitUntil("the industry cards", () -> pages.findViewHolderForAdapterPosition(1) != null);
        tap(pages.findViewHolderForAdapterPosition(1).itemView, "Chips-Robots");
        StubBackend.waitUntil("the big plate", () -> main.getLastFragment() instanceof com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment);
        java.util.List<com.evmerel.android.app.base.BaseFragment> tabs = ((com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment) main.getLastFragment()).getFragments();
        String[] money = {"人民币", "港元", "美元"};
        StubBackend.waitUntil("each board in its market's money", () -> tabs.size() == 4 && java.util.stream.IntStream.range(1, 4).allMatch(i -> tabs.get(i).getView() != null
                && money[i - 1].contentEquals(((TextView) tabs.get(i).requireView().findViewById(R.id.money_type)).getText())));
        assertEquals(1, ((ViewPager) main.getLastFragment().requireView().findViewById(R.id.view_pager)).getCurrentItem());
        // the 港股 board's tab lists its own news (板块快报) and its Hong Kong stock (成分股)
        View hk = tabs.get(2).requireView();
        StubBackend.waitUntil("the HK board's news", () -> StubBackend.findText(hk, "Kowloon Online lifts its buyback") != null);
        ((ViewPager) hk.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        StubBackend.waitUntil("the HK board's stock", () -> StubBackend.findText(hk, "Kowloon Online") != null);
        // and keeps it past its 5-second poll
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 20; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(StubBackend.findText(hk, "Kowloon Online"));
        // its price under the 最新价格 header
        int[] price = new int[2], header = new int[2];
        View stock = (View) StubBackend.findText(hk, "Kowloon Online").getParent().getParent();
        stock.findViewById(R.id.newest_price).getLocationInWindow(price);
        View title = ((View) stock.getParent().getParent().getParent()).findViewById(R.id.center_text);
        title.getLocationInWindow(header);
        int middle = price[0] + stock.findViewById(R.id.newest_price).getWidth() / 2;
        assertTrue(Math.abs(middle - header[0] - title.getWidth() / 2) < ((TextView) title).getPaint().measureText("最新价格") / 2);
        // its row shows its market's badge, as the 美股 board's US stock does
        View us = tabs.get(3).requireView();
        ((ViewPager) us.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        StubBackend.waitUntil("the US board's stock", () -> StubBackend.findText(us, "Summit Software") != null);
        for (View v : new View[]{stock, (View) StubBackend.findText(us, "Summit Software").getParent().getParent()}) {
            android.widget.ImageView badge = v.findViewById(R.id.stock_market);
            assertTrue(badge.isShown() && badge.getDrawable() != null);
        }
        // the 港股 market page's 知名港股 list holds its market's stock only, no A share
        View stocks = stockView(stockTab("行情"));
        // (first the A-share page's 板块资金净流入 更多, the boards' money flow)
        MainActivity market = (MainActivity) stocks.getContext();
        stocks.findViewById(R.id.chart_money_titlebar).findViewById(R.id.see_more).performClick();
        StubBackend.waitUntil("the boards' money flow", () -> market.getLastFragment() instanceof BoardFragment
                && !((BoardChildFragment) ((BoardFragment) market.getLastFragment()).getFragments().get(0)).getAdapter().getMList().isEmpty());
        BoardAdapter flows = ((BoardChildFragment) ((BoardFragment) market.getLastFragment()).getFragments().get(0)).getAdapter();
        Object loaded = flows.getMList();
        // a pull there (the layout's listener, which its spinner calls as the pull ends) reloads them
        pull(market.getLastFragment().requireView().findViewById(R.id.swipe_refresh_layout));
        StubBackend.waitUntil("the boards reloaded", () -> flows.getMList() != loaded && !flows.getMList().isEmpty());
        market.onBackPressed();
        tap(stocks.findViewById(R.id.market_top), "港股");
        StubBackend.waitUntil("知名港股", () -> StubBackend.findText(stocks, "Kowloon Online") != null);
        View row = StubBackend.findText(stocks, "Kowloon Online");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(1, ((com.evmerel.android.app.stock.market.adapter.HotStockNewAdapter) ((RecyclerView) row.getParent()).getAdapter()).getList().size());
        // a board's own tab: its header (price, percent, currency, 上涨) above its 板块快报/板块分析/成分股 strip, the strip above its pages
        NewActivity plate = open("kegu_plate", "bp1");
        ViewPager boards = plate.findViewById(R.id.view_pager);
        StubBackend.waitUntil("the board tab", () -> boards.getAdapter().getCount() > 1);
        boards.setCurrentItem(1);
        View board = ((androidx.fragment.app.Fragment) ((com.evmerel.android.app.adapter.ViewpagerAdapter<?>) boards.getAdapter()).getItem(1)).requireView();
        StubBackend.waitUntil("the board's header", () -> ((TextView) board.findViewById(R.id.up)).length() > 0 && !board.isLayoutRequested());
        for (int id : new int[]{R.id.price, R.id.percent, R.id.money_type, R.id.up}) {
            assertTrue(board.findViewById(id).getHeight() > 0);
        }
        assertEquals("2132.00", ((TextView) board.findViewById(R.id.price)).getText().toString());
        int[] up = new int[2], strip = new int[2], pager = new int[2];
        board.findViewById(R.id.up).getLocationInWindow(up);
        board.findViewById(R.id.magic_indicator).getLocationInWindow(strip);
        board.findViewById(R.id.view_pager).getLocationInWindow(pager);
        int stripBottom = strip[1] + board.findViewById(R.id.magic_indicator).getHeight();
        assertTrue(strip[1] >= up[1] + board.findViewById(R.id.up).getHeight() && stripBottom <= plate.getWindow().getDecorView().getHeight() && pager[1] >= stripBottom);
    }

    /** A signed-in reader votes on the concept plate and sees the share of each side. */
    @Test
    public void votingOnThePlateShowsTheResult() {
        TestBackend.signIn("Lin Wei", "pass1234");
        try {
            NewActivity concept = open("big_concept_plate", "bcp1");
            waitForText(concept, "芯片板块下周会涨吗？");
            View yes = concept.findViewById(R.id.vote_yes);
            assertTrue(yes.getWidth() > 0);
            yes.performClick();
            waitForText(concept, "已选择\"看涨\"");
            waitForText(concept, "80%");
        } finally {
            UserSettings.getInstance().logout();
        }
    }

    /** The stock news open with the announcement, policy and flash-news groups, whose links open their pages. */
    @Test
    public void announcementsAndPolicies() {
        MainActivity main = stockTab("要闻");
        StubBackend.waitUntil("the announcement group", () -> main.findViewById(R.id.announcement_label) != null);
        waitForText(main, "Draft rule on data export");
        ((View) main.findViewById(R.id.announcement_label).getParent()).findViewById(R.id.more).performClick();
        waitForText(main, "Eastern Chips: third quarter results");
        waitForText(main, "Results");
        // a category tab lists its own announcements only
        androidx.fragment.app.Fragment announcements = main.getLastFragment();
        tap(announcements.requireView().findViewById(R.id.magic_indicator), "Shareholders");
        StubBackend.waitUntil("the category's list", () -> announcements.getChildFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof AnnouncementClassifyAnnouncementListFragment && f.getView() != null
                        && StubBackend.findText(f.getView(), "River Bank: board meeting notice") != null
                        && StubBackend.findText(f.getView(), "Eastern Chips: third quarter results") == null));
        View policyGroup = StubBackend.findText(main.getWindow().getDecorView(), "Draft rule on data export");
        while (policyGroup.getId() != R.id.recycler_view_with_title) {
            policyGroup = (View) policyGroup.getParent();
        }
        policyGroup.findViewById(R.id.group_look_all).performClick();
        waitForText(main, "Energy");
        // switching the policy category tab
        tap(main.getLastFragment().requireView().findViewById(R.id.magic_indicator), "Energy");
        StubBackend.waitUntil("the policy tab", () -> ((ViewPager) main.getLastFragment().requireView().findViewById(R.id.view_pager)).getCurrentItem() > 0);
        // the flash-news group's arrow opens its classify's titled list of that classify's words
        View words = StubBackend.findText(stockView(main), "Index opens higher on chip rally");
        while (words.findViewById(R.id.more) == null) {
            words = (View) words.getParent();
        }
        assertTrue(words.findViewById(R.id.more).getWidth() > 0);
        words.findViewById(R.id.more).performClick();
        StubBackend.waitUntil("the classify's words", () -> main.getLastFragment() instanceof WordHomeClassifyFragment && main.getLastFragment().getView() != null
                && TestBackend.findText(main.getLastFragment().getView(), "Car sales up 12% in November", true) != null);
    }

    /** In a policy category's titled list, a policy's category tag opens that category's titled list. */
    @Test
    public void titledPolicyListOpensTheTappedTag() {
        MainActivity main = stockTab(null);
        PolicyClassifyPolicyListFragment list = PolicyClassifyPolicyListFragment.Companion.newInstance(true, "pc1", "Data");
        list.start(main);
        StubBackend.waitUntil("the policy", () -> list.getView() != null && StubBackend.findText(list.getView(), "Draft rule on data export") != null);
        View row = StubBackend.findText(list.getView(), "Draft rule on data export");
        while (row.findViewById(R.id.tag) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tag).performClick();
        StubBackend.waitUntil("the tag's list", () -> main.getLastFragment() instanceof PolicyClassifyPolicyListFragment && main.getLastFragment() != list);
    }

    /** Typing a code in the stock search lists the matching stock, which a tap opens. */
    @Test
    public void stockSearchFindsTheStock() {
        MainActivity main = stockTab(null);
        StockSearchFragment.Companion.open(main);
        StubBackend.waitUntil("the search page", () -> main.getLastFragment() instanceof StockSearchFragment);
        View root = main.getLastFragment().getView();
        // each hot stock carries its exchange's badge
        View hot = root.findViewById(R.id.hot_stock_recycler);
        StubBackend.waitUntil("a hot stock's badge", () -> StubBackend.findText(hot, "Eastern Chips") != null
                && ((android.widget.ImageView) ((View) StubBackend.findText(hot, "Eastern Chips").getParent()).findViewById(R.id.stock_market)).getDrawable() != null);
        android.widget.EditText edit = StubBackend.find(root, android.widget.EditText.class);
        edit.setText("600101");
        // the search waits for the typing to pause
        View results = root.findViewById(R.id.search_stock_result);
        TestBackend.waitUntil("the found stock", Duration.ofMillis(100), () -> results.isShown() && StubBackend.findText(results, "Eastern Chips") != null);
        // a search that finds nothing shows the empty page instead of the last results
        edit.setText("zzzz");
        TestBackend.waitUntil("the empty page", Duration.ofMillis(100), () -> root.findViewById(R.id.id_no_content_linear).isShown() && !results.isShown());
        assertNotEquals("股票代码为空", ShadowToast.getTextOfLatestToast());
        // the found stock, tapped, opens its quote
        edit.setText("600101");
        TestBackend.waitUntil("the found stock", Duration.ofMillis(100), () -> results.isShown() && StubBackend.findText(results, "Eastern Chips") != null);
        tap(results, "Eastern Chips");
        StubBackend.waitUntil("the stock's quote", () -> main.getLastFragment() instanceof StockDetailFragment && main.getLastFragment().getView() != null
                && StubBackend.findText(main.getLastFragment().getView(), "Eastern Chips(SH 600101)") != null);
    }

    /** Signed out, the watchlist tab offers the hot stocks to follow, most risen first. */
    @Test
    public void watchlistOffersHotStocks() {
        MainActivity main = stockTab("自选");
        StubBackend.waitUntil("the hot stocks of the watchlist", () -> {
            OptionalStockView hot = StubBackend.find(stockView(main), OptionalStockView.class);
            return hot != null && hot.isShown() && StubBackend.findText(hot, "Northern Grid") != null;
        });
        // with no empty-list words over them
        View hot = StubBackend.find(stockView(main), OptionalStockView.class);
        assertFalse(((View) hot.getParent()).findViewById(R.id.empty_layout).isShown());
    }

    /** Signed in, a stock followed on its quote page shows on the watchlist. */
    @Test
    public void followingFromTheQuoteFillsTheWatchlist() {
        TestBackend.signIn("Chen Yu", "pass3456");
        try {
            NewActivity quote = open("web", "https://demowww.altportal.example/kegu/view/price?code=600102");
            waitForText(quote, "River Bank(SH 600102)");
            quote.findViewById(R.id.subscribe).performClick();
            // the watchlist loads once, as it opens: wait until the backend holds the follow (the icon may turn back on a late status reply)
            StubBackend.waitUntil("the follow", () -> Boolean.TRUE.equals(com.evmerel.android.app.network.Api.createApi(com.evmerel.android.app.stock.network.StockService.class)
                    .getStockCompanySubscribeStatus("600102").blockingFirst().getResultData().get("600102")));
            MainActivity main = stockTab("自选");
            StubBackend.waitUntil("the watchlist", () -> StubBackend.findText(stockView(main).findViewById(R.id.optional_swipe), "River Bank") != null);
        } finally {
            UserSettings.getInstance().logout();
        }
    }

    /** Signed out, adding the offered hot stocks asks for a sign-in (declining it drops the add); once signed in with an empty watchlist, it lists them. */
    @Test
    public void quickAddFollowsTheHotStocks() {
        try {
            // an account kept from a logout: the quick sheet asks first
            TestBackend.signIn("Chen Yu", "pass3456");
            UserSettings.getInstance().logout();
            MainActivity main = stockTab("自选");
            StubBackend.waitUntil("the hot stocks", () -> {
                OptionalStockView hot = StubBackend.find(stockView(main), OptionalStockView.class);
                return hot != null && hot.isShown() && StubBackend.findText(hot, "Northern Grid") != null;
            });
            OptionalStockView hot = StubBackend.find(stockView(main), OptionalStockView.class);
            // declined by the sheet's close or back, or by the other-ways sheet's close or back
            for (int way = 0; way < 4; way++) {
                hot.findViewById(R.id.add_stock_quick).performClick();
                BaseActivity sheet = Robolectric.buildActivity(QuickLoginDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
                if (way >= 2) {
                    sheet.findViewById(R.id.account_login).performClick();
                    sheet = Robolectric.buildActivity(WechatLoginDialogActivity.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
                }
                if (way % 2 == 0) {
                    sheet.findViewById(R.id.close).performClick();
                } else {
                    sheet.getOnBackPressedDispatcher().onBackPressed();
                }
                assertTrue(sheet.isFinishing());
                assertNull(VerifyLoginUtil.getLoginListener());
            }
            hot.findViewById(R.id.add_stock_quick).performClick();
            // the login screen signs in and tells the listener, once
            TestBackend.signIn("Zhao Min", "pass2345");
            EventBus.getDefault().post(new ActionEvent("login_success"));
            VerifyLoginUtil.getLoginListener().loginSuccess();
            assertNull(VerifyLoginUtil.getLoginListener());
            // (in its list, which the Hong Kong and US stocks push below a small screen's rows)
            RecyclerView list = stockView(main).findViewById(R.id.optional_stock_recyclerview);
            StubBackend.waitUntil("the watchlist", () -> !hot.isShown() && ((com.evmerel.android.app.stock.market.adapter.HotCompanyNewAdapter) list.getAdapter())
                    .getList().stream().anyMatch(c -> "Harbor Motors".equals(c.getName())));
        } finally {
            UserSettings.getInstance().logout();
        }
    }

    /** The 科股宝VIP tab's 最新 lists the paid columns' posts alone; a column opens from its grid and reads its 简介; a paid column opens with its title, and the unpaid user sees the buy bar. */
    @Test
    public void paidColumnShowsTheBuyBar() throws ReflectiveOperationException {
        MainActivity main = stockTab(null); // it opens on 科股宝VIP
        java.util.function.Supplier<View> vip = () -> main.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StockNewTabFragment).flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof com.evmerel.android.app.stock.fragment.KeguVipFragment).map(androidx.fragment.app.Fragment::getView).findFirst().orElse(null);
        StubBackend.waitUntil("the paid post", () -> vip.get() != null && StubBackend.findText(vip.get(), "Wind power hits a record") != null);
        assertNull(StubBackend.findText(vip.get(), "New chip fab opens in the east"));
        // a column of its grid opens on tap; its 简介 tab reads the column's introduction, then 订购须知
        tap(vip.get(), "Energy Watch");
        StubBackend.waitUntil("the column", () -> main.getLastFragment() instanceof com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment);
        View column = main.getLastFragment().requireView();
        tap(column, "简介");
        WebView summary = column.findViewById(R.id.webview);
        StubBackend.waitUntil("the column's 简介", () -> shadowOf(summary).getLastLoadDataWithBaseURL() != null
                && shadowOf(summary).getLastLoadDataWithBaseURL().data.contains("每月一篇能源笔记") && shadowOf(summary).getLastLoadDataWithBaseURL().data.contains("订购须知"));
        NewActivity host = open("keguvip", "psc1");
        waitForText(host, "Deep Market Notes");
        View buy = host.findViewById(R.id.buy_layout);
        waitForText(host, "¥49/年");
        assertEquals(View.VISIBLE, buy.getVisibility());
        // its 目录 tab lists the column's post, with no 暂无数据 over it (a pull reloads the column, which the tab
        // reloads with; here the first answer can come before the pager has made the tab)
        tap(host.getWindow().getDecorView(), "目录");
        pull(host.findViewById(R.id.swipe_refresh));
        StubBackend.waitUntil("the catalog's post", () -> host.findViewById(R.id.recycler_view_container) != null
                && StubBackend.findText(host.findViewById(R.id.recycler_view_container), "Wind power hits a record") != null
                && StubBackend.findText(host.findViewById(R.id.recycler_view_container), "Wind power hits a record").isShown());
        assertFalse(host.findViewById(R.id.id_no_content_linear).isShown());
    }

    /** Signed in, buying opens the pay sheet at the column's default price; paying leaves it unbought. */
    @Test
    public void payingForTheColumnStaysUnpaid() {
        TestBackend.signIn("Lin Wei", "pass1234");
        try {
            NewActivity host = open("keguvip", "psc1");
            waitForText(host, "¥49/年");
            host.findViewById(R.id.buy_layout).performClick();
            androidx.fragment.app.FragmentManager fm = host.getMainFragment().getChildFragmentManager();
            StubBackend.waitUntil("the pay sheet", () -> fm.findFragmentByTag(StockColumnPayOrderFragment.class.getName()) != null);
            View sheet = fm.findFragmentByTag(StockColumnPayOrderFragment.class.getName()).getView();
            assertEquals("¥49.0", ((TextView) sheet.findViewById(R.id.final_price)).getText().toString());
            sheet.findViewById(R.id.subscription_agreement_src).performClick();
            sheet.findViewById(R.id.pay_now).performClick();
            // the backend's own refusal, not any earlier toast, so that its reply does not land in a later test
            StubBackend.waitUntil("the unpaid answer", () -> "暂不支持付款，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, host.findViewById(R.id.buy_layout).getVisibility());
        } finally {
            UserSettings.getInstance().logout();
        }
    }

    /** Taps the tab or row that holds the text, as a user does. */
    private static void tap(View root, String text) {
        StubBackend.waitUntil("\"" + text + "\"", () -> StubBackend.findText(root, text) != null);
        View v = StubBackend.findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The chart's x labels stand under its content, one beside the other, between its y labels and its right edge. */
    private static void assertXLabelsInside(BarLineChartBase<?> chart) {
        int[] drawn = {0};
        float[] lastEnd = {chart.getViewPortHandler().contentLeft() - 1f};
        chart.getRendererXAxis().renderAxisLabels(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.isEmpty()) return;
                Rect bounds = new Rect();
                paint.getTextBounds(text, 0, text.length(), bounds);
                float half = paint.measureText(text) / 2f;
                // under the content, after the last label, before the right edge
                assertTrue(text + " at " + x + ", " + y, y + bounds.top >= chart.getViewPortHandler().contentBottom() && y + bounds.bottom <= chart.getHeight()
                        && x - half >= lastEnd[0] && x + half <= chart.getViewPortHandler().contentRight() + 1f);
                lastEnd[0] = x + half;
                drawn[0]++;
            }
        });
        assertTrue(drawn[0] > 0);
    }

    private static int count(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return 1;
        }
        int n = 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }
}
