// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.scenes.fragments;

import android.view.View;

/** The replay's home page; the app shows its own, and uses this one's action listener. */
public abstract class PLVECPlaybackHomeFragment extends PLVECCommonHomeFragment {
    public interface OnViewActionListener extends PLVECCommonHomeFragment.OnViewActionListener {
        int onGetDurationAction();

        float onGetSpeedAction();

        /** Returns whether the replay now plays. */
        boolean onPauseOrResumeClick(View view);

        void onChangeSpeedClick(View view, float speed);

        void onSeekToAction(int progress, int max);
    }
}
