package com.evmerel.android.app.network;

import okhttp3.OkHttpClient;

/**
 * The shared OkHttp client of the app's services: OkHttpClientProviderTwo's base client (common
 * headers, sign ticket, login token), without request encryption.
 */
public class OkHttpClientProvider {

    public static OkHttpClient get() {
        return OkHttpClientProviderTwo.base();
    }
}
