/*
 * Drives the push intent service directly under Robolectric against the test backend. A
 * transmitted JSON payload must post a notification whose tap intent targets MainActivity and
 * carries the post guid. A reported client id must then appear in the stub server's push_cid log.
 * Notification permission is granted before the service is built, and the upload is polled because
 * it finishes off the test thread.
 */
package com.evmerel.android.app.push;

import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

import stubserver.StubLogs;

/** A push payload becomes a notification that opens the pushed article through MainActivity's "oppopush"; the client id is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    @Test
    public void payloadBecomesNotificationThatOpensTheArticleAndCidIsUploaded() throws Exception {
        TestBackend.start();
        // the manifest's version name, which each request sends as a header, in case the built package info lacks it
        android.app.Application app0 = org.robolectric.RuntimeEnvironment.getApplication();
        // Both lookups return the same application instance, so the version name set here applies
        // to the app used below.
        org.robolectric.Shadows.shadowOf(app0.getPackageManager()).getInternalMutablePackageInfo(app0.getPackageName()).versionName = "1.0.0";
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TMTIntentService service = Robolectric.buildService(TMTIntentService.class).create().get();

        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload("{\"title\":\"快讯\",\"content\":\"正文\",\"push_type\":\"post\",\"post_guid\":\"1001\"}"
                .getBytes(StandardCharsets.UTF_8));
        // The service is called directly with the application as context, skipping the push SDK's
        // delivery; the payload's post_guid 1001 is what the intent extra must carry.
        service.onReceiveMessageData(app, msg);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Takes the first posted notification; the list must be non-empty or this fails.
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        // The shadow exposes the intent wrapped in the notification's PendingIntent, which is then
        // used to launch MainActivity.
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("android.intent.action.oppopush", open.getAction());
        assertEquals("1001", open.getStringExtra("post_guid"));
        // tapping it opens the pushed article from the main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        waitUntil("the pushed article", () -> main.getLastFragment() instanceof ArticleContentFragment);

        service.onReceiveClientId(app, "cid-7");
        boolean uploaded = false;
        // Polls up to 100 times with 50 ms pauses, about five seconds in all; any log entry whose
        // params.cid equals cid-7 ends the loop.
        for (int i = 0; i < 100 && !uploaded; i++) {
            for (JsonObject l : StubLogs.of("push_cid")) {
                uploaded |= "cid-7".equals(l.getAsJsonObject("params").get("cid").getAsString());
            }
            if (!uploaded) Thread.sleep(50);
        }
        assertTrue(uploaded);
    }
}
