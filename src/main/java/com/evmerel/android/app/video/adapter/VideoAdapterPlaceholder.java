/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.evmerel.android.app.video.adapter;

public final class VideoAdapterPlaceholder {
}
