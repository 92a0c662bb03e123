/*
 * Downloads a URL asynchronously with OkHttp and streams a successful response body into the file
 * fileName inside dir, creating the directory first if it does not exist. The method returns at
 * once, and the write happens later on an OkHttp callback thread.
 */
package com.evmerel.android.app.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {
    public static void downloadFile(String url, final String dir, final String fileName) {
        final Request request = new Request.Builder()
                .url(url).build();
        // The callback runs on an OkHttp worker thread, so callers of downloadFile are not told
        // when or whether the file exists.
        new OkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // A non-2xx status closes the response and writes nothing, so no file is created.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                BufferedSink sink = null;
                try {
                    File destDir = new File(dir);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    // Okio.sink opens the target file fresh, so an existing file with the same
                    // name is overwritten rather than appended to.
                    sink = Okio.buffer(Okio.sink(new File(destDir, fileName)));
                    sink.writeAll(response.body().source());
                    sink.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The response body is closed in every path. IOExceptions other than
                    // FileNotFoundException leave onResponse only after this block has run.
                    response.body().close();
                    if (sink != null) {
                        sink.close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

        });
    }
}
