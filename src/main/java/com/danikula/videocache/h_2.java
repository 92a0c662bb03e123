package com.danikula.videocache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-url state: counts active clients and shares one e_2 among them.
 */
final class h_2 {

    private final String url;
    private final c_2 config;
    /**
     * Copy-on-write lets handleMessage iterate while listeners are added or removed from other
     * threads.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private final CacheListener mainThreadListener;
    private final AtomicInteger clientCount = new AtomicInteger(0);


    private volatile e_2 proxyCache;

    public h_2(String url, c_2 config) {
        this.url = l_2.d(url);
        this.config = l_2.d(config);
        // Shares the listeners list, so later e and h calls change who is notified.
        this.mainThreadListener = new MainThreadListenerHandler(url, listeners);
    }

    // Releases the proxy cache once no client uses it any more.
    private synchronized void releaseIfIdle() {
        // The last client leaving calls m on the shared instance and drops it. The next request
        // builds a new one through ensureProxyCache.
        boolean idle = clientCount.decrementAndGet() <= 0;
        if (idle) {
            proxyCache.m();
            proxyCache = null;
        }
    }

    private e_2 createProxyCache() throws ProxyCacheException {
        i_2 source = new i_2(url, config.d, config.e, config.f, config.g);
        com.danikula.videocache.file.a_2 cache = new com.danikula.videocache.file.a_2(config.a(url), config.c);
        e_2 newProxyCache = new e_2(source, cache);
        newProxyCache.t(mainThreadListener);
        return newProxyCache;
    }

    private synchronized void ensureProxyCache() throws ProxyCacheException {
        // Synchronized so concurrent first requests share one instance, and the client is counted
        // under the same lock as releaseIfIdle, so a finishing client can't drop the instance first.
        proxyCache = proxyCache == null ? createProxyCache() : proxyCache;
        clientCount.incrementAndGet();
    }

    public int b() {
        return clientCount.get();
    }

    public void d(d_2 request, Socket socket) throws ProxyCacheException, IOException {
        ensureProxyCache();
        try {
            // The finally block always decrements, even if s throws.
            proxyCache.s(request, socket);
        } finally {
            releaseIfIdle();
        }
    }

    public void e(CacheListener cacheListener) {
        listeners.add(cacheListener);
    }

    /**
     * Drops all listeners, detaches mainThreadListener from the instance and resets the client count to 0.
     */
    public void f() {
        listeners.clear();
        if (proxyCache != null) {
            proxyCache.t(null);
            proxyCache.m();
            proxyCache = null;
        }
        clientCount.set(0);
    }

    public void h(CacheListener cacheListener) {
        listeners.remove(cacheListener);
    }

    // Delivers cache progress to the registered listeners on the main thread.
    private static final class MainThreadListenerHandler extends Handler implements CacheListener {

        private final String url;
        private final List<CacheListener> listeners;

        public MainThreadListenerHandler(String url, List<CacheListener> listeners) {
            // Bound to the main looper, so listeners always run on the main thread.
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            // The url argument is ignored; handleMessage reports the url given at construction.
            Message message = obtainMessage();
            message.arg1 = percentsAvailable;
            message.obj = cacheFile;
            sendMessage(message);
        }


        @Override
        public void handleMessage(Message msg) {
            for (CacheListener cacheListener : listeners) {
                cacheListener.onCacheAvailable((File) msg.obj, url, msg.arg1);
            }
        }
    }

}
