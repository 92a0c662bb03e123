package com.evmerel.android.app.comment;

import static com.evmerel.android.app.TestBackend.findText;
import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.report.ReportDialogFromApi;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubLogs;

/** An article's comment button opens its comment list: the backend's comments with their replies. */
// the backend keeps what a method posts: the list as the backend seeds it is read first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** The main screen's controller, as article() last built it. */
    static ActivityController<MainActivity> screen;

    /** The main screen with the article opened on it. */
    static MainActivity article(int guid, String title) {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        waitUntil("the main screen", () -> main.getMainFragment() instanceof MainFragment);
        ArticleContentFragment.newInstance(guid).start(main);
        waitUntil("the article", () -> main.getLastFragment() instanceof ArticleContentFragment
                && findText(main.getLastFragment().getView(), title) != null);
        return main;
    }

    /** The same, once the reader has signed in on the login screen. */
    static MainActivity signedInArticle(int guid, String title) {
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        View login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getWindow().getDecorView();
        ((TextView) login.findViewById(R.id.sign_area_code_tv)).setText("+86");
        ((TextView) login.findViewById(R.id.username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("pass1234");
        login.findViewById(R.id.login).performClick();
        // the sign-in's end (its profile fetch ends in this toast), so that no later toast of it hides the one a test waits for
        waitUntil("the sign-in", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        return article(guid, title);
    }

    @Test
    public void articleCommentButtonOpensItsCommentsWithReplies() {
        MainActivity main = article(1001, "New chip fab opens in the east");

        main.getLastFragment().getView().findViewById(R.id.comment_layout).performClick();
        waitUntil("the comment list", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName());
            return f != null && f.getView() != null && findText(f.getView(), "Who supplies the machines?") != null;
        });
        Fragment list = main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName());
        assertNotNull(findText(list.getView(), "Chen Yu"));
        // the reply's row: avatar beside the name, text under it, time and place on one line
        View reply = findText(list.getView(), "Mostly imported, for now.");
        while (reply.findViewById(R.id.avatar) == null) {
            reply = (View) reply.getParent();
        }
        int[] avatar = at(reply, R.id.avatar), author = at(reply, R.id.author), text = at(reply, R.id.comment_content);
        int[] time = at(reply, R.id.time), ip = at(reply, R.id.ip);
        assertTrue(avatar[2] <= author[0] && author[1] < avatar[3] && author[3] <= text[1]
                && time[1] == ip[1] && time[2] <= ip[0]);
        // the count of the comments it holds, the reply among them
        waitUntil("the count", () -> findText(list.getView(), "全部评论(3)") != null);
    }

    /** Left, top, right and bottom of the row's view in its window. */
    private static int[] at(View row, int id) {
        View v = row.findViewById(id);
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return new int[]{xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight()};
    }

    /** A signed-in reader writes a comment from the article's comment box; it is posted and heads the list. */
    @Test
    public void commentWrittenFromTheArticleIsPostedAndListed() {
        MainActivity main = signedInArticle(1008, "Phone sales slow down");

        main.getLastFragment().getView().findViewById(R.id.click_to_comment).performClick();
        waitUntil("the comment box", () -> main.getSupportFragmentManager().findFragmentByTag("CommentListDialogFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("CommentListDialogFragment").getView() != null);
        View box = main.getSupportFragmentManager().findFragmentByTag("CommentListDialogFragment").getView();
        ((TextView) box.findViewById(R.id.comment_content)).setText("When does it open?");
        box.findViewById(R.id.post).performClick();
        waitUntil("the posted comment in the list", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName());
            return f != null && f.getView() != null && findText(f.getView(), "When does it open?") != null;
        });
    }

    /** A signed-in reader's long press on the first comment of article 1001's list: its menu. */
    static MainActivity commentMenu() {
        MainActivity main = signedInArticle(1001, "New chip fab opens in the east");
        main.getLastFragment().getView().findViewById(R.id.comment_layout).performClick();
        waitUntil("the comment list", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName());
            return f != null && f.getView() != null && findText(f.getView(), "Who supplies the machines?") != null;
        });
        View item = findText(main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName())
                .getView(), "Who supplies the machines?");
        while (item.getId() != R.id.comment_layout) {
            item = (View) item.getParent();
        }
        item.performLongClick();
        waitUntil("the comment menu", () -> main.getSupportFragmentManager().findFragmentByTag("BtV4CommentDialogFragment") != null);
        return main;
    }

    /** The article's author stars a comment from its menu. */
    @Test
    public void authorStarsACommentFromItsMenu() {
        MainActivity main = commentMenu();
        View menu = main.getSupportFragmentManager().findFragmentByTag("BtV4CommentDialogFragment").getView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.star_comment_layout).getVisibility());
        menu.findViewById(R.id.star_comment).performClick();
        waitUntil("the star", () -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The comment menu, turned while it shows, comes back with its comment. */
    @Test
    public void commentMenuComesBackWhenTheScreenTurns() {
        commentMenu();
        TestBackend.turn(screen);
        waitUntil("the comment menu again", () -> {
            Fragment f = screen.get().getSupportFragmentManager().findFragmentByTag("BtV4CommentDialogFragment");
            return f != null && f.getView() != null && findText(f.getView(), "Who supplies the machines?") != null;
        });
    }

    /** A signed-in reader reports a comment from its long-press menu with the backend's report reasons. */
    @Test
    public void commentIsReportedFromItsMenu() {
        MainActivity main = commentMenu();
        main.getSupportFragmentManager().findFragmentByTag("BtV4CommentDialogFragment").getView().findViewById(R.id.report_comment).performClick();
        waitUntil("the report reasons", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(ReportDialogFromApi.class.getName());
            return f != null && f.getView() != null && findText(f.getView(), "Abuse") != null;
        });
        // the dialog's two buttons show, with their words
        View dialog = main.getSupportFragmentManager().findFragmentByTag(ReportDialogFromApi.class.getName()).getView();
        waitUntil("the buttons laid out", () -> dialog.findViewById(R.id.confirm).getWidth() > 0 && dialog.findViewById(R.id.cancel).getWidth() > 0);
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.confirm)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        waitUntil("the report", () -> StubLogs.of("report").stream().anyMatch(l -> "abuse".equals(l.getAsJsonObject("params").get("report_type").getAsString())
                && "8002".equals(l.getAsJsonObject("params").get("entity_guid").getAsString())));
    }

    /** A signed-in reader replies to a comment from its menu; the reply is posted and shows under it, and once the
     * list is reopened the comment's two replies show folded to one with 展开. */
    @Test
    public void replyFromTheCommentMenuShowsUnderTheComment() {
        MainActivity main = commentMenu();
        main.getSupportFragmentManager().findFragmentByTag("BtV4CommentDialogFragment").getView().findViewById(R.id.reply_comment).performClick();
        AtomicReference<View> box = new AtomicReference<>();
        waitUntil("the reply box", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CreateCommentDialogFragment && f.getView() != null) box.set(f.getView());
            }
            return box.get() != null;
        });
        ((TextView) box.get().findViewById(R.id.comment_content)).setText("Some from Korea too.");
        box.get().findViewById(R.id.post).performClick();
        waitUntil("the reply under the comment", () -> findText(main.getSupportFragmentManager()
                .findFragmentByTag(CommentListDialogFragment.class.getName()).getView(), "Some from Korea too.") != null);
        // reopened, the comment shows its first reply folded over the other, which 展开 loads
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName())).dismiss();
        waitUntil("the list closed", () -> main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName()) == null);
        main.getLastFragment().getView().findViewById(R.id.comment_layout).performClick();
        AtomicReference<View> list = new AtomicReference<>();
        waitUntil("the folded reply", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(CommentListDialogFragment.class.getName());
            list.set(f == null ? null : f.getView());
            return list.get() != null && findText(list.get(), "展开1条回复") != null && findText(list.get(), "Mostly imported, for now.") == null;
        });
        findText(list.get(), "展开1条回复").performClick();
        waitUntil("both replies", () -> findText(list.get(), "Mostly imported, for now.") != null
                && findText(list.get(), "Some from Korea too.") != null && findText(list.get(), "展开1条回复") == null);
    }
}
