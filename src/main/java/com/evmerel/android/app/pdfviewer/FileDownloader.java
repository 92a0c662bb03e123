/*
 * Downloads a URL with OkHttp into the external storage root, naming the file after the text that
 * follows the last slash. The caller gets onDownLoadStart synchronously, then onDownLoad and
 * onDownloading on OkHttp's callback thread. Success or failure comes back through a Handler on
 * the calling thread's Looper, with message 0 for success and 1 for failure. A null url only shows
 * a toast, and no listener method fires.
 */
package com.evmerel.android.app.pdfviewer;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evmerel.android.app.widget.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public static void download(final String url, final DownLoadStateListener listener) {
        // Created on the caller's Looper before the url check, so the final callbacks return to
        // that thread.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        listener.onDownloadSuccess();
                        break;
                    case 1:
                        listener.onDownloadFailed();
                        break;
                }
            }

        };
        // Returns before onDownLoadStart, so for a null url the listener gets no callback at all.
        if (url == null) {
            ToastUtils.showShortToast("url不能为空");
            return;
        }
        listener.onDownLoadStart();
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        // A new client is built for each call, and enqueue runs the request asynchronously on
        // OkHttp's dispatcher threads.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1);
                Log.i("DOWNLOAD", "download failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(1);
                        Log.i("DOWNLOAD", "download failed, code=" + response.code());
                        return;
                    }
                    long total = response.body().contentLength();
                    // For example, a url ending in /docs/a.pdf is saved as a.pdf in the storage
                    // root, and FileOutputStream overwrites any existing file of that name.
                    File file = new File(savePath, url.substring(url.lastIndexOf("/") + 1));
                    listener.onDownLoad(file);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage of contentLength read so far: 1024 of 4096 bytes gives
                        // 25. If contentLength is -1, the result comes out negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // Posted only after the flush; the Handler then calls onDownloadSuccess on the
                    // caller's thread.
                    handler.sendEmptyMessage(0);
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                    Log.i("DOWNLOAD", "download failed");
                } finally {
                    // Close errors are swallowed, so a failing close of the input does not skip
                    // closing the output.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
