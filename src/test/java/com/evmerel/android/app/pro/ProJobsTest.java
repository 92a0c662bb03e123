package com.evmerel.android.app.pro;

import static com.evmerel.android.app.TestBackend.find;
import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.WechatLoginDialogActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.pro.ProWebviewFragmentWithTitle;
import com.evmerel.android.app.payment.PayOrderFragment;
import com.evmerel.android.app.pro.fragment.NewsFlashListFragment;
import com.evmerel.android.app.pro.fragment.ProBuyFragment;
import com.evmerel.android.app.pro.fragment.ProFragment;
import com.evmerel.android.app.pro.fragment.ProTabFragment;
import com.evmerel.android.app.util.UserSettings;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PRO home under the Stocks tab, and buying PRO (the payment stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ProJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** The Stocks tab's PRO page lists the backend's PRO items, with the buy bar for a non-PRO user. */
    @Test
    public void proPageListsTheBackendsItems() {
        ProTabFragment pro = openProPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = find(pro.getView(), RecyclerView.class);
        waitUntil("the PRO items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, pro.getView().findViewById(R.id.pro_buy_layout).getVisibility());
        waitUntil("the buy bar's price", () -> "¥998/年".contentEquals(((TextView) pro.getView().findViewById(R.id.pro_price)).getText()));
        // the bar covers the room the list keeps at its foot, so no row shows under it above the tab bar
        assertEquals(list.getPaddingBottom(), pro.getView().findViewById(R.id.pro_buy_layout).getHeight());
        // the top cards: a course with a PRO price, its picture beside its title, its struck-through price over its PRO price
        waitUntil("the top card", () -> TestBackend.findText(list, "72 questions on money") != null
                && ((ImageView) ((View) TestBackend.findText(list, "72 questions on money").getParent().getParent()).findViewById(R.id.id_report_image)).getDrawable() != null);
        TextView cardTitle = TestBackend.findText(list, "72 questions on money");
        View card = (View) cardTitle.getParent().getParent();
        TextView general = card.findViewById(R.id.id_general_price);
        assertEquals("¥19.90(原价)", general.getText().toString());
        assertTrue((general.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("¥14.90", ((TextView) card.findViewById(R.id.id_pro_price)).getText().toString());
        assertTrue(card.findViewById(R.id.id_report_image).getRight() <= ((View) cardTitle.getParent()).getLeft());
        // the ticker of the latest PRO posts runs by itself
        assertTrue(find(list, ViewFlipper.class).isFlipping());
        // the data counts: each cell its icon over its words, centred, a fraction of the page
        list.scrollToPosition(3);
        waitUntil("the data counts", () -> TestBackend.findText(list, "创业公司") != null);
        TextView count = TestBackend.findText(list, "创业公司");
        View cell = (View) count.getParent();
        assertTrue(cell.getHeight() * 2 < list.getHeight());
        assertEquals(cell.getWidth() / 2f, count.getLeft() + count.getWidth() / 2f, 2f);
        list.scrollToPosition(2);
        // the tools row shows each tool's icon over its name
        waitUntil("the tools' icons", () -> TestBackend.findText(list, "行研报告") != null
                && ((android.widget.ImageView) ((View) TestBackend.findText(list, "行研报告").getParent()).findViewById(R.id.icon)).getDrawable() != null);
        // the funding events' card opens the full list of funding news
        waitUntil("the funding events", () -> TestBackend.findText(list, "Robot startup raises series B", true) != null);
        ((View) TestBackend.findText(list, "查看全部")).performClick();
        MainActivity main = (MainActivity) pro.requireActivity();
        waitUntil("the funding news", () -> main.getLastFragment() instanceof NewsFlashListFragment
                && TestBackend.findText(main.getLastFragment().getView(), "Battery maker lists") != null);
        // the tools page (Mine's PRO row): the ticker of the PRO posts with their columns, the grid across the page under the title
        ProFragment tools = ProFragment.newInstance(false);
        tools.start(main);
        waitUntil("the tools' ticker", () -> tools.getView() != null && TestBackend.findText(tools.getView(), "Results-", true) != null);
        assertTrue(find(tools.getView(), ViewFlipper.class).isFlipping());
        View grid = tools.getView().findViewById(R.id.recyclerview);
        int[] titleAt = new int[2];
        int[] gridAt = new int[2];
        TestBackend.findText(tools.getView(), "专业版").getLocationInWindow(titleAt);
        grid.getLocationInWindow(gridAt);
        assertTrue(titleAt[1] < gridAt[1]);
        assertEquals(tools.getView().getWidth(), grid.getWidth());
    }

    /** A PRO member's buy page shows the service statement and renews: the order sheet shows the renewal goods; a PRO article opens for them. */
    @Test
    public void memberRenewsPro() {
        TestBackend.signIn("Zhao Min", "pass2345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openProPage(main);
        waitUntil("the member's status", () -> UserSettings.getInstance().isTmtpro());
        ProBuyFragment buy = ProBuyFragment.newInstance(false);
        buy.start(main);
        waitUntil("the buy page", () -> buy.getView() != null && TestBackend.findText(buy.getView(), "PRO会员服务说明") != null);
        assertEquals("立即续费", ((TextView) buy.getView().findViewById(R.id.buy)).getText().toString());
        buy.getView().findViewById(R.id.buy_layout).performClick();
        waitUntil("the order sheet", () -> buy.getChildFragmentManager().findFragmentByTag(PayOrderFragment.class.getName()) != null);
        assertEquals("PRO membership, one more year",
                buy.getChildFragmentManager().findFragmentByTag(PayOrderFragment.class.getName()).getArguments().getString("goodsTitle"));
        // a PRO article opens for the member, unmasked and without the rights rows
        ArticleContentFragment article = ArticleContentFragment.newInstance(1004);
        article.start(main);
        waitUntil("the PRO article", () -> article.getView() != null
                && TestBackend.findText(article.getView(), "Quarterly results: the cloud grows") != null);
        assertEquals(View.GONE, article.getView().findViewById(R.id.hide_mask).getVisibility());
        assertEquals(View.GONE, article.getView().findViewById(R.id.pro_rights_layout).getVisibility());
    }

    /** A signed-in user taps buy (the floating ad shown clear of it): the order sheet shows the backend's PRO goods; paying stays unpaid, so no PRO; a PRO article shows them the PRO rights. */
    @Test
    public void buyingProShowsTheGoodsAndLeavesTheUserUnpaid() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        main.getMainFragment().getView().findViewById(R.id.stock).performClick(); // the tab's own switch, with no scroll
        ProTabFragment pro = openProPage(main);
        // 开通PRO takes a tap on the screen while the floating ad shows above the tab bar
        View ad = main.getMainFragment().getView().findViewById(R.id.floating_ad_widget);
        waitUntil("the floating ad", ad::isShown);
        View buy = pro.getView().findViewById(R.id.buy);
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            buy.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + buy.getWidth() / 2f, at[1] + buy.getHeight() / 2f, 0));
        }
        waitUntil("the order sheet", () -> pro.getChildFragmentManager().findFragmentByTag(PayOrderFragment.class.getName()) != null);
        Fragment sheet = pro.getChildFragmentManager().findFragmentByTag(PayOrderFragment.class.getName());
        assertEquals("PRO membership, one year", sheet.getArguments().getString("goodsTitle"));
        assertEquals("pro-year", sheet.getArguments().getString("goodsGuid"));
        assertFalse(UserSettings.getInstance().isTmtpro());
        // a PRO article stays locked for them, with the PRO rights rows under it
        ArticleContentFragment article = ArticleContentFragment.newInstance(1004);
        article.start((MainActivity) pro.requireActivity());
        waitUntil("the PRO rights rows", () -> article.getView() != null && TestBackend.findText(article.getView(), "All PRO articles") != null);
        assertEquals(View.VISIBLE, article.getView().findViewById(R.id.pro_rights_layout).getVisibility());
        assertFalse(UserSettings.getInstance().isTmtpro());
    }

    /** Signed out, buying sends the user to sign in and asks nothing of the backend. */
    @Test
    public void buyingSignedOutAsksForSignIn() {
        UserSettings.getInstance().logout();
        UserSettings.getInstance().clearLogoutInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProTabFragment pro = openProPage(main);
        pro.getView().findViewById(R.id.buy_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WechatLoginDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pro.getChildFragmentManager().findFragmentByTag(PayOrderFragment.class.getName()) == null);
        assertFalse(UserSettings.getInstance().isTmtpro());
    }

    /** A PRO link page (as a pushed link opens it) shows its page and answers the page's alert(), so the page's script goes on. */
    @Test
    public void proLinkPageAnswersThePagesAlert() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ProWebviewFragmentWithTitle page = ProWebviewFragmentWithTitle.newInstance(System.getProperty("app.host", "http://127.0.0.1:8089/") + "pro", "");
        main.startFragment(page, ProWebviewFragmentWithTitle.class.getName());
        waitUntil("the link page", () -> page.getView() != null && page.getView().findViewById(R.id.wb_content).isShown());
        WebView web = page.getView().findViewById(R.id.wb_content);
        boolean[] answered = new boolean[1];
        shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), "已保存", new JsResult(result -> answered[0] = true));
        assertTrue(answered[0]);
    }

    static ProTabFragment openProPage(MainActivity main) {
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        ViewPager tabs = find(main.getMainFragment().getView(), ViewPager.class);
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2[] stockTabs = new ViewPager2[1];
        waitUntil("the Stocks tab's pages", () -> (stockTabs[0] = innerPager(tabs)) != null);
        stockTabs[0].setCurrentItem(stockTabs[0].getAdapter().getItemCount() - 1);
        ProTabFragment[] pro = new ProTabFragment[1];
        waitUntil("the PRO page", () -> (pro[0] = proPage(main.getMainFragment())) != null && pro[0].getView() != null);
        return pro[0];
    }

    static ViewPager2 innerPager(ViewPager outer) {
        for (int i = 0; i < outer.getChildCount(); i++) {
            View page = outer.getChildAt(i);
            ViewPager2 inner = page instanceof ViewGroup ? find(page, ViewPager2.class) : null;
            if (inner != null && inner.getAdapter() != null && inner.getAdapter().getItemCount() == 5) {
                return inner;
            }
        }
        return null;
    }

    static ProTabFragment proPage(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof ProTabFragment) {
                return (ProTabFragment) f;
            }
            ProTabFragment found = proPage(f);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void signIn() {
        TestBackend.signIn("Lin Wei", "pass1234");
    }
}
