/*
 * Base for Glide CustomTargets that do nothing when a load is cleared. The placeholder passed to
 * onLoadCleared is ignored, so subclasses only have to implement onResourceReady.
 */
package com.evmerel.android.app.network.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

public abstract class MySimpleTarget<T> extends CustomTarget<T> {

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) { }
}
