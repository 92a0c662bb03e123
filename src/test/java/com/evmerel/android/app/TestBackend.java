package com.evmerel.android.app;

import java.io.IOException;
import java.net.BindException;

import stubserver.StubServer;

/** Starts the stub backend once on the port that surefire's app.host names (127.0.0.1:8089). */
public final class TestBackend {

    private static boolean started;

    private TestBackend() {
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        try {
            StubServer.start(8089);
        } catch (BindException alreadyRunning) {
            // another Robolectric sandbox of this JVM started it
        }
        started = true;
    }
}
