/*
 * Exposes ExoPlayer's PlayerView under an app class name. The three constructors only pass their
 * arguments on, so attributes and playback behaviour are all PlayerView's.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The app's video surface in layouts: ExoPlayer's PlayerView.
 */
public class MyPlayerView extends PlayerView {

    public MyPlayerView(Context context) {
        super(context);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
