package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.glance.list.GlanceListFragment;
import com.evmerel.android.app.live.polyv.PLVStartActivity;
import com.evmerel.android.livedatabridge.LiveDataManager;
import com.solrito.router.Router;

import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Deep links, website links, in-app routes and the generic fragment host. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    /** A deep link that arrives before the main screen is ready opens the article once MainFragment is up. */
    @Test
    public void deepLinkOpensTheArticleThroughPageRouter() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("androidopen://android?guid=1001&type=post"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        StubBackend.waitUntil("the article page", () -> main.getLastFragment() instanceof ArticleContentFragment);
    }

    /** A link to a deleted post says so on the article page. */
    @Test
    public void linkToADeletedPostSaysItIsDeleted() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("androidopen://android?guid=9999&type=post"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        StubBackend.waitUntil("the deleted notice", () -> main.getLastFragment() instanceof ArticleContentFragment
                && StubBackend.findText(main.getLastFragment().getView(), "该内容已删除") != null);
        assertEquals(View.GONE, main.getLastFragment().getView().findViewById(R.id.pro_buy_layout).getVisibility());
    }

    /**
     * Website links map to native pages; other hosts are left to the web view. A fresh
     * install runs in the debug environment (UserSettings' default), whose website is the demo host.
     */
    @Test
    public void websiteLinksResolveToNativePages() {
        // other test classes of this JVM may have switched the environment
        com.evmerel.android.app.util.UserSettings.getInstance().setEnvironment(com.evmerel.android.app.util.UserSettings.debugKey);
        assertTrue(app.router.UrlRouter.resolveUrl("https://demowww.altportal.example/1001.html") instanceof ArticleContentFragment);
        assertEquals(null, app.router.UrlRouter.resolveUrl("https://elsewhere.example/1001.html"));
    }

    /** The generic host opens a link that is no website page in the in-app web view. */
    @Test
    public void genericHostShowsOtherLinksInTheWebView() {
        Intent other = new Intent().putExtra("data", "web").putExtra("param", "http://127.0.0.1:8089/ad/9001");
        NewActivity page = Robolectric.buildActivity(NewActivity.class, other).setup().get();
        assertTrue(page.getMainFragment() instanceof WebViewFragmentNew);
    }

    /** A link to another app in the web view opens that app once. */
    @Test
    public void appLinkInTheWebViewOpensTheAppOnce() throws Exception {
        Intent other = new Intent().putExtra("data", "web").putExtra("param", "http://127.0.0.1:8089/ad/9001");
        NewActivity page = Robolectric.buildActivity(NewActivity.class, other).setup().get();
        Uri link = Uri.parse("othershop://item/7");
        ComponentName shop = new ComponentName("com.othershop", "com.othershop.ItemActivity");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("othershop");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(shop);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(shop, links);
        shadowOf(page.getApplication()).clearNextStartedActivities();

        WebView web = page.getMainFragment().getView().findViewById(R.id.webview);
        WebResourceRequest tap = new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap));
        assertEquals(link, shadowOf(page.getApplication()).getNextStartedActivity().getData());
        assertNull(shadowOf(page.getApplication()).getNextStartedActivity());
    }

    /** A navigation link opens the hotspot list alone, with no web view over it. */
    @Test
    public void navigationLinkOpensTheHotspotList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        app.router.UrlRouter.openUrl(main, "tmt://pages.tmt/navigation?type=hotspot_list");
        assertTrue(main.getLastFragment() instanceof GlanceListFragment);
    }

    /** A link to the home tab from the generic host closes that host instead of hanging the app. */
    @Test
    public void homeTabLinkClosesTheGenericHost() {
        Intent other = new Intent().putExtra("data", "web").putExtra("param", "http://127.0.0.1:8089/ad/9001");
        NewActivity page = Robolectric.buildActivity(NewActivity.class, other).setup().get();
        app.router.UrlRouter.openUrl(page, "tmt://pages.tmt/navigation?type=app_homepage");
        assertTrue(page.isFinishing());
    }

    /** The routes MainActivity registers open their pages. */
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

        // the official live route opens the live watched last through the app's own deep link
        LiveDataManager.getInstance().liveMessage.setValue("5001");
        Router.getInstance().openByRoute("fragment://live/official");
        Intent live = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("5001", live.getData().getQueryParameter("guid"));
        assertEquals("live_stream", live.getData().getQueryParameter("type"));
    }
}
