package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Website links and the generic fragment host (jobs 70 and 71). */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    /**
     * Job 70: website links map to native pages; other hosts are left to the web view. A fresh
     * install runs in the debug environment (UserSettings' default), whose website is the demo host.
     */
    @Test
    public void websiteLinksResolveToNativePages() {
        // other test classes of this JVM may have switched the environment
        com.evmerel.android.app.util.UserSettings.getInstance().setEnvironment(com.evmerel.android.app.util.UserSettings.debugKey);
        assertTrue(app.router.UrlRouter.resolveUrl("https://demowww.altportal.example/1001.html") instanceof ArticleContentFragment);
        assertEquals(null, app.router.UrlRouter.resolveUrl("https://elsewhere.example/1001.html"));
    }

    /** Job 71: the generic host opens a link that is no website page in the in-app web view. */
    @Test
    public void genericHostShowsOtherLinksInTheWebView() {
        Intent other = new Intent().putExtra("data", "web").putExtra("param", "http://127.0.0.1:8089/ad/9001");
        NewActivity page = Robolectric.buildActivity(NewActivity.class, other).setup().get();
        assertTrue(page.getMainFragment() instanceof WebViewFragmentNew);
    }
}
