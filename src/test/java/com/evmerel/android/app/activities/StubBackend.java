package com.evmerel.android.app.activities;

import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import com.evmerel.android.app.TestBackend;

import stubserver.StubServer;

/**
 * Test support for the start-chain tests: the stub backend on the port that the build's app.host
 * setting names (127.0.0.1:8089); waitUntil, find and findText are TestBackend's.
 */
final class StubBackend {
    static final int PORT = java.net.URI.create(System.getProperty("app.host", "http://127.0.0.1:8089/")).getPort();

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

    /** A copy of the seed data in a new folder, for a case that serves it changed through start(dataDir). */
    static Path copyOfSeedData() throws IOException {
        Path dir = Files.createTempDirectory("stubdata");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/data"), "*.json")) {
            for (Path f : files) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        return dir;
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

    static void waitUntil(String what, BooleanSupplier condition) {
        TestBackend.waitUntil(what, condition);
    }

    static <T extends View> T find(View root, Class<T> type) {
        return TestBackend.find(root, type);
    }

    static TextView findText(View root, String text) {
        return TestBackend.findText(root, text);
    }
}
