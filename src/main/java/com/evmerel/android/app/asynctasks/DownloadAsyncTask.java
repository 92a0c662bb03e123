package com.evmerel.android.app.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.service.DownAPKService;

/**
 * Downloads the app update at the given link: hands it to DownAPKService, which downloads the
 * package with a progress notification and opens the installer.
 */
public class DownloadAsyncTask extends AsyncTask<String, Void, Void> {
    private final Context context;

    public DownloadAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(String... urls) {
        Intent intent = new Intent(context, DownAPKService.class);
        intent.putExtra("apk_url", urls[0]);
        intent.putExtra("apk_name", context.getString(R.string.app_name));
        context.startService(intent);
        return null;
    }
}
