/*
 * Builds service proxies that route every method call to a Retrofit service on one of two lazily
 * created Retrofit instances: the main host or the search host. Both instances come from one
 * shared builder that carries the OkHttp client, Gson conversion and the RxJava 3 call adapter.
 * Observable results are moved to subscribe and unsubscribe on the io scheduler and to deliver on
 * the Android main thread. Call results pass through unchanged.
 */
package com.evmerel.android.app.stock.network.base;

import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.OkHttpClientProvider;
import com.evmerel.android.app.util.AppPreferences;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class StockApi {

    /**
     * Cached instances, filled once by getInstance and getSearchInstance under the class lock.
     */
    public static Retrofit retrofit;
    public static Retrofit searchRetrofit;
    public static Retrofit.Builder mRetrofitBuilder;


    public static <I> I create(final Class<I> serviceClass) {
        return create(serviceClass, false);
    }

    /** The same proxy against the search host. */
    public static <I> I createSearch(final Class<I> serviceClass) {
        return create(serviceClass, true);
    }

    @SuppressWarnings("unchecked")
    private static <I> I create(final Class<I> serviceClass, final boolean search) {
        return (I) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The Retrofit lookup runs here, on each call, so creating the proxy does
                        // not build Retrofit. A fresh service implementation is created for every
                        // invocation.
                        Object api = (search ? getSearchInstance() : getInstance()).create(serviceClass);
                        if (null == api) {
                            return null;
                        }
                        // Only Observable and Call return types are handled. Any other return
                        // type, or an Observable that comes back null, yields null. Only
                        // ClassCastException is caught here; other exceptions from method.invoke
                        // propagate to the caller.
                        try {
                            if (method.getReturnType() == Observable.class) {
                                Observable observable = (Observable) method.invoke(api, args);
                                if (null != observable) {
                                    // Network work runs on the io scheduler and results arrive on
                                    // the main thread.
                                    return observable
                                            .subscribeOn(Schedulers.io())
                                            .unsubscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                            } else if (method.getReturnType() == Call.class) {
                                return method.invoke(api, args);
                            }
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                });
    }

    /**
     * The builder is created once and shared by both instances. OkHttpClientProvider.get() still
     * runs on every call, but only the first client is attached.
     */
    public static synchronized Retrofit.Builder getBaseRetrofit() {
        OkHttpClient customHttpClient = OkHttpClientProvider.get();
        if (mRetrofitBuilder == null) {
            mRetrofitBuilder = new Retrofit.Builder()
                    .client(customHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        }
        return mRetrofitBuilder;
    }

    public static synchronized Retrofit getInstance() {
        // Debug mode is set to false on every call, even when the cached instance is returned. The
        // URL resolved here takes effect only when the instance is first built.
        AppPreferences.getInstance().setDebugMode(false);
        final String baseUrl = Constants.resolve("https://api-dataservice.example");
        if (retrofit == null) {
            retrofit = getBaseRetrofit().baseUrl(baseUrl).build();
        }
        return retrofit;
    }

    public static synchronized Retrofit getSearchInstance() {
        if (searchRetrofit == null) {
            // Setting baseUrl on the shared builder replaces the URL it held, so each build uses
            // the URL set just before it.
            searchRetrofit = getBaseRetrofit().baseUrl(Constants.BASE_SEARCH_URL).build();
        }
        return searchRetrofit;
    }
}
