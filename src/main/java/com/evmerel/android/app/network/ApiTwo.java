/*
 * Builds Retrofit services whose traffic is tied to a per-proxy AES key. Each proxy factory draws
 * a random digit key once and passes it with the field names to OkHttpClientProviderTwo for the
 * HTTP client. The same key is used to decrypt responses. When result data lists
 * transmission_encrypt_fields, each named field present is decrypted in place and the data is
 * rebuilt into its original class. Unlike Api, nothing is cached: every proxied call builds a new
 * Retrofit from one shared builder whose client is swapped each time.
 */
package com.evmerel.android.app.network;

import androidx.annotation.NonNull;

import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.util.CryptoUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.JsonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiTwo {
    public static Retrofit.Builder mRetrofitBuilder;

    /**
     * Plain variant with no key and no proxy: it builds a fresh Retrofit on the standard client
     * for the given URL.
     */
    public static <T> T createApi(@NonNull Class<T> service, String serverUrl) {
        OkHttpClient okHttpClient = OkHttpClientProvider.get();
        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Unlike createRX, this adds no scheduling and no ResultFunc filter. Any exception while
     * invoking, a failed cast included, is printed and rethrown to the caller.
     */
    public static <I> I createApi(@NonNull Class<I> service, String... encryptFields) {
        // One key serves each call made through this proxy, so the client that receives it and the
        // decryption below use the same value.
        String aesKey = CryptoUtil.randomDigits();
        return (I) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            I i = ApiTwo.getInstance(aesKey, encryptFields).create(service);
            try {
                Observable<TResult> invoke = (Observable<TResult>) method.invoke(i, args);
                if (invoke != null) {
                    // Decryption runs on whichever thread emits the result, because no scheduler
                    // is applied.
                    return invoke.map(result -> {
                        JSONObject resultJson = JsonUtil.toJsonObject(result.getResultData());
                        // For example, data
                        // {"a":"<cipher>","b":1,"transmission_encrypt_fields":["a","c"]} gets a
                        // replaced by its decrypted text. c is skipped because it is absent, b is
                        // untouched, and the list itself stays in the data.
                        if (resultJson.has("transmission_encrypt_fields")) {
                            JSONArray s = resultJson.optJSONArray("transmission_encrypt_fields");
                            for (int k = 0; k < s.length(); k++) {
                                try {
                                    String mKeyString = s.getString(k);
                                    if (resultJson.has(mKeyString)) {
                                        String newResultData = resultJson.getString(mKeyString);
                                        String decryptData = CryptoUtil.decryptAes(newResultData, aesKey);
                                        resultJson.put(mKeyString, decryptData);
                                    }
                                } catch (JSONException e) {
                                    // A JSON failure is wrapped so the Observable ends in an error
                                    // and the subscriber's onError runs.
                                    throw new RuntimeException(e);
                                }
                            }
                            // The edited JSON is turned back into text and parsed by Gson into the
                            // runtime class of the original data, so the result keeps its data
                            // type with the decrypted strings in place.
                            result.setResultData(JsonUtil.getGson().fromJson(resultJson.toString(), result.getResultData().getClass()));
                        }
                        return result;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unwrapping InvocationTargetException lets the caller see the exception the
                // Retrofit method threw, not the reflection wrapper.
                throw e instanceof InvocationTargetException ? e.getCause() : e;
            }
            return null;
        });
    }

    /**
     * Decryption runs on the main thread after observeOn and before ResultFunc, so the filter sees
     * decrypted data. A ClassCastException is printed and rethrown, and other invocation failures
     * reach the caller.
     */
    public static <I> I createRX(Class<I> cls, String... encryptFields) {
        String aesKey = CryptoUtil.randomDigits();

        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            // Each call builds a new Retrofit through getInstance, which holds the ApiTwo class
            // lock while the shared builder is reconfigured.
            I i = ApiTwo.getInstance(aesKey, encryptFields).create(cls);
            if (i != null) {
                try {
                    Observable<TResult<Object>> invoke = (Observable<TResult<Object>>) method.invoke(i, args);
                    if (invoke != null) {
                        return invoke.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(result -> {
                                    JSONObject resultJson = JsonUtil.toJsonObject(result.getResultData());
                                    if (resultJson.has("transmission_encrypt_fields")) {
                                        JSONArray s = resultJson.optJSONArray("transmission_encrypt_fields");
                                        for (int k = 0; k < s.length(); k++) {
                                            try {
                                                String mKeyString = s.getString(k);
                                                if (resultJson.has(mKeyString)) {
                                                    String newResultData = resultJson.getString(mKeyString);
                                                    String decryptData = CryptoUtil.decryptAes(newResultData, aesKey);
                                                    resultJson.put(mKeyString, decryptData);
                                                }
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                        // This is the same rebuild as in createApi. The cast to
                                        // Object only fits the setter of TResult<Object>.
                                        result.setResultData((Object) JsonUtil.getGson().fromJson(resultJson.toString(), result.getResultData().getClass()));
                                    }
                                    return result;
                                })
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
     * V2-URL counterpart of createRX. It takes a plain array rather than varargs, so callers must
     * build the array themselves.
     */
    public static <I> I createV2RX(Class<I> cls, String[] encryptFields) {
        String aesKey = CryptoUtil.randomDigits();

        return (I) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
            // The v2 Retrofit is rebuilt per call with the client made for this proxy's key.
            I i = ApiTwo.getV2Instance(aesKey, encryptFields).create(cls);
            if (i != null) {
                try {
                    Observable<TResult<Object>> invoke = (Observable<TResult<Object>>) method.invoke(i, args);
                    if (invoke != null) {
                        return invoke.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(result -> {
                                    JSONObject resultJson = JsonUtil.toJsonObject(result.getResultData());
                                    if (resultJson.has("transmission_encrypt_fields")) {
                                        JSONArray s = resultJson.optJSONArray("transmission_encrypt_fields");
                                        for (int k = 0; k < s.length(); k++) {
                                            try {
                                                String mKeyString = s.getString(k);
                                                if (resultJson.has(mKeyString)) {
                                                    String newResultData = resultJson.getString(mKeyString);
                                                    String decryptData = CryptoUtil.decryptAes(newResultData, aesKey);
                                                    resultJson.put(mKeyString, decryptData);
                                                }
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                        result.setResultData((Object) JsonUtil.getGson().fromJson(resultJson.toString(), result.getResultData().getClass()));
                                    }
                                    return result;
                                })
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
     * The builder is shared and mutable, and the client is replaced on every call so the next
     * build uses the client for this key. Both public getters are synchronized on ApiTwo.class and
     * hold the lock through baseUrl and build, so one caller's client cannot be swapped in before
     * another's build.
     */
    private static synchronized Retrofit.Builder getBaseRetrofit(String aesKey, String[] encryptFields) {
        OkHttpClient okHttpClient = OkHttpClientProviderTwo.get(aesKey, encryptFields);

        if (mRetrofitBuilder == null) {
            mRetrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        }
        mRetrofitBuilder.client(okHttpClient);
        return mRetrofitBuilder;
    }

    /**
     * Every call resolves the v1 URL into Constants.BASE_URL, sets the environment and returns a
     * newly built Retrofit, with no caching.
     */
    public static synchronized Retrofit getInstance(String aesKey, String[] encryptFields) {
        final String pro = "release";
        Constants.BASE_URL = Constants.resolve(Constants.API_V1_URL);
        UserSettings.getInstance().setEnvironment(pro);
        Retrofit.Builder builder = getBaseRetrofit(aesKey, encryptFields);
        return builder
                .baseUrl(Constants.BASE_URL)
                .build();
    }

    /**
     * This is the v2 counterpart of getInstance, resolving Constants.BASE_URL_2 before building.
     */
    public static synchronized Retrofit getV2Instance(String aesKey, String[] encryptFields) {
        final String pro = "release";
        Constants.BASE_URL_2 = Constants.resolve(Constants.API_V2_URL);
        UserSettings.getInstance().setEnvironment(pro);
        Retrofit.Builder builder = getBaseRetrofit(aesKey, encryptFields);
        return builder
                .baseUrl(Constants.BASE_URL_2)
                .build();
    }
}
