package com.evmerel.android.app.util;

import static org.junit.Assert.assertEquals;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubLogs;

/** With the main screen up, an app thread's crash is caught by the app's crash handler and its report uploaded to the backend's error log. */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {

    @Test
    public void crashOnAnAppThreadIsReported() throws Exception {
        TestBackend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("stock list parse failed");
        });
        // the handler BaseApplication installs for every thread (the tests' application keeps the host's instead)
        worker.setUncaughtExceptionHandler(CrashHandler.getInstance());
        worker.setDaemon(true);
        worker.start();
        JsonObject report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(100);
            report = StubLogs.of("error_log").stream().filter(l -> "stock list parse failed".equals(
                    l.getAsJsonObject("params").get("error_message").getAsString())).findFirst().orElse(null);
        }
        JsonObject params = report.getAsJsonObject("params");
        assertEquals("java.lang.IllegalStateException", params.get("error_type").getAsString());
        assertEquals("是", params.get("is_crash_protected").getAsString());
    }
}
