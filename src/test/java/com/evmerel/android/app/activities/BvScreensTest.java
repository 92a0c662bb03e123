/*
 * Drives the app's activities under Robolectric against the backend that TestBackend.start brings
 * up before each test. Each test fills a screen's fields and clicks its views, then waits for what
 * the backend's answer produces: screen text, toasts, notifications or started intents. Tests that
 * need a user call signIn first, which posts straight to the login endpoint and stores the parsed
 * user in SharedPMananger, the same store the screens read. Text is found with findText under a
 * window's decor view, and asynchronous results are awaited with StubBackend.waitUntil. The
 * profile edit and the comment replies read the backend's state back over HTTP from BASE_URL.
 */
package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.share.activity.BVSendEvernoteActivity;
import com.evmerel.android.app.util.Md5Encode;
import com.evmerel.android.app.util.SharedPMananger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The older app, started by its screens' intents against the stub
 * backend: the home article list and an article's page, search, sign-in, the user
 * edit, notifications, collections, the credits shop and the offline
 * download; a note for Evernote is refused, as no sign-in service stands behind it. Its
 * screens run in the manifest's application, BVApplication, which sets up the image loader and the API control.
 */
@RunWith(RobolectricTestRunner.class)
public class BvScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test talks to a backend that TestBackend.start has just
        // been asked to bring up; no test depends on another having run first.
        TestBackend.start();
    }

    @Test
    public void loginSignsInWithTheSeededAccount() {
        BV_Login_Activity login = Robolectric.buildActivity(BV_Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.bv_login_username_edittext)).setText("13800000001");
        ((EditText) login.findViewById(R.id.bv_login_userpassword_edittext)).setText("pass1234");
        // Checks that the button being clicked is the sign-in button by its label, so a layout
        // change that moves the id fails here rather than later in the wait.
        assertEquals("登录", ((Button) login.findViewById(R.id.bv_login_btn)).getText().toString());
        login.findViewById(R.id.bv_login_btn).performClick();

        // The sign-in answer arrives asynchronously, so the test waits for the success toast
        // before reading the stored session; reading it earlier could still see the signed-out
        // state.
        StubBackend.waitUntil("the sign-in", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        SharedPMananger sp = SharedPMananger.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(sp.hasLogin());
        // 501 is the user id that the backend returns for the seeded account 13800000001.
        assertEquals("501", sp.getUser_id());
        // A successful sign-in closes the page, so the finishing flag is part of the expected
        // outcome.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        BV_Login_Activity login = Robolectric.buildActivity(BV_Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.bv_login_username_edittext)).setText("13800000001");
        ((EditText) login.findViewById(R.id.bv_login_userpassword_edittext)).setText("wrong");
        login.findViewById(R.id.bv_login_btn).performClick();

        // The toast must carry the backend's own refusal text, which shows the page passes the
        // server message through rather than a fixed one.
        StubBackend.waitUntil("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The page stays open after a refusal so the user can retry.
        assertTrue(!login.isFinishing());
    }

    /** Settings opened signed out offer 修改密码 once the user signs in from there and comes back. */
    @Test
    public void settingsOfferThePasswordChangeAfterSigningInThere() {
        ActivityController<BV_Setting_Activity> settings = Robolectric.buildActivity(BV_Setting_Activity.class).setup();
        // The view is kept across the lifecycle calls below, so the same instance is checked
        // before and after signing in.
        View changePwd = settings.get().findViewById(R.id.bv_detailed_changepwd_textview);
        // Signed out, the password-change entry is hidden.
        assertFalse(changePwd.isShown());
        settings.get().findViewById(R.id.bv_detailed_layout1).performClick();
        // The click on the first settings row starts the sign-in page; the intent it started is
        // taken from the shadow and used to build that page, as the system would.
        BV_Login_Activity login = Robolectric.buildActivity(BV_Login_Activity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.bv_login_username_edittext)).setText("13800000001");
        ((EditText) login.findViewById(R.id.bv_login_userpassword_edittext)).setText("pass1234");
        login.findViewById(R.id.bv_login_btn).performClick();
        // Waiting on the sign-in page finishing rather than on a toast ties the check to the page
        // the settings screen started.
        StubBackend.waitUntil("the sign-in", () -> login.isFinishing());

        // Sends the settings screen through pause, stop, restart, start and resume as if the user
        // came back to it; without this its views keep the signed-out state from setup.
        settings.pause().stop().restart().start().resume();
        assertTrue(changePwd.isShown());
    }

    @Test
    public void homeListsTheBackendsArticles() {
        BVMainActivity main = Robolectric.buildActivity(BVMainActivity.class).setup().get();
        // The home list fills from the backend asynchronously; the test waits for a known article
        // title anywhere in the window.
        StubBackend.waitUntil("the home list", () -> findText(root(main), "New chip fab opens in the east") != null);
        // A non-zero height shows the view pager was laid out and not left collapsed.
        assertTrue(main.findViewById(R.id.viewpager).getHeight() > 0);
    }

    /** The special, the profile wizard, the reading record and my credits open on their layouts. */
    @Test
    public void olderScreensOpenOnTheirLayouts() throws Exception {
        // The screens below read the signed-in user, so the session is stored first.
        signIn("13800000001", "pass1234");
        // entry_guid 7003 selects the special whose column title the next wait looks for.
        Intent special = new Intent(RuntimeEnvironment.getApplication(), BV_Specials_Activity.class).putExtra("entry_guid", "7003");
        BV_Specials_Activity specials = Robolectric.buildActivity(BV_Specials_Activity.class, special).setup().get();
        StubBackend.waitUntil("the special", () -> findText(root(specials), "Weekly Chip Column") != null);
        // These two screens are only set up; the test passes if creating, starting and resuming
        // them throws nothing.
        Robolectric.buildActivity(BV_Information_Activity.class).setup();
        Robolectric.buildActivity(BV_PersonExprence_Activity.class).setup();
        BV_UserIntegral_Activity credits = Robolectric.buildActivity(BV_UserIntegral_Activity.class).setup().get();
        // The credits screen shows its label at once, with no backend wait.
        assertTrue(findText(root(credits), "积分") != null);
        BV_Credits_ShoppingActivity shop = Robolectric.buildActivity(BV_Credits_ShoppingActivity.class).setup().get();
        // The shop's lottery entry appears only after its data arrives.
        StubBackend.waitUntil("the lottery", () -> findText(root(shop), "积分抽奖") != null);
    }

    @Test
    public void articlePageShowsTheArticle() {
        openArticle("1001", "New chip fab opens in the east");
    }

    /** A short, slow drag of the article page slides it back and fades the dimming out to transparent. */
    @Test
    public void shortDragOfTheArticlePageFadesToTransparent() throws Exception {
        Bv_ArticleActivity article = openArticle("1001", "New chip fab opens in the east");
        View page = article.findViewById(R.id.bv_move_close_view);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 100, 0));
        // The two moves shift the page 20 px, from x 10 to 30. The pause makes the drag slow, so
        // the release slides the page back instead of closing it.
        Thread.sleep(100); // slow: 20 px in 100 ms closes nothing
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 100, 0));
        // Layer 1 of the background's transition is its end state. It is read after the release to
        // see what the dimming fades toward.
        Drawable faded = ((TransitionDrawable) page.getBackground()).getDrawable(1);
        // An alpha of 0 means the end color is fully transparent, so the dimming fades out
        // completely.
        assertEquals(0, Color.alpha(((ColorDrawable) faded).getColor()));
    }

    @Test
    public void searchFindsTheBackendsArticles() {
        BV_Search_Activity search = Robolectric.buildActivity(BV_Search_Activity.class).setup().get();
        ((EditText) search.findViewById(R.id.bv_title_et)).setText("battery");
        // The option button on the title bar starts the search with the typed word.
        search.findViewById(R.id.bv_title_bt_option).performClick();
        StubBackend.waitUntil("the found article", () -> findText(root(search), "Battery prices fall for the third month") != null);
        // The article that does not match battery is absent, so the list holds results and not the
        // full home list.
        assertTrue(findText(root(search), "New chip fab opens in the east") == null);
    }

    @Test
    public void collectedArticleIsListedInTheCollections() throws Exception {
        // Bookmarking needs a signed-in user, so the session is stored before the article opens.
        signIn("13800000001", "pass1234");
        Bv_ArticleActivity article = openArticle("1003", "Car maker doubles output");
        // The text-size button opens a pop-up, and that pop-up also carries the collect button.
        article.findViewById(R.id.bv_change_textsize_iv).performClick();
        // The pop-up is not part of the activity's window, so it is found through the application
        // shadow's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.collect_img).performClick();
        StubBackend.waitUntil("the bookmark", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collections screen is opened only after the success toast, so the bookmark already
        // exists at the backend when it loads.
        BV_Collect_Activity collect = Robolectric.buildActivity(BV_Collect_Activity.class).setup().get();
        StubBackend.waitUntil("the collection", () -> findText(root(collect), "Car maker doubles output") != null);
    }

    @Test
    public void profileEditIsKeptByTheBackend() throws Exception {
        signIn("13800000001", "pass1234");
        // Type 10002 with title 公司 (company) edits the company field, starting from an empty old
        // value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BV_ChangeUserMsg_Activity.class)
                .putExtra("title", "公司").putExtra("type", 10002).putExtra("old_text", "");
        BV_ChangeUserMsg_Activity edit = Robolectric.buildActivity(BV_ChangeUserMsg_Activity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.bv_setting_userchange_edittext)).setText("Harbour Research");
        // The right-hand title text saves the edit; the page finishes once the backend accepts it.
        edit.findViewById(R.id.bv_title_right_text).performClick();
        StubBackend.waitUntil("the saved profile", edit::isFinishing);
        SharedPMananger sp = SharedPMananger.getInstance(RuntimeEnvironment.getApplication());
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                com.evmerel.android.api.BVHttpAPIControl.BASE_URL + "me/profile").openConnection();
        // The profile is read back with the stored access token, so the check sees what the
        // backend kept for this user and not the page's local copy.
        c.setRequestProperty("access_token", sp.getAccessToken());
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("Harbour Research"));
    }

    /** The profile wizard's company and contact steps keep each entered field under its own key. */
    @Test
    public void profileWizardKeepsEachField() throws Exception {
        signIn("13800000001", "pass1234");
        BV_Company_Activity company = Robolectric.buildActivity(BV_Company_Activity.class).setup().get();
        ((EditText) company.findViewById(R.id.bv_companyname_editText)).setText("Harbour Research");
        ((EditText) company.findViewById(R.id.bv_companyjob_editText)).setText("Analyst");
        // The next button saves this step and finishes the page once done.
        company.findViewById(R.id.bv_company_next_btn).performClick();
        StubBackend.waitUntil("the company step", company::isFinishing);
        com.evmerel.android.app.util.SharedUserInfoManager user =
                com.evmerel.android.app.util.SharedUserInfoManager.getInstance(RuntimeEnvironment.getApplication());
        // Company and job are kept under separate getters, so a swap between the two fields would
        // fail here.
        assertEquals("Harbour Research", user.getUserCompany());
        assertEquals("Analyst", user.getUserJob());
        // The contact step is built from the intent the company step started, as the wizard moves
        // on.
        BV_DInformation_Activity contact = Robolectric.buildActivity(BV_DInformation_Activity.class,
                shadowOf(company).getNextStartedActivity()).setup().get();
        ((EditText) contact.findViewById(R.id.bv_d_information_email_editText)).setText("lin@example.com");
        ((EditText) contact.findViewById(R.id.bv_d_information_address_editText)).setText("1 Market Street");
        contact.findViewById(R.id.bv_d_information_next_btn).performClick();
        StubBackend.waitUntil("the contact step", contact::isFinishing);
        // Email and address are checked the same way, each under its own key.
        assertEquals("lin@example.com", user.getUserEmail());
        assertEquals("1 Market Street", user.getUserAddress());
    }

    /** The avatar pop-up of the user page opens the album for 从相册选择 and the camera for 拍照. */
    @Test
    public void avatarPopupOpensTheChosenSource() {
        BV_UerMessage_Activity user = Robolectric.buildActivity(BV_UerMessage_Activity.class).setup().get();
        // Tapping the photo opens the avatar pop-up, found through the application's latest popup
        // window.
        user.findViewById(R.id.bv_setting_userPhoto_img).performClick();
        View popup = shadowOf(user.getApplication()).getLatestPopupWindow().getContentView();
        findText(popup, "从相册选择").performClick();
        // The album option starts a pick intent.
        assertEquals(Intent.ACTION_PICK, shadowOf(user).getNextStartedActivity().getAction());
        user.findViewById(R.id.bv_setting_userPhoto_img).performClick();
        findText(popup, "拍照").performClick();
        // The camera option starts an image-capture intent.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(user).getNextStartedActivity().getAction());
    }

    @Test
    public void offlineDownloadKeepsTheLatestArticles() {
        // Clicks the first radio button of the bottom group, which switches to the tab that holds
        // the download button.
        BVMainActivity main = Robolectric.buildActivity(BVMainActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.radiogroup)).getChildAt(0)).performClick();
        // The notification shadow records what the download posts, so the test can watch its
        // progress without a real status bar.
        ShadowNotificationManager notices = shadowOf((NotificationManager) main.getSystemService(Activity.NOTIFICATION_SERVICE));
        // the download button offers the user page's article list once that has come in (a quick download posts only its
        // end); before that it says there is nothing to download, and only then is it tapped again
        main.findViewById(R.id.bv_download_textview).performClick();
        // The condition also acts: while the list has not arrived, the page shows the
        // nothing-to-download toast. The condition then clears that toast and taps again, so only
        // a later tap starts the download. It holds once any notification is posted.
        StubBackend.waitUntil("the download to start", () -> {
            if ("没有需要下载的文章".equals(ShadowToast.getTextOfLatestToast())) {
                ShadowToast.reset();
                main.findViewById(R.id.bv_download_textview).performClick();
            }
            return notices.size() > 0;
        });
        // Notification id 50001 is the one checked for the finished download; waiting for it again
        // covers a download whose start and end came quickly.
        StubBackend.waitUntil("the download to finish", () -> notices.getNotification(50001) != null);
        assertEquals("下载完成", shadowOf(notices.getNotification(50001)).getContentText());
        // The article is cached in the application's cache data directory under the MD5 of
        // acticle1001, so the file's presence proves the article was stored for offline reading.
        assertTrue(new File(BVApplication.getInstance().getCachDateeDir(), Md5Encode.getMD5("acticle1001")).exists());
    }

    @Test
    public void evernoteNoteIsRefusedWithoutTheSignInService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BVSendEvernoteActivity.class)
                .putExtra(BVSendEvernoteActivity.KEY_TITLE, "New chip fab opens in the east")
                .putExtra(BVSendEvernoteActivity.KEY_SOURCE, "http://127.0.0.1:8089/bv/articles/1001")
                .putExtra(BVSendEvernoteActivity.KEY_COTENT, "<p>The fab opens.</p>");
        // The intent carries a title, source link and HTML body, the extras the note screen reads.
        BVSendEvernoteActivity send = Robolectric.buildActivity(BVSendEvernoteActivity.class, intent).setup().get();
        send.findViewById(R.id.bv_title_right_text).performClick();
        // The send button closes the screen at once; the refusal toast only follows.
        assertTrue(send.isFinishing());
        // With no sign-in service, the send fails and the screen reports failure by toast.
        StubBackend.waitUntil("the refusal", () -> "发送到印象笔记失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The credits shop lists the goods; a product page shows the stock left; two exchanges each end on the
     * success screen with the credits the backend has left, and one the credits can't pay is refused; with
     * none left, the product page's 兑换 offers to earn more.
     */
    @Test
    public void creditsShopListsTheBackendsGoods() throws Exception {
        BV_Credits_ShoppingActivity shop = Robolectric.buildActivity(BV_Credits_ShoppingActivity.class).setup().get();
        // The goods list loads without a signed-in user.
        StubBackend.waitUntil("the goods", () -> findText(root(shop), "Notebook") != null);

        signIn("13800000001", "pass1234");
        Activity page = Robolectric.buildActivity(BV_Integral_Detials_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                BV_Integral_Detials_Activity.class).putExtra("product_guid", "p05")).setup().get();
        // The product page for p05 shows its stock, 100, once the backend answers; the label keeps
        // two spaces after the colon.
        StubBackend.waitUntil("the stock left", () -> findText(root(page), "剩余:  100") != null);
        assertEquals("兑换", ((TextView) page.findViewById(R.id.bv_exchangeLayout_btn)).getText().toString());
        // Pulls the user's details again so the local store holds the backend's credit total
        // before any exchange.
        com.evmerel.android.app.util.ApplicationUtil.updateUserMessage();
        // The seeded account starts with 120 credits; the sums below rely on it.
        StubBackend.waitUntil("the credits", () -> "120".equals(
                com.evmerel.android.app.util.SharedUserInfoManager.getInstance(RuntimeEnvironment.getApplication()).getUserTotalScore()));
        // First exchange: 120 minus 60 leaves 60, shown on the success screen.
        BV_ExchangeSuc_Activity done = exchange("{product_guid:'p05',product_name:'Pen set',credit_price:'60'}");
        assertEquals("当前积分：60", ((TextView) done.findViewById(R.id.bv_exchangeSuc_remian_text)).getText().toString());
        assertEquals("兑换成功", ((TextView) done.findViewById(R.id.bv_exchange_suc_text)).getText().toString());
        assertEquals("分享", ((TextView) done.findViewById(R.id.bv_exchangeSuc_share_btn)).getText().toString());
        assertEquals("查看兑换记录", ((TextView) done.findViewById(R.id.bv_exchangeSuc_look_btn)).getText().toString());
        // The 80-credit product costs more than the 60 left, so the backend refuses it, no success
        // screen opens, and a not-enough-credits toast appears.
        assertEquals(null, exchange("{product_guid:'p02',product_name:'Desk calendar',credit_price:'80'}"));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // Second exchange of p05: 60 minus 60 leaves 0.
        done = exchange("{product_guid:'p05',product_name:'Pen set',credit_price:'60'}");
        assertEquals("当前积分：0", ((TextView) done.findViewById(R.id.bv_exchangeSuc_remian_text)).getText().toString());
        // With 0 credits, the product page's exchange button opens a dialog instead of the form.
        page.findViewById(R.id.bv_exchangeLayout_btn).performClick();
        // That dialog offers to go and earn credits.
        assertEquals("去赚积分", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.bv_exchange_defeat_earn_btn)).getText().toString());
    }

    /** A pull-up at the end of the credits shop asks for more goods and, with none left, ends the list. */
    @Test
    public void creditsShopPullUpEndsTheList() {
        BV_Credits_ShoppingActivity shop = Robolectric.buildActivity(BV_Credits_ShoppingActivity.class).setup().get();
        StubBackend.waitUntil("the goods", () -> findText(root(shop), "Notebook") != null);
        PullToRefreshScrollView pull = shop.findViewById(R.id.bv_pull_scrollView);
        // ScrollView clamps scrollTo to its content, so half of Integer.MAX_VALUE just scrolls to
        // the bottom, where a pull-up is allowed.
        pull.getRefreshableView().scrollTo(0, Integer.MAX_VALUE / 2);
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10f;
        // Each pair is an action and a y position: down 10 px above the bottom edge, then moves up
        // 50 and 1000 px, then release. The drag goes far enough past the bottom to trigger the
        // pull-up load.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 50}, {MotionEvent.ACTION_MOVE, y - 1000},
                {MotionEvent.ACTION_UP, y - 1000}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], x, e[1], 0));
        }
        // Once the backend has no more goods, the list allows only pull from start, so the end of
        // the list shows in its mode.
        StubBackend.waitUntil("the end of the goods", () -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /** An article's comments show their text and their 赞 button. */
    @Test
    public void commentsShowTheirText() {
        // The comments screen takes the article id under this extra key, the same key the article
        // page uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BvCommentActiviry.class).putExtra("com.evmerel.KEY_ENTRY_ID", "1001");
        BvCommentActiviry comments = Robolectric.buildActivity(BvCommentActiviry.class, intent).setup().get();
        StubBackend.waitUntil("the comments", () -> findText(root(comments), "Who supplies the machines?") != null);
        TextView text = findText(root(comments), "Good news for the region.");
        assertTrue(text.isShown());
        // The like button sits in the same row as the comment text, so it is looked up from the
        // text view's parent.
        assertTrue(((View) text.getParent()).findViewById(R.id.bv_item_comments_up).isShown());
    }

    /** A reply to one comment and then a reply to another each go to the comment they answer. */
    @Test
    public void eachReplyGoesToTheCommentItAnswers() throws Exception {
        // Replying needs a signed-in user.
        signIn("13800000001", "pass1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BvCommentActiviry.class).putExtra("com.evmerel.KEY_ENTRY_ID", "1001");
        BvCommentActiviry comments = Robolectric.buildActivity(BvCommentActiviry.class, intent).setup().get();
        // Waiting for the second comment makes sure the whole list is shown before any reply is
        // tapped.
        StubBackend.waitUntil("the comments", () -> findText(root(comments), "Who supplies the machines?") != null);
        // The first reply answers the comment whose text is Good news for the region.
        reply(comments, "Good news for the region.", "Agreed.");
        // That comment is kept under guid 8001 at the backend, so the reply must point there.
        StubBackend.waitUntil("the first reply", () -> "8001".equals(fatherOf("1001", "Agreed.")));
        reply(comments, "Who supplies the machines?", "A local firm.");
        // Waits for the second reply to exist at the backend before checking its parent.
        StubBackend.waitUntil("the second reply", () -> fatherOf("1001", "A local firm.") != null);
        // 8002 is the other comment. A page that reused the first target would send this reply to
        // 8001 as well.
        assertEquals("8002", fatherOf("1001", "A local firm."));
    }

    /** Taps 回复 under the comment and sends the text from the pop-up. */
    private static void reply(Activity page, String comment, String text) {
        ((View) findText(root(page), comment).getParent()).findViewById(R.id.bv_item_comments_reply).performClick();
        // The reply box is a pop-up window and not part of the activity's views.
        View popup = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.bv_sends_comment_content)).setText(text);
        popup.findViewById(R.id.bv_sends_comment_send).performClick();
    }

    /** The comment that the backend keeps the article's comment of this text under, or null while it has none. */
    private static String fatherOf(String guid, String text) {
        // The method runs inside waitUntil conditions, which cannot throw checked exceptions; that
        // is why IOException is wrapped.
        try {
            // Reads the article's comment list straight from the backend as JSON.
            String body = new String(new java.net.URL(com.evmerel.android.api.BVHttpAPIControl.BASE_URL + "articles/" + guid + "/comments")
                    .openStream().readAllBytes(), "UTF-8");
            // Scans the items array and takes the first one whose comments field equals the text.
            // A later reply with the same text would not be reached.
            for (com.google.gson.JsonElement c : com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("items")) {
                if (text.equals(c.getAsJsonObject().get("comments").getAsString())) {
                    // father_guid is the guid of the comment this one answers.
                    return c.getAsJsonObject().get("father_guid").getAsString();
                }
            }
            // Null means the reply has not reached the backend yet, so the waiting condition keeps
            // checking.
            return null;
        } catch (java.io.IOException e) {
            // Rethrown unchecked so the failure ends the wait with the original cause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * The sign-in page's 忘记密码 opens the first reset screen, which refuses a number that is no phone and passes a phone on; the phone password
     * reset refuses a wrong code; the right one resets it and says the new password went to the phone.
     */
    @Test
    public void phonePasswordResetSaysWhereTheNewPasswordWent() {
        BV_Login_Activity login = Robolectric.buildActivity(BV_Login_Activity.class).setup().get();
        TextView forgot = login.findViewById(R.id.bv_login_forgetpwd_textview);
        // The label is checked so the test knows it clicks the forgot-password link.
        assertEquals("忘记密码？", forgot.getText().toString());
        forgot.performClick();
        // The first reset screen is built from the intent the link started.
        BV_FirstFindPwd_Activity first = Robolectric.buildActivity(BV_FirstFindPwd_Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Button next = first.findViewById(R.id.bv_findpassword_ture_btn);
        assertEquals("下一步", next.getText().toString());
        EditText account = first.findViewById(R.id.bv_findpasswordfirst_edittext);
        // A 7-digit number is neither a phone nor an email, so the page refuses it with a toast
        // and starts nothing.
        account.setText("1380000");
        next.performClick();
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        // An 11-digit number passes and starts the phone reset screen.
        account.setText("13800000004");
        next.performClick();
        BV_FindPwd_Activity find = Robolectric.buildActivity(BV_FindPwd_Activity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        find.findViewById(R.id.bv_findpassword_getauthCode_btn).performClick();
        // (the page's own word that the code went out, so that this answer's toast comes before the refusal's)
        StubBackend.waitUntil("the SMS code", () -> "发送验证码成功，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
        EditText code = find.findViewById(R.id.bv_findpassword_getauthCode_edittext);
        // A code of 1 is used as a wrong code; the backend refuses it.
        code.setText("1");
        find.findViewById(R.id.bv_findpassword_ture_btn).performClick();
        StubBackend.waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The right code is read from stubserver.StubLogs for this number, where the backend
        // recorded the code it sent.
        code.setText(stubserver.StubLogs.code("13800000004"));
        find.findViewById(R.id.bv_findpassword_ture_btn).performClick();
        TextView done = find.findViewById(R.id.bv_findpassword_suc_textview);
        // On success the page shows its result text view, so the test waits on visibility instead
        // of a toast.
        StubBackend.waitUntil("the reset", () -> done.getVisibility() == View.VISIBLE);
        // The message begins by saying the new password went to the phone, which tells a phone
        // reset apart from an email one.
        assertTrue(done.getText().toString().startsWith("新密码已发送到你的手机"));
    }

    /** Exchanges the product on its confirm form, as the product page opens it; the success screen, or null on a refusal. */
    private static BV_ExchangeSuc_Activity exchange(String product) {
        // The product is parsed from JSON into BVProduct and passed as the intent's product extra,
        // as the product page would pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BV_AffirmUserMessage_Activity.class).putExtra("product",
                new com.google.gson.Gson().fromJson(product, com.evmerel.android.api.bean.basis.BVProduct.class));
        // The confirm form collects the name, phone and address for delivery.
        BV_AffirmUserMessage_Activity form = Robolectric.buildActivity(BV_AffirmUserMessage_Activity.class, intent).setup().get();
        EditText name = form.findViewById(R.id.bv_affirm_name_editText);
        // The hint check confirms the field is the name field.
        assertEquals("姓名", name.getHint().toString());
        name.setText("Lin Wei");
        ((EditText) form.findViewById(R.id.bv_affirm_phone_editText)).setText("13800000001");
        ((EditText) form.findViewById(R.id.bv_affirm_address_editText)).setText("1 Market Street");
        // Clears any earlier toast, so an old one is not mistaken for this exchange's answer.
        ShadowToast.reset();
        // Submits the form, which opens a confirmation dialog.
        form.findViewById(R.id.bv_affirm_hinit_btn).performClick();
        // Presses the button of the dialog the submit opened, so the exchange request goes to the
        // backend.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bv_exchange_defeat_earn_btn).performClick();
        // A one-element array, since a lambda cannot assign a local variable; it keeps the
        // captured intent.
        Intent[] next = new Intent[1];
        // Done once the form has started the next screen, or once any toast other than 兑换成功
        // (exchange success) appears, which is taken as a refusal.
        StubBackend.waitUntil("the exchange's answer", () -> (next[0] = shadowOf(form).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null && !"兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // No started intent means the backend refused. Otherwise the success screen is built from
        // that intent.
        return next[0] == null ? null : Robolectric.buildActivity(BV_ExchangeSuc_Activity.class, next[0]).setup().get();
    }

    @Test
    public void notificationsListTheSignedInUsersNotices() throws Exception {
        // Notices are per user, so the session is stored first.
        signIn("13800000001", "pass1234");
        BV_Notifaction_Activity notices = Robolectric.buildActivity(BV_Notifaction_Activity.class).setup().get();
        // The notice addressed to the seeded account shows once the list loads.
        StubBackend.waitUntil("the notices", () -> findText(root(notices), "Zhao Min commented on your article") != null);
        // The other notice is absent, so the list keeps only the signed-in user's notices.
        assertTrue(findText(root(notices), "Index opens higher") == null);
    }

    /** Opens an article's page the way the home list does, once the page shows its title. */
    private static Bv_ArticleActivity openArticle(String guid, String title) {
        // The article page takes a list of ids inside a bundle extra, and also the id to show;
        // here the list holds only this article.
        ArrayList<String> lists = new ArrayList<>();
        lists.add(guid);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("lists", lists);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bv_ArticleActivity.class)
                .putExtra("bundle", bundle).putExtra("com.evmerel.KEY_ENTRY_ID", guid);
        Bv_ArticleActivity article = Robolectric.buildActivity(Bv_ArticleActivity.class, intent).setup().get();
        WebView web = article.findViewById(R.id.webview);
        // The page renders through loadDataWithBaseURL, so the wait ends once the last data loaded
        // into the WebView contains the title.
        StubBackend.waitUntil("the article page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(title));
        // Returned once loaded, so callers can work with the article's views at once.
        return article;
    }

    /** Signs in at the backend the way BV_Login_Activity keeps the answer. */
    private static void signIn(String user, String password) throws Exception {
        // Signs in without the sign-in page, so a test can start from any screen.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                com.evmerel.android.api.BVHttpAPIControl.BASE_URL + "login").openConnection();
        // setDoOutput makes the request a POST with the form body below.
        c.setDoOutput(true);
        // The form values are sent as they are, without URL encoding; the digits and letters used
        // here need none.
        c.getOutputStream().write(("username=" + user + "&password=" + password).getBytes("UTF-8"));
        // Reading the input stream sends the request and returns the JSON user record.
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // Parses the answer into UserMessage and stores it, so screens built afterwards see a
        // signed-in user with this account's token and id.
        SharedPMananger.getInstance(RuntimeEnvironment.getApplication()).addUserMessage(
                new com.google.gson.Gson().fromJson(body, com.evmerel.android.api.bean.basis.UserMessage.class));
    }

    private static View root(Activity activity) {
        // The decor view also covers the title bar, so searches from here reach every view in the
        // window.
        return activity.getWindow().getDecorView();
    }

    private static TextView findText(View root, String text) {
        // Delegates to TestBackend.findText with its flag set to true; the callers treat a null
        // result as text not shown.
        return TestBackend.findText(root, text, true);
    }
}
