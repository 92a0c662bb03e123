/*
 * Signs in through the login screen, then checks that the like, bookmark and follow calls of
 * UsuallyServiceUtil each return a count one higher than the count passed in, against a backend
 * started once for the class. Each callback writes its count into an AtomicLong, or -2 when the
 * call is not ok, and the test waits until all three are answered before it asserts. A second test
 * opens article 1002 from the main screen and taps its like button. It then asks the backend for
 * that article until the article reads as voted by the current user.
 */
package com.evmerel.android.app.util;

import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.ArticleService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Like, bookmark and follow, each counted once the backend takes it. */
@RunWith(RobolectricTestRunner.class)
public class LikeFollowJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so both tests send their requests to the same
        // started backend.
        TestBackend.start();
    }

    private static void logIn() {
        Intent intent = new Intent().putExtra("isLoginAccount", true).putExtra("isCheckAgreement", true);
        // setup() takes the activity through create, start and resume, so the form's views exist
        // before the test fills them in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View root = login.getWindow().getDecorView();
        ((TextView) root.findViewById(R.id.sign_area_code_tv)).setText("+86");
        ((TextView) root.findViewById(R.id.username)).setText("13800000001");
        ((TextView) root.findViewById(R.id.password)).setText("pass1234");
        root.findViewById(R.id.login).performClick();
        // The sign-in answer comes back asynchronously, so this polls the stored login state; any
        // call made before it flips would go out signed out.
        waitUntil("the sign-in", () -> AppPreferences.getInstance().isLoggedIn());
    }

    @Test
    public void likeBookmarkAndFollowCountOnceSignedIn() {
        logIn();
        // -1 means no answer yet and -2 means a failed one. Both are below zero, so the wait below
        // ends only when every callback has stored a real count.
        AtomicLong liked = new AtomicLong(-1);
        AtomicLong bookmarked = new AtomicLong(-1);
        AtomicLong followers = new AtomicLong(-1);
        // Worked numbers: the like starts at 4 and should come back as 5, the bookmark goes from 0
        // to 1, and the author's 7 followers should become 8.
        UsuallyServiceUtil.INSTANCE.addLike("1001", 4, (c, ok) -> liked.set(ok ? c : -2));
        UsuallyServiceUtil.INSTANCE.addBookmark("1001", 0, (c, ok) -> bookmarked.set(ok ? c : -2));
        // The author object is parsed from JSON with 7 followers. followUser is expected to update
        // this object too, which is why it is serialized and checked for the following flag at the
        // end.
        User author = JsonUtil.fromJson("{\"user_guid\":\"502\",\"number_of_followers\":7}", User.class);
        UsuallyServiceUtil.INSTANCE.followUser(RuntimeEnvironment.getApplication(), author, (c, ok) -> followers.set(ok ? c : -2));
        waitUntil("the three answers", () -> liked.get() >= 0 && bookmarked.get() >= 0 && followers.get() >= 0);
        assertEquals(5, liked.get());
        assertEquals(1, bookmarked.get());
        assertEquals(8, followers.get());
        assertEquals(true, JsonUtil.toJson(author).contains("\"is_current_user_following\":true"));
    }

    /** The like button of an article that belongs to a topic auction (1002) likes that article. */
    @Test
    public void articleLikeButtonLikesThatArticle() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the main screen", () -> main.getMainFragment() instanceof MainFragment);
        // Pushes the article page onto the main screen. The wait below needs both the fragment and
        // its headline, because the content arrives after the page is shown.
        ArticleContentFragment.newInstance(1002).start(main);
        waitUntil("the article", () -> main.getLastFragment() instanceof ArticleContentFragment
                && TestBackend.findText(main.getLastFragment().getView(), "Battery prices fall for the third month") != null);
        main.getLastFragment().getView().findViewById(R.id.upvote_layout).performClick();
        // Asks the backend through a new ArticleService call instead of reading the button. The
        // test passes only once the backend itself reports article 1002 as voted by the current
        // user.
        waitUntil("the like on 1002", () -> Api.createApi(ArticleService.class).getArticleContent(1002, new HashMap<>())
                .blockingFirst().getResultData().isCurrentUserVoted());
    }
}

