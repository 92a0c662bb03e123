package com.evmerel.android.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubLogs;

/** Job 76: an ad shown and an ad clicked are reported to the backend's ad callback. */
@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    private static JsonObject awaitReport(String guid) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<JsonObject> logs = StubLogs.of("ad_click");
            for (JsonObject l : logs) {
                if (guid.equals(l.getAsJsonObject("params").get("guid").getAsString())) return l;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no ad report for " + guid);
    }

    @Test
    public void exposureWithoutLinkSendsGuidAsExposureAndClickSendsNoType() throws Exception {
        TestBackend.start();
        // the manifest's version name, which each request sends as a header, in case the built package info lacks it
        android.app.Application app0 = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app0.getPackageManager()).getInternalMutablePackageInfo(app0.getPackageName()).versionName = "1.0.0";
        AdToDetail.syncAdExposure("ad-shown", null);
        AdToDetail.syncAdClick("ad-clicked");
        assertEquals("exposure", awaitReport("ad-shown").getAsJsonObject("params").get("type").getAsString());
        assertTrue(!awaitReport("ad-clicked").getAsJsonObject("params").has("type"));
    }
}
