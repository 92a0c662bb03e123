package com.evmerel.android.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.payment.OrderPayment;
import com.evmerel.android.app.util.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubLogs;

/**
 * An Alipay order (as the pay sheet places it) goes to the backend with its goods; the backend
 * refuses it as unpaid, the user reads why and the loading dialog closes; no order is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Test
    public void orderIsPlacedButStaysUnpaid() throws Exception {
        TestBackend.start();
        // the manifest's version name, which each request sends as a header, in case the built package info lacks it
        android.app.Application app0 = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app0.getPackageManager()).getInternalMutablePackageInfo(app0.getPackageName()).versionName = "1.0.0";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPayment payment = new OrderPayment(activity, "");
        payment.addParams(Collections.singletonMap("goods_guid", "g-9"));
        payment.payByAlipay();
        TestBackend.waitUntil("the unpaid answer", () -> "暂不支持付款，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject params = StubLogs.of("order").get(StubLogs.of("order").size() - 1).getAsJsonObject("params");
        assertEquals("mobile_alipay", params.get("pay_method").getAsString());
        assertEquals("g-9", params.get("goods_guid").getAsString());
        String orderId = AppPreferences.getInstance().getStringForKey("order_id");
        assertFalse(orderId != null && !orderId.isEmpty());
    }
}
