/*
 * Looks up strings, drawables and colours by id through the BVApplication instance, so results
 * follow the application's configuration rather than any activity's; ContextCompat covers the
 * API-level differences of getDrawable and getColor.
 */
package com.evmerel.android.app.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.BVApplication;

/**
 * The older app's resource look-ups, against its application's resources.
 */
public class ResourceUtil {

	public static String getString(int id) {
		return BVApplication.getInstance().getString(id);
	}

	public static Drawable getDrawable(int id) {
		return ContextCompat.getDrawable(BVApplication.getInstance(), id);
	}

	public static int getColor(int id) {
		return ContextCompat.getColor(BVApplication.getInstance(), id);
	}
}
