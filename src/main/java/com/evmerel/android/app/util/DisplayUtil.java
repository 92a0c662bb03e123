package com.evmerel.android.app.util;

/**
 * Pixel sizes and image-size specs ({@link DensityUtil}) under the name some screens use.
 */
public class DisplayUtil extends DensityUtil {
}
