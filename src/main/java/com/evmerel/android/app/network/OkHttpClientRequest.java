/*
 * Static helpers for one-off HTTP calls. The two map-based GET variants URL-encode the map into a
 * query string, add the headers from addHeaders, and send the request through
 * OkHttpClientProvider.get(), one blocking and one with a callback. get(url) and post each build a
 * fresh default OkHttpClient and add no extra headers. Failures end differently: the blocking map
 * GET logs and returns null, get(url) prints and returns "", and post throws IOException.
 */
package com.evmerel.android.app.network;

import android.os.Build;

import com.evmerel.android.app.util.Logger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientRequest {


    /**
     * Builds "k1=v1&k2=v2" with only the values URL-encoded in UTF-8 (a space becomes "+"), in
     * HashMap iteration order. An empty map leaves a trailing "?".
     */
    public static String get(String url, HashMap<String, String> data) {

        StringBuilder tempParams = new StringBuilder();
        try {
            // 处理参数
            int pos = 0;
            for (String key : data.keySet()) {
                // pos counts the pairs already written, so "&" goes before every pair except the
                // first.
                if (pos > 0) {
                    tempParams.append("&");
                }
                // 对参数进行URLEncoder
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(data.get(key), "utf-8")));
                pos++;
            }
            // 补全请求地址
            String requestUrl = String.format("%s?%s", url, tempParams.toString());
            // 创建一个请求
            Request request = addHeaders().url(requestUrl).build();

            // 创建一个Call
            final Call call = OkHttpClientProvider.get().newCall(request);

            // 执行请求
            Response response = call.execute();

            // 处理结果
            return response.body().string();
        }catch (Exception e){
            // Any failure, from encoding through the network, is logged here rather than thrown.
            Logger.logError("OkHttpClientRequest",e.toString());
        }
        // Reached only after an exception, so null means the call failed.
        return null;

    }

    /**
     * Asynchronous form of the map GET; if building the request throws, the error is logged and
     * the callback is never invoked.
     */
    public static void get(String url, HashMap<String, String> data, Callback callback) {

        StringBuilder tempParams = new StringBuilder();
        try {
            // 处理参数
            int pos = 0;
            for (String key : data.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                // 对参数进行URLEncoder
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(data.get(key), "utf-8")));
                pos++;
            }
            // 补全请求地址
            String requestUrl = String.format("%s?%s", url, tempParams.toString());
            // 创建一个请求
            Request request = addHeaders().url(requestUrl).build();
            // 创建一个Call
            final Call call = OkHttpClientProvider.get().newCall(request);

            // Returns at once; the callback later runs on an OkHttp worker thread.
            call.enqueue(callback);
        }catch (Exception e){
            Logger.logError("OkHttpClientRequest",e.toString());
        }
    }

    /**
     * Uses a new default client per call, so none of the shared client's interceptors or headers
     * apply.
     */
    public static String get(String url) {
        // 创建一个请求
        Request request = new Request.Builder()
                .url(url)
                .build();

        // 创建一个Call
       OkHttpClient client = new OkHttpClient();
        try {
            Response response = client.newCall(request).execute();
            // A non-2xx status is turned into an IOException, caught below, after the response is
            // closed.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty string stands for any failure, including a non-2xx status.
        return "";
    }

    /**
     * Returns a new builder on every call, so callers must still set the URL; appVersion is a
     * fixed text here, not read from the package.
     */
    public static Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0");

        return builder;
    }

    /**
     * Blocking POST on a new default client; a non-2xx status closes the response and throws with
     * the status in the message, so callers must handle IOException.
     */
    public static String post(String url, RequestBody formBody) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        OkHttpClient client = new OkHttpClient();

        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }
}
