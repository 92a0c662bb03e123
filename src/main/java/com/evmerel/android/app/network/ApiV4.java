/*
 * Builds Retrofit service objects for the v4 API, each using the client from OkHttpClientProvider,
 * the shared Gson converter and the RxJava 3 call adapter. createApi with a URL builds a fresh
 * Retrofit on each call. getInstance lazily builds one static Retrofit from the builder cached by
 * getBaseRetrofit and points it at the resolved release base URL. createRX puts a dynamic proxy in
 * front of that shared instance. Through the proxy, each API call comes back as an Observable that
 * subscribes on the io scheduler, delivers on the Android main thread and passes through a
 * ResultFunc filter. The two synchronized getters share the static fields.
 */
package com.evmerel.android.app.network;

import androidx.annotation.NonNull;

import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.util.UserSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiV4 {
    static final String RELEASE_API_V4 = "https://api.media-app.example/v4/";
    static final String PRE_API_V4 = "https://preapi.media-app.example/v4/";
    static final String DEBUG_API_V4 = "http://demoapi.media-demo.example/v4/";
    /**
     * Built once by getInstance and then reused by createApi(Class) and createRX through it.
     */
    public static Retrofit retrofit;
    /**
     * Created lazily by getBaseRetrofit; it holds the OkHttp client, converter and call adapter,
     * and gets its base URL only when getInstance builds from it.
     */
    public static Retrofit.Builder mRetrofitBuilder;

    /**
     * Builds a new Retrofit on every call instead of using the shared instance, so the returned
     * service is bound to the given url; Retrofit rejects a base URL whose path does not end in a
     * slash.
     */
    public static <T> T createApi(@NonNull Class<T> service, @NonNull String url) {
        final OkHttpClient client = OkHttpClientProvider.get();
        final Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(url)
                        .client(client)
                        .addConverterFactory(
                                GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                        .addCallAdapterFactory(
                                RxJava3CallAdapterFactory.create())
                        .build();
        return retrofit.create(service);
    }

    /**
     * Goes through getInstance, so the service is bound to the resolved release base URL.
     */
    public static <T> T createApi(@NonNull Class<T> service) {
        return getInstance().create(service);
    }

    /**
     * Each proxied call resolves the API through getInstance() and wraps the result with the
     * threading and the ResultFunc filter. It returns null when the Retrofit object is null, when
     * the method returns null. It throws a ClassCastException when its result is not an
     * Observable.
     */
    public static <I> I createRX(final Class<I> service) {
        // The handler runs on every call of a service method and creates the Retrofit service anew
        // from getInstance each time.
        Object object =
                Proxy.newProxyInstance(
                        service.getClassLoader(),
                        new Class[] {service},
                        (proxy, method, args) -> {
                            // 从retrofit中获取请求的api
                            Object o = getInstance().create(service);
                            // 首先判断对象非空
                            if (o != null) {
                                try {
                                    // A ClassCastException here is printed and rethrown to the
                                    // caller.
                                    Observable observable = (Observable) method.invoke(o, args);
                                    // 判断对象又非空
                                    if (observable != null) {
                                        // 线程切换，然后在过滤数据
                                        return observable
                                                .subscribeOn(Schedulers.io())
                                                .unsubscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .filter(new ResultFunc<>());
                                    }
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                            }
                            return null;
                        });
        return (I) object;
    }

    /**
     * Creates the builder only on the first call, and a client fetched on later calls is
     * discarded; synchronized so two threads cannot each create a builder.
     */
    public static synchronized Retrofit.Builder getBaseRetrofit() {
        final OkHttpClient client = OkHttpClientProvider.get();
        if (mRetrofitBuilder == null) {
            mRetrofitBuilder =
                    new Retrofit.Builder()
                            .client(client)
                            .addConverterFactory(
                                    GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                            .addCallAdapterFactory(
                                    RxJava3CallAdapterFactory
                                            .create());
        }
        return mRetrofitBuilder;
    }

    public static synchronized Retrofit getInstance() {
        // Runs on every call, even once retrofit exists: it resets BASE_URL_2 and stores
        // "environment" as "release" in the user settings each time, though the URL only takes
        // effect when retrofit is first built.
        Constants.BASE_URL_2 = Constants.resolve(RELEASE_API_V4);
        UserSettings.getInstance().putStringByKey("environment", "release");

        if (retrofit == null) {
            // Sets the base URL on the shared builder returned by getBaseRetrofit before building,
            // so that builder keeps this URL afterwards.
            retrofit = getBaseRetrofit().baseUrl(Constants.BASE_URL_2).build();
        }
        return retrofit;
    }

}
