// Stand-in for the Qiniu upload SDK, for this project: only the members the app calls. Qiniu's cloud
// can't be had, so the bytes go as Qiniu's form upload (multipart token, key, file) to the machine the
// app.host setting names; without that setting the upload fails.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManager {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The Configuration is ignored here, unlike Qiniu's manager, which takes its upload zones and
     * other settings from it.
     */
    public UploadManager(Configuration config) {
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        EXECUTOR.execute(() -> {
            ResponseInfo info;
            JSONObject json = null;
            String host = System.getProperty("app.host", "");
            // Cancellation is asked once, before the request is built, while Qiniu also checks it
            // as the bytes are sent.
            if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                info = new ResponseInfo(-2, "cancelled by user");
            } else if (host.isEmpty()) {
                info = new ResponseInfo(-1, "no upload host");
            } else {
                MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token == null ? "" : token);
                if (key != null) {
                    form.addFormDataPart("key", key);
                }
                if (options != null && options.params != null) {
                    for (Map.Entry<String, String> e : options.params.entrySet()) {
                        form.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                form.addFormDataPart("file", key == null ? "file" : key, RequestBody.create(data, MediaType.parse(mime)));
                Request request = new Request.Builder().url(host).post(form.build()).build();
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    try {
                        json = new JSONObject(body);
                    } catch (JSONException ignored) {
                        // not JSON: the upload is reported by its status alone
                    }
                    info = new ResponseInfo(response.code(), response.isSuccessful() ? null : body);
                } catch (IOException e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                // Progress comes once, as 1.0 after a successful upload, where Qiniu reports it
                // step by step while sending.
                if (info.isOK() && options != null && options.progressHandler != null) {
                    UpProgressHandler progress = options.progressHandler;
                    main.post(() -> progress.progress(key, 1.0));
                }
            }
            ResponseInfo result = info;
            JSONObject response = json;
            main.post(() -> handler.complete(key, result, response));
        });
    }
}
