package com.evmerel.android.app.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.android.app.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The live room's replay player: the plain player controls, with the ids the room looks its seek
 * bar, time texts and progress bar up by, its play icon, and the player manager's mute state.
 */
public class MyVideoPlayer3 extends GSYVideoPlayer {

    public MyVideoPlayer3(Context context) {
        super(context);
    }

    public MyVideoPlayer3(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyVideoPlayer3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void buildPlainLayout(Context context) {
        super.buildPlainLayout(context);
        mProgressBar.setId(R.id.bottom_progressbar);
        mCurrentTimeTextView.setId(R.id.current);
        mTotalTimeTextView.setId(R.id.total);
        mBottomProgressBar.setId(R.id.progress);
    }

    public View getPlayIcon() {
        return mStartButton;
    }

    public boolean isMuted() {
        return getGSYVideoManager().isNeedMute();
    }
}
