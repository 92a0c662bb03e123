/*
 * Application subclass that keeps a static reference to itself, configures the shared ImageLoader
 * at startup and creates the API control object. It also resolves the app's folders: a
 * businessvalues directory on external storage, with data and imageCach inside it, falling back to
 * the internal cache directory when external storage is not mounted. Each directory helper creates
 * missing folders and returns null when that fails, so callers must check for null.
 */
package com.evmerel.android.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.util.LogService;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class BVApplication extends BaseApplication {
	public static final String LOG_TAG = BVApplication.class.getSimpleName();
	private BVHttpAPIControl mAPIControl;
	boolean mExternalStorageAvailable = false;
	boolean mExternalStorageWriteable = false;
	/**
	 * Set in the constructor, so getInstance returns null only before the system has created the
	 * application.
	 */
	private static BVApplication mApp;
	private BroadcastReceiver mExternalStorageReceiver;

	public BVApplication() {
		mApp = this;
		
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initImageLoad();
		// Created eagerly here; getAPIControl also creates it lazily if it is still null.
		mAPIControl = BVHttpAPIControl.newInstance();

	}

	public BVHttpAPIControl getAPIControl() {
		if (mAPIControl == null) {
			mAPIControl = BVHttpAPIControl.newInstance();
		}
		return mAPIControl;
	}

	private void initImageLoad() {
		// The image cache goes under businessvalues/imageCach; if that folder cannot be resolved
		// or created, cacheDir ends up null.
		File cacheDir = getExternalStorageDirectory();
		if (cacheDir != null) {
			cacheDir = new File(cacheDir.getAbsolutePath(), "imageCach");
			if (!cacheDir.exists()) {
				if (!cacheDir.mkdirs()) {
					cacheDir = null;
				}
			}
		}
		if (cacheDir == null) {
			// Without a usable folder the loader gets no disc cache. Memory cache is 10 * 1024 *
			// 1024 = 10485760 bytes, thread priority is NORM_PRIORITY - 1 = 4, and LIFO loads the
			// most recently requested images first.
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 1)
					.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
					.memoryCacheSize(10 * 1024 * 1024)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO);
			ImageLoaderConfiguration imageConf = config.build();
			ImageLoader.getInstance().init(imageConf);

		} else {
			// Same settings as the branch above, plus an unlimited disc cache in cacheDir whose
			// file names are MD5 hashes of the image keys.
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 1)
					.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
					.memoryCacheSize(10 * 1024 * 1024)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.discCache(new UnlimitedDiscCache(cacheDir));
			ImageLoaderConfiguration imageConf = config.build();
			ImageLoader.getInstance().init(imageConf);
		}
	}



	public void startServerLog() {
		Intent service = new Intent(this, LogService.class);
		// If LogService is already running, this delivers another start request to the same
		// instance rather than creating a second one.
		startService(service);
	}

	public File getExternalStorageDirectory() {
		File dir = Environment.getExternalStorageDirectory();
		// Build.VERSION.SDK is a string and is parsed here; on API 8 and above, a null external
		// root falls back to the app-specific external files directory.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 8 && dir == null) {
			dir = getExternalFilesDir(null);
		}
		if (dir != null) {
			// Example: with an external root of /sdcard this yields /sdcard/businessvalues, which
			// is created if absent; if mkdirs fails the method returns null.
			dir = new File(dir.getAbsolutePath(), "businessvalues");
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					dir = null;
				}
			}
		}
		return dir;
	}

	public File getCachDateeDir() {
		File cacheDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// When external storage is not mounted, the internal cache directory is used instead.
		if (!sdCardExist) {
			cacheDir = getCacheDir();
		} else {
			File baseDir = getExternalStorageDirectory();
			// When storage is mounted but businessvalues could not be resolved, the result is null
			// rather than the internal cache.
			cacheDir = baseDir == null ? null : new File(baseDir.getAbsoluteFile(), "data");
			if (cacheDir != null && !cacheDir.exists()) {
				if (!cacheDir.mkdirs()) {
					cacheDir = null;
				}

			}
		}
		return cacheDir;
	}

	public File getCachPicDir() {
		File cacheDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			cacheDir = getCacheDir();
		} else {
			File baseDir = getExternalStorageDirectory();
			// Same steps as getCachDateeDir, but with the imageCach folder that initImageLoad also
			// uses.
			cacheDir = baseDir == null ? null : new File(baseDir.getAbsoluteFile(), "imageCach");
			if (cacheDir != null && !cacheDir.exists()) {
				if (!cacheDir.mkdirs()) {
					cacheDir = null;
				}

			}
		}
		return cacheDir;
	}

	public static BVApplication getInstance() {
		return mApp;
	}

	public boolean isExternalStorageWriteable() {
		return mExternalStorageWriteable;
	}
	
}
