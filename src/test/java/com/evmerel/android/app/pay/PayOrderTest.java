package com.evmerel.android.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.util.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import stubserver.StubLogs;

/** Job 68: an Alipay order goes to the backend with its goods; the stand-in answers unpaid, so no order is kept. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Test
    public void orderIsPlacedButStaysUnpaid() throws Exception {
        TestBackend.start();
        // the manifest's version name, which each request sends as a header, in case the built package info lacks it
        android.app.Application app0 = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app0.getPackageManager()).getInternalMutablePackageInfo(app0.getPackageName()).versionName = "1.0.0";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentManager manager = new PaymentManager(activity, "report");
        manager.addParams(Collections.singletonMap("goods_guid", "g-9"));
        manager.payByAlipay();
        List<JsonObject> orders = Collections.emptyList();
        for (int i = 0; i < 100 && orders.isEmpty(); i++) {
            Thread.sleep(50);
            orders = StubLogs.of("order");
        }
        JsonObject params = orders.get(orders.size() - 1).getAsJsonObject("params");
        assertEquals("mobile_alipay", params.get("pay_method").getAsString());
        assertEquals("g-9", params.get("goods_guid").getAsString());
        ShadowLooper.idleMainLooper();
        String orderId = AppPreferences.getInstance().getStringForKey("order_id");
        assertFalse(orderId != null && !orderId.isEmpty());
    }
}
