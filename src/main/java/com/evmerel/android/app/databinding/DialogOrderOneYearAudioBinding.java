/*
 * Holds a single FrameLayout and hands it out through ViewBinding's getRoot, which is the class's
 * only method.
 */
package com.evmerel.android.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogOrderOneYearAudioBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
