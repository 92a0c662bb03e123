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

    private final String b;
    private final c_2 e;
    /**
     * Copy-on-write lets handleMessage iterate while listeners are added or removed from other
     * threads.
     */
    private final List<CacheListener> c = new CopyOnWriteArrayList<>();
    private final CacheListener d;
    private final AtomicInteger a = new AtomicInteger(0);


    private volatile e_2 f;

    public h_2(String url, c_2 config) {
        this.b = l_2.d(url);
        this.e = l_2.d(config);
        // Shares list c, so later e and h calls change who is notified.
        this.d = new a_2(url, c);
    }

    // Releases the proxy cache once no client uses it any more.
    private synchronized void a() {
        // The last client leaving calls m on the shared instance and drops it. The next request
        // builds a new one through g.
        boolean idle = a.decrementAndGet() <= 0;
        if (idle) {
            f.m();
            f = null;
        }
    }

    private e_2 c() throws ProxyCacheException {
        i_2 source = new i_2(b, e.d, e.e, e.f, e.g);
        com.danikula.videocache.file.a_2 cache = new com.danikula.videocache.file.a_2(e.a(b), e.c);
        e_2 newProxyCache = new e_2(source, cache);
        newProxyCache.t(d);
        return newProxyCache;
    }

    private synchronized void g() throws ProxyCacheException {
        // Synchronized so concurrent first requests share one instance.
        f = f == null ? c() : f;
    }

    public int b() {
        return a.get();
    }

    public void d(d_2 request, Socket socket) throws ProxyCacheException, IOException {
        g();
        try {
            // The finally block always decrements, even if s throws.
            a.incrementAndGet();
            f.s(request, socket);
        } finally {
            a();
        }
    }

    public void e(CacheListener cacheListener) {
        c.add(cacheListener);
    }

    /**
     * Drops all listeners, detaches d from the instance and resets the client count to 0.
     */
    public void f() {
        c.clear();
        if (f != null) {
            f.t(null);
            f.m();
            f = null;
        }
        a.set(0);
    }

    public void h(CacheListener cacheListener) {
        c.remove(cacheListener);
    }

    // Delivers cache progress to the registered listeners on the main thread.
    private static final class a_2 extends Handler implements CacheListener {

        private final String a;
        private final List<CacheListener> b;

        public a_2(String url, List<CacheListener> listeners) {
            // Bound to the main looper, so listeners always run on the main thread.
            super(Looper.getMainLooper());
            this.a = url;
            this.b = listeners;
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
            for (CacheListener cacheListener : b) {
                cacheListener.onCacheAvailable((File) msg.obj, a, msg.arg1);
            }
        }
    }

}
