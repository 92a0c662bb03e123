/*
 * Shows a remote file inside a SuperFileView. onCreate reads the url and title extras, fills the
 * header, shows loading and starts FileDownloader. The download callback keeps the saved file in
 * downloadedFile, then success asks the view to display it and failure shows a toast. Leaving
 * through finish deletes that file, and onDestroy releases the view.
 */
package com.evmerel.android.app.pdfviewer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.util.LogUtil;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.R;

import java.io.File;

// 自定义的文件查看器

public class FileDisplayActivity extends Activity {
    public static final String TAG = "FileDisplayActivity";
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @BindView(2131362930)
    SuperFileView mPdfView;

    String title;
    String url;
    /**
     * Set by the download callback before success is posted, and deleted in finish, so the copy
     * lasts only while this screen is open.
     */
    File downloadedFile;

    ImageView backButton;
    TextView titleView;

    void setupHeader() {
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(this, 2131099716));
        backButton.setImageResource(2131230895);
    }

    @OnClick(2131362961)
    public void back() {
        finish();
    }

    /**
     * Both back handlers end here, so the downloaded copy is removed first; if nothing was saved
     * yet, nothing is deleted.
     */
    @Override
    public void finish() {
        if (downloadedFile != null) {
            downloadedFile.delete();
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(2131558429);
        ButterKnife.bind(this, this);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        url = getIntent().getStringExtra("url");
        Log.e("tbs", "url is :" + url);
        title = getIntent().getStringExtra("title");
        setupHeader();

        // Replaces the debounced listener the binding put on the same back view; it still ends in
        // finish, like back() does.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPdfView.showLoading();
        FileDownloader.download(url, new DownLoadStateListener() {
            @Override
            public void onDownLoadStart() {

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownLoad(File file) {
                // Runs on OkHttp's worker thread before any bytes are written, so the path is
                // known even if the copy later fails.
                downloadedFile = new File(file.getPath());
            }

            @Override
            public void onDownloadSuccess() {
                // Delivered through the Handler created in download, so it runs on the thread that
                // started the download, here the main thread.
                mPdfView.displayFile(downloadedFile);
            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showShortToast("加载失败，请重试");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug(TAG, "FileDisplayActivity-->onDestroy");
        // The null check covers a destroy that happens before the binding ran.
        if (mPdfView != null) {
            mPdfView.release();
        }
    }


}
