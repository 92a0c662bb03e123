package com.evmerel.android.app.network;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client for outside hosts (the sign-in platforms' APIs): a plain client, without the
 * app's common headers, sign ticket and login token that OkHttpClientProviderTwo adds.
 */
public class OkHttpClientProviderOut {
    private static OkHttpClient client;

    public static synchronized OkHttpClient get() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
