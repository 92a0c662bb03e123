package com.evmerel.android.app.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The older settings screen's cache helpers: the size of a folder, that size as text, and emptying
 * the app's internal and external cache folders.
 */
public class FileUtil {

	public static long getFileSize(File dir) {
		return dir == null ? 0 : Utils.getFileSize(dir);
	}

	/** 0B, 512B, 1.50KB, 2.00MB, 1.00GB. */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size == 0) {
			return "0B";
		} else if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "MB";
		}
		return df.format((double) size / 1073741824) + "GB";
	}

	public static void trimCache(Context context) {
		clear(context.getCacheDir());
	}

	public static void trimExternalCache(Context context) {
		clear(context.getExternalCacheDir());
	}

	private static void clear(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				Utils.deleteFile(f);
			}
		}
	}
}
