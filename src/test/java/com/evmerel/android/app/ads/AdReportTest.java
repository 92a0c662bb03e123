package com.evmerel.android.app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.book.audioservice.BackgroundAudioService;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.widget.FloatAdWidget;
import com.evmerel.android.app.widget.popwindow.AddDataPopWindow;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.Supplier;

import stubserver.StubLogs;

/** The main screen's pop-up ad and the Read tab's feed ad show the backend's ads; a tap opens the ad's page and is reported to the ad callback; the floating ad shows with its close. */
@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            T t = found.get();
            if (t != null) return t;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Test
    public void popUpAdTapIsReported() throws Exception {
        TestBackend.start();
        // the host's part: binding the app's audio service hands over that service's binder
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                Robolectric.buildService(BackgroundAudioService.class).create().get().onBind(new Intent(app, BackgroundAudioService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow pop = await("the pop-up ad", () -> {
            PopupWindow p = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
            return p instanceof AddDataPopWindow && p.isShowing() ? p : null;
        });
        // the floating ad above the tab bar shows the backend's picture with its close, which puts it away
        FloatAdWidget floating = main.getMainFragment().getView().findViewById(R.id.floating_ad_widget);
        await("the floating ad", () -> floating.isShown() && ((ImageView) floating.findViewById(R.id.id_main_img)).getDrawable() != null ? floating : null);
        ImageView close = floating.findViewById(R.id.id_cancel);
        assertTrue(close.getDrawable() != null && close.getWidth() > 0);
        close.performClick();
        assertFalse(floating.isShown());

        pop.getContentView().findViewById(R.id.id_main_img).performClick();
        JsonObject report = await("the ad report", () -> StubLogs.of("ad_click").stream()
                .filter(l -> "9002".equals(l.getAsJsonObject("params").get("guid").getAsString())).findFirst().orElse(null));
        assertFalse(report.getAsJsonObject("params").has("type"));
        assertFalse(pop.isShowing());
        await("the ad's page", () -> main.getLastFragment() instanceof WebViewFragmentNew ? main.getLastFragment() : null);

        // the feed ad among the Read tab's rows opens and is reported the same way
        View row = await("the feed ad", () -> TestBackend.findText(main.getMainFragment().getView(), "Try the chart course"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        await("the feed ad report", () -> StubLogs.of("ad_click").stream()
                .filter(l -> "9003".equals(l.getAsJsonObject("params").get("guid").getAsString())).findFirst().orElse(null));
    }
}
