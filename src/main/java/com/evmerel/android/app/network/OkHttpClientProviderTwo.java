/*
 * Builds one shared OkHttp client that stamps each outgoing request with app, device and session
 * headers, and hands out derived clients that also encrypt chosen request fields. The constructor
 * only assigns the static okHttpClient, so get and base create it lazily on first use and reuse it
 * afterwards. get layers a RequestEncryptedInterceptor on top as an application interceptor, so
 * encryption runs before the header interceptor, which is a network interceptor. Encryption only
 * touches requests whose scheme and host match Constants.getServerUrl(): listed fields in POST
 * form or JSON bodies, or in GET/DELETE/PUT query strings, are AES-encrypted with the key, and the
 * key is sent RSA-encrypted in a header.
 */
package com.evmerel.android.app.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppContextHolder;
import com.evmerel.android.app.util.ChannelInfo;
import com.evmerel.android.app.util.CryptoUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.SignUtil;
import com.evmerel.android.app.util.UserSettings;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp
 */
public class OkHttpClientProviderTwo {
    /**
     * Shared base client, written only by the constructor and read by get and base.
     */
    private static OkHttpClient okHttpClient;


    /**
     * Called only for its side effect of replacing the static client; the instance itself is
     * discarded.
     */
    OkHttpClientProviderTwo() {
        // Because this runs as a network interceptor, it runs again for every network attempt, so
        // retries and redirects get a fresh token, timestamp and cookie.
        Interceptor headerInterceptor = chain -> {
            String appVersion = AppCommonUtils.getVersionName();
            // addHeader appends rather than replaces, so a header the caller already set, such as
            // Accept, is sent twice.
            Request.Builder requestBuilder = chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("app_key", "YOUR_APP_KEY")
                    .addHeader("app_secret", "YOUR_APP_SECRET")
                    .addHeader("app_version", appVersion)
                    .addHeader("device", "Android")
                    .addHeader("token", DateUtils.encodedNowTimestamp())
                    .addHeader("channel", ChannelInfo.getInstance().getChannel())
                    .addHeader("vendor", Build.MANUFACTURER)
                    .addHeader("model", Build.MODEL)
                    .addHeader("os_version", Build.VERSION.SDK_INT+"");
            // Local clock shifted by the stored time difference, kept as millisecond digits, e.g.
            // a clock at 1000000 with a difference of -500 gives "999500".
            String enterpriseId = String.valueOf(System.currentTimeMillis() + UserSettings.getInstance().getTimeDifference());
            // Signs the Base64 (no line wrap) of the lowercased "android" + version + timestamp
            // text, then appends a freshly generated id, so the value differs on every request.
            String tmt_ticket = SignUtil.sign(Base64.encodeToString(("android"+appVersion+enterpriseId).toLowerCase().getBytes(),Base64.NO_WRAP))+ AppCommonUtils.generateLongId();
            // Each part is written as its length, a colon and the text, e.g. timestamp
            // "1234567890123" becomes "13:1234567890123", and the two parts are joined by "|"
            // inside quotes.
            requestBuilder.addHeader("Cookie","tmt_ticket=\""+enterpriseId.length()+":"+enterpriseId+"|"+tmt_ticket.length()+":"+tmt_ticket+"\"");
            // The header is skipped only when the key equals the empty string.
            if(!"".equals(UserSettings.getInstance().getUserUniqueKey())){
                requestBuilder.addHeader("user_unique_key",UserSettings.getInstance().getUserUniqueKey());
            }

            if(!"".equals(UserSettings.getInstance().getAccessToken())){
                String accessToken =  UserSettings.getInstance().getAccessToken();
                requestBuilder.addHeader("access_token", accessToken);
            }

            // 隐私弹窗开启
            if(UserSettings.getInstance().isPrivacyPopClicked()){
                // Device identifiers are sent only once the privacy prompt has been clicked.
                requestBuilder.addHeader("identifier", AppContextHolder.getDeviceId());
                requestBuilder.addHeader("device_id", AppContextHolder.getDeviceId());
            }
            // Removed first so that only this User-Agent is sent instead of OkHttp's default.
            requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", "tmtAndroid"+AppCommonUtils.getVersionName());

            return chain.proceed(requestBuilder.build());
        };

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)//超时时间设置
                .addNetworkInterceptor(headerInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }


    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8; a null body gives "",
     * and an IOException gives a fixed text instead of being thrown.
     */
    private static String bodyToString(final RequestBody request) {

        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * RequestBody增加加密
     */
    static class RequestEncryptedInterceptor implements Interceptor {
        /**
         * Plain-text key used for AES on field values and sent RSA-encrypted in a header.
         */
        private String encryptedKey;
        /**
         * Names of the form, JSON or query fields whose values get encrypted; matching is exact
         * and case-sensitive.
         */
        private String[] encryptedFields;
        public RequestEncryptedInterceptor(String _encryptedKey, String[] _encryptedFields) {
            encryptedKey = _encryptedKey;
            encryptedFields = _encryptedFields;
        }

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            String method = request.method().toUpperCase().trim();
            HttpUrl httpUrl = request.url();
            String tmp = httpUrl.scheme() + "://" + httpUrl.host()+"/";
            if(!tmp.equals(Constants.getServerUrl())){
                return chain.proceed(request);
            }
            // 加密base_url定义过的encryptedKey
            if (!TextUtils.isEmpty(encryptedKey)) {
                requestBuilder.addHeader("transmission_encrypt_key", CryptoUtil.encryptRsa(encryptedKey));
            }
            switch (method) {
                case "POST": {
                    RequestBody body = request.body();
                    if (body instanceof FormBody) {
                        // 判断body类型,如果是表单则encodedBody为key1=value1&key2=value2&...格式(url encoded)
                        String encodedBody = bodyToString(body);
                        // The raw form is already URL-encoded, so a "&" or "=" inside a value does
                        // not split it.
                        String[] encodedBodys = encodedBody.split("&");
                        FormBody.Builder formBodyBuilder = new FormBody.Builder();
                        for (String encodedBodyKV : encodedBodys) {
                            String[] kv = encodedBodyKV.split("=");

                            boolean fieldExist = false;
                            for (String encryptedField : encryptedFields) {
                                if (kv[0].equals(encryptedField)) {
                                    fieldExist = true;
                                    // The value is URL-decoded before encryption and added with
                                    // add, which encodes the ciphertext once; the first matching
                                    // name wins.
                                    kv[1] = CryptoUtil.encryptAes(URLDecoder.decode(kv[1]), encryptedKey);
                                    formBodyBuilder.add(kv[0], kv[1]);
                                    break;
                                }
                            }
                            // Untouched fields go back with addEncoded, because their text is
                            // already encoded and add would encode it a second time.
                            if (!fieldExist)
                                formBodyBuilder.addEncoded(kv[0], kv[1]);

                        }
                        return chain.proceed(requestBuilder.post(formBodyBuilder.build()).build());
                    } else {
                        // Any POST body that is not a form is treated as JSON text.
                        RequestBody newBody = processApplicationJsonRequestBody(body, encryptedKey, encryptedFields);
                        return chain.proceed(requestBuilder.method(request.method(), newBody).build());
                    }
                }
                case "GET":
                case "DELETE":
                case "PUT": {
                    // 分析url的查询参数来判断是否存在加密key,没有查询参数则原样请求
                    if (httpUrl.encodedQuery() == null) {
                        // The break leads to the final proceed, which sends the original request,
                        // so the encrypt-key header added above is not sent in this case.
                        break;
                    }
                    // url_encoded类型,判断是否存在加密key
                    String encodedArg = httpUrl.encodedQuery();
                    String[] encodedArgs = encodedArg.split("&");
                    HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                    for (String encodedField : encodedArgs) {
                        String[] kv = encodedField.split("=");
                        boolean fieldExist = false;
                        for (String encryptedField : encryptedFields) {
                            if (kv[0].equals(encryptedField)) {
                                fieldExist = true;
                                break;
                            }
                        }
                        if (fieldExist) {
                            // Unlike the form path, the query value is encrypted still
                            // URL-encoded. setQueryParameter then replaces every value of that
                            // name, so ?a=1&b=2 with fields {"b"} keeps a and swaps b for
                            // ciphertext.
                            String encryptedValue = CryptoUtil.encryptAes(kv[1], encryptedKey);
                            urlBuilder.setQueryParameter(kv[0], encryptedValue);
                        }
                    }
                    return chain.proceed(requestBuilder.url(urlBuilder.build()).build());
                }
            }
            // Methods other than POST, GET, DELETE and PUT pass through unchanged.
            return chain.proceed(request);
        }
    }

    /**
     * 处理 application/json 格式的请求
     */
    private static RequestBody processApplicationJsonRequestBody(RequestBody requestBody, String encryptedKey, String[] encryptedFields) {
        // 获取请求参数并转为json
        String requestParams = bodyToString(requestBody);
        // requestParams为json格式
        try {
            // Only top-level keys are handled; if the body text is not a JSON object, the
            // JSONException is printed and the method returns null.
            JSONObject jsonObject = new JSONObject(requestParams);
            //遍历json对象进行加密
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String jsonKey = iterator.next();
                // 如果所传key在预定义的加密列表,则将值进行AES加密
                for (String encryptedField : encryptedFields) {
                    if (jsonKey.equals(encryptedField)) {
                        // getString turns a matched value, even a number, into text before
                        // encryption, so the field is sent as an encrypted string.
                        jsonObject.put(jsonKey, CryptoUtil.encryptAes(jsonObject.getString(jsonKey), encryptedKey));
                        break;
                    }
                }
            }
            // The rebuilt body keeps the original content type.
            final RequestBody newBody = RequestBody.create(requestBody.contentType(), jsonObject.toString());
            return newBody;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call returns a new client derived from the shared one, so encrypting clients with
     * different keys share the base client's headers and settings.
     */
    public static OkHttpClient get(String encryptedKey, String[] encryptedFields) {
        if (okHttpClient == null){
            new OkHttpClientProviderTwo();
        }

        // 加密service
        return okHttpClient.newBuilder()
                .addInterceptor(new RequestEncryptedInterceptor(encryptedKey, encryptedFields))
                .build();
    }

    /**
     * The base client itself, with the common headers and no encryption: OkHttpClientProvider's.
     */
    static synchronized OkHttpClient base() {
        // Same lazy creation as get, done under the class lock; returns the shared client itself,
        // without the encryption interceptor.
        if (okHttpClient == null) {
            new OkHttpClientProviderTwo();
        }
        return okHttpClient;
    }

    private static void lambdaGet(String str) {
    }
}
