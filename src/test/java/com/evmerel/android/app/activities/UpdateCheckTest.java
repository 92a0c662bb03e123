/*
 * Runs the app's update flow against a stub server whose config advertises a newer version. The
 * class setup edits a copy of the seed data and serves it, and the class teardown puts the server
 * back on the seed data, so these tests depend on that order. One test follows the prompt, the
 * download service and the install screen; the other starts the download service directly with a
 * broken link.
 */
package com.evmerel.android.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.mine.UpdateFragment;
import com.evmerel.android.app.widget.service.DownAPKService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check on the main screen, the update prompt and the APK download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final String HOST = System.getProperty("app.host", "http://127.0.0.1:8089/");

    /** The seed data, with a newer version that asks to pop up, whose package is one of the server's files. */
    @BeforeClass
    public static void startBackendWithANewVersion() throws Exception {
        Path dir = StubBackend.copyOfSeedData();
        Path config = dir.resolve("config.json");
        JsonArray entries = JsonParser.parseString(new String(Files.readAllBytes(config), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : entries) {
            // Only the entry whose key is new_version is changed; every other config entry is
            // written back as it was.
            if ("new_version".equals(e.getAsJsonObject().get("key").getAsString())) {
                JsonObject v = e.getAsJsonObject().getAsJsonObject("value");
                // The version is set to 99.0.0 so the app sees it as newer, and is_pop_ups is set
                // to true so the prompt appears.
                v.addProperty("version", "99.0.0");
                v.addProperty("is_pop_ups", true);
                v.addProperty("is_forced_update", false);
                // The test expects the app to replace {base} with HOST, so the package it
                // downloads is the server's img/app.png file.
                v.addProperty("source_link", "{base}img/app.png");
            }
        }
        Files.write(config, entries.toString().getBytes(StandardCharsets.UTF_8));
        // This must run after the write, so the server starts on the changed config.
        StubBackend.start(dir);
    }

    @AfterClass
    public static void stopBackend() {
        // The server was started on its own data, so this restarts it on the seed data for the
        // next test class.
        StubBackend.stop();
    }

    @Test
    public void newerVersionIsPromptedDownloadedAndInstalled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitUntil("the update prompt",
                () -> main.getSupportFragmentManager().findFragmentByTag(UpdateFragment.class.getName()) != null);
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(UpdateFragment.class.getName());
        prompt.getView().findViewById(R.id.update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // A confirmation may or may not appear; it is accepted only if it is showing.
        if (confirm != null && confirm.isShowing()) {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        Intent download = shadowOf(main.getApplication()).getNextStartedService();
        assertNotNull(download);
        assertEquals(DownAPKService.class.getName(), download.getComponent().getClassName());
        assertEquals(HOST + "img/app.png", download.getStringExtra("apk_url"));

        // Robolectric does not run a started service by itself, so the test creates it and
        // delivers the intent with start id 1.
        Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);
        StubBackend.waitUntil("the install screen", () -> {
            Intent install = shadowOf(main.getApplication()).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
    }

    /** A broken download link ends in the download failure message; nothing is installed. */
    @Test
    public void brokenDownloadLinkFailsWithoutInstalling() {
        Intent download = new Intent().putExtra("apk_url", HOST + "no/such/app.apk").putExtra("apk_name", "app.apk");
        Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);
        StubBackend.waitUntil("the failure message", () -> "下载失败，网络连接超时".equals(ShadowToast.getTextOfLatestToast()));
        // When the download fails, no activity, and so no install screen, may be started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
