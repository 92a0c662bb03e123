/*
 * Implements ViewBinding by returning its stored FrameLayout from getRoot, whose narrowed return
 * type spares callers a cast.
 */
package com.evmerel.android.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogOrderAudioBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
