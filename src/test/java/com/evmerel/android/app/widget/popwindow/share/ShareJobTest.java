package com.evmerel.android.app.widget.popwindow.share;

import static com.evmerel.android.app.TestBackend.findText;
import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inspector.WindowInspector;
import android.widget.PopupWindow;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.widget.ShareCardHelper;
import com.evmerel.android.app.widget.WebShareHelper;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy;

import java.util.concurrent.FutureTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubLogs;

/** The share sheet of an article offers the channels, composes the poster from the article, counts a share and
 * sends the backend's article title and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void articlePosterIsComposedFromTheArticleAndOffersTheChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the reader agrees to the privacy pop-up first: until then the app shows no share sheet
        waitUntil("the privacy pop-up", () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        androidx.fragment.app.DialogFragment privacy =
                (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop");
        findText(privacy.getDialog().getWindow().getDecorView(), "同意").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Article article = JsonUtil.fromJson("{\"post_guid\":1001,\"title\":\"New chip fab opens in the east\","
                + "\"share_link\":\"http://127.0.0.1:8089/1001.html\",\"share_title\":\"New chip fab opens in the east\","
                + "\"authors\":[{\"user_guid\":\"501\",\"username\":\"Lin Wei\"}]}", Article.class);

        ShareCardHelper.shareArticleWithMode(main, main.getWindow().getDecorView(), article, true);
        // the sheet, before the main screen's pop-up ad may come up over it
        PopupWindow shown = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown instanceof BtNewShareLinkImagePopWindow);
        BtNewShareLinkImagePopWindow pop = (BtNewShareLinkImagePopWindow) shown;

        // the poster is the article's own card: its title and author
        View poster = pop.getScrollContent();
        assertNotNull(findText(poster, "New chip fab opens in the east"));
        assertNotNull(findText(poster, "Lin Wei"));
        poster.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        poster.layout(0, 0, poster.getMeasuredWidth(), poster.getMeasuredHeight());
        BaseConfigStrategy poster2 = new com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategyWithForwardToAttitude(
                main, pop, new com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ArticleShareModel(article, main, "article_detail"));
        Bitmap image = poster2.captureView(poster);
        assertEquals(720, image.getWidth());
        assertEquals(poster.getHeight(), image.getHeight());

        // the channels are offered; WeChat, whose client here sends nothing, says the share failed, and the share is counted
        View wechat = findText(pop.getContentView(), "微信");
        while (!wechat.hasOnClickListeners()) {
            wechat = (View) wechat.getParent();
        }
        waitUntil("the share platforms", () -> SocialComm.getInstance(main).getPlatformCount() == 4);
        wechat.performClick();
        waitUntil("the refusal", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the share count", () -> StubLogs.of("share").stream().anyMatch(l -> l.get("path").getAsString().contains("1001")
                && "wechat".equals(l.getAsJsonObject("params").get("social_media").getAsString())));

        // the article's page shares the backend's article: 更多 sends its title and its page link (the host's part: the page
        // asks the books' audio service, which binding reaches as Android creates it)
        Class<com.evmerel.android.app.book.audioservice.BackgroundAudioService> books = com.evmerel.android.app.book.audioservice.BackgroundAudioService.class;
        Shadows.shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(main, books),
                Robolectric.buildService(books).create().get().onBind(new Intent()));
        ArticleNavigator.openArticleContent(main, 1001);
        waitUntil("the article page", () -> main.getLastFragment() instanceof ArticleContentFragment
                && findText(main.getLastFragment().getView(), "New chip fab opens in the east") != null);
        main.getLastFragment().getView().findViewById(R.id.share_layout).performClick();
        PopupWindow sheet = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        waitUntil("the link sheet's 更多", () -> findText(sheet.getContentView(), "更多") != null);
        View more = findText(sheet.getContentView(), "更多");
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();
        Intent sent = Shadows.shadowOf(main.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("New chip fab opens in the east " + System.getProperty("app.host", "http://127.0.0.1:8089/") + "1001.html",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        // a book's sheet: the poster from the backend's copy above the channels, each with its word
        com.evmerel.android.app.book.bean.BookKt.startFragment(JsonUtil.fromJson("{\"guid\":5001}", com.evmerel.android.app.book.bean.Book.class), main);
        waitUntil("the book page", () -> main.getLastFragment() instanceof com.evmerel.android.app.book.fragment.DrGuoDetailFragment
                && findText(main.getLastFragment().getView(), "The Patient Investor") != null);
        main.getLastFragment().requireView().findViewById(R.id.share).performClick();
        waitUntil("the book poster", () -> findText(Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "讲书人：郭博士") != null);
        View bookSheet = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        bookSheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        bookSheet.layout(0, 0, 720, 1280);
        assertTrue(bookSheet.findViewById(R.id.share_friends).getWidth() > 0
                && bookSheet.findViewById(R.id.view_pager).getBottom() <= bookSheet.findViewById(R.id.id_share_layout).getTop());
    }

    /** A web page's sheet (the page's script hands its share info to the bridge): a channel shares, refresh closes it. */
    @Test
    public void webPageSheetSharesAndRefreshes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the privacy pop-up", () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        androidx.fragment.app.DialogFragment privacy =
                (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop");
        findText(privacy.getDialog().getWindow().getDecorView(), "同意").performClick();
        waitUntil("the share platforms", () -> SocialComm.getInstance(main).getPlatformCount() == 4);
        String host = System.getProperty("app.host", "http://127.0.0.1:8089/");
        WebShareHelper.ShareJsInterface page = new WebShareHelper.ShareJsInterface(main, host + "1001.html", main.getWindow().getDecorView());
        // the page's script hands over JSON.stringify(page_share_info) as it is
        String info = "{\"title\":\"New chip fab\",\"description\":\"Opens\",\"img\":\"" + host + "img/web.png\"}";

        // WeChat, whose client here sends nothing, answers the share with its failure
        page.getValue(info);
        PopupWindow sheet = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(sheet instanceof BtShareWebPopWindow);
        sheet.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        waitUntil("WeChat's answer", () -> "FAILED:error".equals(ShadowToast.getTextOfLatestToast()));

        page.getValue(info);
        PopupWindow again = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.tv_refresh).performClick();
        assertFalse(again.isShowing());
    }

    /** The web page's script calls the bridge on the web view's own thread, not the main one: the sheet still comes up. */
    @Test
    public void webPageSheetComesUpWhenThePageCallsFromItsOwnThread() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String host = System.getProperty("app.host", "http://127.0.0.1:8089/");
        WebShareHelper.ShareJsInterface page = new WebShareHelper.ShareJsInterface(main, host + "1001.html", main.getWindow().getDecorView());

        // what the call throws on that thread comes back from get()
        FutureTask<Void> bridge = new FutureTask<>(() -> page.getValue("{\"title\":\"New chip fab\",\"description\":\"Opens\",\"img\":\"\"}"), null);
        new Thread(bridge).start();
        bridge.get();
        // the sheet is looked for among the windows: the main screen's pop-up ad may come up over it
        waitUntil("the web page's sheet", () -> WindowInspector.getGlobalWindowViews().stream()
                .anyMatch(window -> window.findViewById(R.id.tv_share_wechat) != null));
    }
}
