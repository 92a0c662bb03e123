package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.live.polyv.PLVStartActivity;
import com.solrito.router.Router;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Deep links, website links, in-app routes and the generic fragment host (jobs 70 and 71). */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        StubBackend.stop();
    }

    /** Job 70: a deep link that arrives before the main screen is ready opens the article once MainFragment is up. */
    @Test
    public void deepLinkOpensTheArticleThroughPageRouter() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("androidopen://android?guid=1001&type=post"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals("post", main.getPushType());
        StubBackend.waitUntil("the article page", () -> main.getLastFragment() instanceof ArticleContentFragment);
    }

    /** Job 70: website links map to native pages; other hosts are left to the web view. */
    @Test
    public void websiteLinksResolveToNativePages() {
        assertTrue(app.router.UrlRouter.resolveUrl("https://www.newsportal.example/1001.html") instanceof ArticleContentFragment);
        assertEquals(null, app.router.UrlRouter.resolveUrl("https://elsewhere.example/1001.html"));
    }

    /** Job 71: the generic host opens a website link as its native page and any other link in the in-app web view. */
    @Test
    public void genericHostShowsNativePageOrWebView() {
        Intent web = new Intent().putExtra("data", "web").putExtra("param", "https://www.newsportal.example/1001.html");
        NewActivity host = Robolectric.buildActivity(NewActivity.class, web).setup().get();
        assertTrue(host.getMainFragment() instanceof ArticleContentFragment);

        Intent other = new Intent().putExtra("data", "web").putExtra("param", "http://127.0.0.1:8089/ad/9001");
        NewActivity page = Robolectric.buildActivity(NewActivity.class, other).setup().get();
        assertTrue(page.getMainFragment() instanceof WebViewFragmentNew);
    }

    /** Job 71: the routes MainActivity registers open their pages. */
    @Test
    public void registeredRouteOpensTheAuthorPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        Router.getInstance().openByRoute("fragment://author?id=12");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PLVStartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("author", started.getSerializableExtra("data"));
        assertEquals("12", started.getStringExtra("param"));
    }
}
