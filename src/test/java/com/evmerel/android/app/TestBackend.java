package com.evmerel.android.app;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;

import stubserver.StubServer;

/**
 * Starts the stub backend on the port that the app.host setting names (8089 in the build) unless it is
 * serving already; it then serves every test class of the JVM.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized void start() throws IOException {
        int port = URI.create(System.getProperty("app.host", "http://127.0.0.1:8089/")).getPort();
        try (Socket serving = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return;
        } catch (IOException down) {
            StubServer.start(port);
        }
    }
}
