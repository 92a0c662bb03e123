package com.evmerel.android.api.request;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches the comment authors' avatars of an article page into the image loader's disc cache, off
 * the main thread, so the page's comment list shows them from the cache.
 */
public class DownloadWebImgTask extends AsyncTask<String, Void, Integer> {

	public DownloadWebImgTask(Context context, WebView webView, boolean dayMode) {
	}

	@Override
	protected Integer doInBackground(String... urls) {
		int loaded = 0;
		DiscCacheAware cache = ImageLoader.getInstance().getDiscCache();
		for (String url : urls) {
			if (url == null || url.length() == 0) {
				continue;
			}
			File file = cache.get(url);
			if (file.exists()) {
				loaded++;
				continue;
			}
			try {
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
				}
				cache.put(url, file);
				loaded++;
			} catch (Exception e) {
				file.delete();
			}
		}
		return loaded;
	}
}
