/*
 * Lazily builds and caches two Retrofit instances that share one OkHttp setup: one with a base URL
 * ending in the v1 path and one ending in the v2 path. Each getter first reads its volatile field
 * without locking. It then rechecks the field under a shared lock before calling createRetrofit,
 * so concurrent first calls build only one instance. reset clears both fields under the same lock,
 * so the next getter call rebuilds from whatever configuration is current then.
 */
package com.syvonix.lib.applet.network

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.addHttpLoggingInterceptor
import com.syvonix.lib.applet.modules.ext.applySslSocketCompat
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.retrofit2.Retrofit
import com.syvonix.lib.applet.externallib.retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * API 客户端 提供者
 */
object ApiClientProvider {

    @Volatile
    private var retrofitV1: Retrofit? = null

    @Volatile
    private var retrofitV2: Retrofit? = null

    private val lock = Any()

    /**
     * Takes the config from FinAppEnv inside the applet process and from FinAppClient otherwise;
     * either source may give null, and callers treat null as having no settings.
     */
    private fun getAppConfig(): FinAppConfig? {
        return if (FinAppEnv.isAppletProcess()) FinAppEnv.finAppConfig
        else FinAppClient.finAppConfig
    }

    /**
     * 重置 ApiClient
     */
    fun reset() {
        synchronized(lock) {
            retrofitV1 = null
            retrofitV2 = null
        }
    }

    /**
     * 获取 v1 的 retrofit
     */
    private fun getRetrofitV1(): Retrofit {
        // Fast path: a cached instance is returned without taking the lock, and @Volatile makes an
        // instance written by another thread visible here.
        retrofitV1?.let { return it }

        synchronized(lock) {
            if (retrofitV1 == null) {
                retrofitV1 = createRetrofit(false)
            }
            return retrofitV1!!
        }
    }

    /**
     * 获取 v2 的 retrofit
     */
    private fun getRetrofitV2(): Retrofit {
        retrofitV2?.let { return it }

        synchronized(lock) {
            if (retrofitV2 == null) {
                retrofitV2 = createRetrofit(true)
            }
            return retrofitV2!!
        }
    }

    /**
     * 创建 retrofit
     */
    private fun createRetrofit(isV2: Boolean): Retrofit {
        val okHttpBuilder =
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(StoreConfigInterceptor())
                .addInterceptor(GzipRequestInterceptor())

        // Logging is turned on only when a config exists and its isDebugMode is true; a null
        // config means no logging.
        val okHttpClient = okHttpBuilder
            .addHttpLoggingInterceptor(getAppConfig()?.isDebugMode == true)
            .applySslSocketCompat()
            .build()

        // Only the first store config's apiServer is used, with the orDefault argument as the
        // fallback; apiServer S with isV2 true gives S + "/api/v2/mop/".
        val baseUrl =
            getAppConfig()?.finStoreConfigs?.firstOrNull()?.apiServer.orDefault("https://") +
                if (isV2) "/api/v2/mop/" else "/api/v1/mop/"
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
