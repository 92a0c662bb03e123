/*
 * Builds Retrofit services for four base URLs (v1, pro, search, v2) and wraps them in dynamic
 * proxies that move Observable work onto the IO scheduler and deliver results on the main thread.
 * The RX variants also filter each TResult through ResultFunc, or StockOffsetResultListFunc for
 * the second search variant. The cached Retrofit instances live in static fields, each built
 * lazily by its getter from one shared builder. Each getter re-resolves its URL into Constants on
 * every call. The createApi and createApiOut overloads that take a URL skip the cache and build a
 * fresh Retrofit each time.
 */
package com.evmerel.android.app.network;

import androidx.annotation.NonNull;

import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.stock.network.base.StockOffsetResultList;
import com.evmerel.android.app.util.UserSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /**
     * These fields cache one Retrofit per base URL, built lazily by the matching getter and kept
     * for the life of the process. They are public static, so any code can read or replace them.
     */
    public static Retrofit retrofit;
    public static Retrofit proRetrofit;
    public static Retrofit searchRetrofit;
    public static Retrofit v2Retrofit;
    /**
     * This builder is shared by all four cached instances. Each getter sets its own baseUrl on it
     * just before build, and since every getter is synchronized on the class, no other getter can
     * change the base URL between those two steps.
     */
    public static Retrofit.Builder mRetrofitBuilder;

    /**
     * Builds a new Retrofit per call for any base URL, with no caching and no thread scheduling.
     */
    public static <T> T createApi(@NonNull Class<T> service, @NonNull String url) {
        OkHttpClient okHttpClient = OkHttpClientProvider.get();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Uses the cached v1 instance directly, so Observables from it run on whatever schedulers the
     * caller applies.
     */
    public static <T> T createApi(@NonNull Class<T> service) {
        return Api.getInstance().create(service);
    }

    /**
     * Every proxied call creates the v1 service anew and forwards to it. An Observable result is
     * subscribed and unsubscribed on the IO scheduler and delivered on the main thread. A Call
     * result is returned untouched. Any other return type, a null Observable, or a
     * ClassCastException yields null to the caller.
     */
    public static <I> I create(Class<I> cls) {
        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            I i = Api.getInstance().create(cls);
            if (i != null) {
                try {
                    if (method.getReturnType() == Observable.class) {
                        Observable<Object> invoke = (Observable<Object>) method.invoke(i, args);
                        if (invoke != null) {
                            return invoke.subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    } else if (method.getReturnType() == Call.class) {
                        return (Call<Object>) method.invoke(i, args);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            return null;
        });
    }

    /**
     * Same as createApi with a URL, but uses the client from OkHttpClientProviderOut.
     */
    public static <T> T createApiOut(@NonNull Class<T> service, @NonNull String url) {
        OkHttpClient okHttpClient = OkHttpClientProviderOut.get();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * This is the pro-URL counterpart of createRX.
     */
    public static <I> I createProRX(Class<I> cls) {
        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            I i = Api.getProInstance().create(cls);
            if (i != null) {
                try {
                    Observable<TResult<Object>> invoke = (Observable<TResult<Object>>) method.invoke(i, args);
                    if (invoke != null) {
                        return invoke.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new ResultFunc<Object>());
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            return null;
        });
    }

    /**
     * Proxies v1 services whose methods return an Observable of TResult. Beyond IO subscription
     * and main-thread delivery, each result passes through ResultFunc as an RxJava filter, so a
     * TResult it rejects is dropped and the subscriber gets no onNext for it. A method returning
     * something that is not an Observable fails the cast, which is printed and rethrown.
     */
    public static <I> I createRX(Class<I> cls) {
        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            I i = Api.getInstance().create(cls);
            if (i != null) {
                try {
                    Observable<TResult<Object>> invoke = (Observable<TResult<Object>>) method.invoke(i, args);
                    if (invoke != null) {
                        return invoke.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new ResultFunc<Object>());
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            return null;
        });
    }

    public static <T> T createSearchApi(@NonNull Class<T> service) {
        return Api.getSearchInstance().create(service);
    }

    /**
     * This is the search-URL counterpart of createRX.
     */
    public static <I> I createSearchRx(Class<I> cls) {
        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            I i = Api.getSearchInstance().create(cls);
            if (i != null) {
                try {
                    Observable<TResult<Object>> invoke = (Observable<TResult<Object>>) method.invoke(i, args);
                    if (invoke != null) {
                        return invoke.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new ResultFunc<Object>());
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            return null;
        });
    }

    /**
     * Search-URL proxy for endpoints returning StockOffsetResultList, filtered by
     * StockOffsetResultListFunc instead of ResultFunc.
     */
    public static <I> I createSearchRx2(Class<I> cls) {
        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            I i = Api.getSearchInstance().create(cls);
            if (i != null) {
                try {
                    Observable<StockOffsetResultList<Object>> invoke = (Observable<StockOffsetResultList<Object>>) method.invoke(i, args);
                    if (invoke != null) {
                        return invoke.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new StockOffsetResultListFunc<Object>());
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            return null;
        });
    }

    public static <T> T createV2Api(@NonNull Class<T> service) {
        return Api.getV2Instance().create(service);
    }

    /**
     * This is the v2-URL counterpart of createRX.
     */
    public static <I> I createV2RX(Class<I> cls) {
        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            I i = Api.getV2Instance().create(cls);
            if (i != null) {
                try {
                    Observable<TResult<Object>> invoke = (Observable<TResult<Object>>) method.invoke(i, args);
                    if (invoke != null) {
                        return invoke.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new ResultFunc<Object>());
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            return null;
        });
    }

    /**
     * Lazily creates the shared builder with the OkHttp client, the shared Gson converter and the
     * RxJava3 adapter. A client is fetched on every call, but it is applied only when the builder
     * is first created.
     */
    public static synchronized Retrofit.Builder getBaseRetrofit() {
        OkHttpClient okHttpClient = OkHttpClientProvider.get();
        if (mRetrofitBuilder == null) {
            mRetrofitBuilder = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        }
        return mRetrofitBuilder;
    }


    /**
     * The v1 URL is resolved into Constants.BASE_URL and the environment is set on every call, but
     * the Retrofit is built only once. A resolved URL that changes later does not reach the cached
     * instance.
     */
    public static synchronized Retrofit getInstance() {
        final String pro = "release";

        Constants.BASE_URL = Constants.resolve(Constants.API_V1_URL);

        UserSettings.getInstance().setEnvironment(pro);
        if (retrofit == null) {
            Retrofit.Builder builder = getBaseRetrofit();
            retrofit = builder
                    .baseUrl(Constants.BASE_URL)
                    .build();
        }
        return retrofit;
    }

    /**
     * Same pattern as getInstance for the pro URL, which is written to Constants.BASE_PRO_URL.
     */
    public static synchronized Retrofit getProInstance() {
        final String pro = "release";

        Constants.BASE_PRO_URL = Constants.resolve(Constants.PRO_URL);

        UserSettings.getInstance().setEnvironment(pro);
        if (proRetrofit == null) {
            Retrofit.Builder builder = getBaseRetrofit();
            proRetrofit = builder
                    .baseUrl(Constants.BASE_PRO_URL)
                    .build();
        }

        return proRetrofit;
    }

    /**
     * Same pattern for the search URL, which is written to Constants.BASE_SEARCH_URL.
     */
    public static synchronized Retrofit getSearchInstance() {
        final String pro = "release";
        Constants.BASE_SEARCH_URL = Constants.resolve(Constants.SEARCH_URL);

        UserSettings.getInstance().setEnvironment(pro);
        if (searchRetrofit == null) {
            Retrofit.Builder builder = getBaseRetrofit();
            searchRetrofit = builder
                    .baseUrl(Constants.BASE_SEARCH_URL)
                    .build();
        }
        return searchRetrofit;
    }

    /**
     * Same pattern for the v2 URL, which is written to Constants.BASE_URL_2.
     */
    public static synchronized Retrofit getV2Instance() {
        final String pro = "release";
        Constants.BASE_URL_2 = Constants.resolve(Constants.API_V2_URL);

        UserSettings.getInstance().setEnvironment(pro);
        if (v2Retrofit == null) {
            Retrofit.Builder builder = getBaseRetrofit();
            v2Retrofit = builder
                    .baseUrl(Constants.BASE_URL_2)
                    .build();
        }
        return v2Retrofit;
    }
}
