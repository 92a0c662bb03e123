package com.evmerel.android.app.activities;

import static org.junit.Assert.fail;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import com.evmerel.android.app.TestBackend;

import stubserver.StubServer;

/**
 * Test support for the start-chain tests: the stub backend on the port that the build's app.host
 * setting names (127.0.0.1:8089), and waiting for work that the app's network threads hand to the
 * main looper.
 */
final class StubBackend {
    static final int PORT = 8089;

    private StubBackend() {
    }

    private static boolean ownData;

    /** The one server of this JVM (TestBackend's), started if nothing serves yet. */
    static void start() throws IOException {
        TestBackend.start();
    }

    static void start(Path dataDir) throws IOException {
        StubServer.start(PORT, dataDir);
        ownData = true;
    }

    /** Leaves the server running for the next test class, back on the seed data if it served other data. */
    static void stop() {
        if (ownData) {
            try {
                StubServer.start(PORT);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ownData = false;
        }
    }

    /** Runs the main looper's due tasks until the condition holds (10 s at most). */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The first view under root of the given type, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under root that shows exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
