package com.evmerel.android.app.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.evmerel.android.app.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The live room's replay player: the plain player controls, with the ids the room looks its seek
 * bar, time texts and progress bar up by, its play icon, and the player manager's mute state; at its
 * foot the replay's purchase bar (R.id.live_purchase_bar, hidden until the room shows it), and the
 * controls that the room hides while that bar or a trial is shown (a tap brings them back).
 */
public class MyVideoPlayer3 extends GSYVideoPlayer {

    private boolean suppressNextControlView;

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
        View purchaseBar = LayoutInflater.from(context).inflate(R.layout.layout_live_purchase_bar, this, false);
        purchaseBar.setId(R.id.live_purchase_bar);
        purchaseBar.setVisibility(GONE);
        addView(purchaseBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The next tap on the video does not bring the controls back. */
    public void suppressNextControlView() {
        suppressNextControlView = true;
    }

    public boolean isControlViewVisible() {
        return mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
    }

    public void hideControlViewImmediately() {
        cancelDismissControlViewTimer();
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, GONE);
    }

    public void showControlView() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        if (suppressNextControlView) {
            suppressNextControlView = false;
        } else if (isControlViewVisible()) {
            hideControlViewImmediately();
        } else {
            showControlView();
        }
    }

    public View getPlayIcon() {
        return mStartButton;
    }

    public boolean isMuted() {
        return getGSYVideoManager().isNeedMute();
    }
}
