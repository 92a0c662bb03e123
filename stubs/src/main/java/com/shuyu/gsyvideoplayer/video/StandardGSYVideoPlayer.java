// Plain stand-in for the GSYVideoPlayer SDK, for this project: only the members the app calls; no media is decoded.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/** The standard controls: each state shows its own set of views. */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0: the plain layout built in code. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    private void show(boolean top, boolean start, boolean loading, boolean thumb, boolean bottom) {
        setViewShowState(mTopContainer, top ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, bottom ? VISIBLE : INVISIBLE);
        setViewShowState(mStartButton, start ? VISIBLE : INVISIBLE);
        setViewShowState(mLoadingProgressBar, loading ? VISIBLE : INVISIBLE);
        setViewShowState(mThumbImageViewLayout, thumb ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomProgressBar, bottom ? INVISIBLE : VISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull && top ? VISIBLE : GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToNormal() {
        show(true, true, false, true, false);
    }

    @Override
    protected void changeUiToPreparingShow() {
        show(true, false, true, false, true);
    }

    protected void changeUiToPrepareingClear() {
        show(false, false, false, false, false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        show(true, true, false, false, true);
    }

    protected void changeUiToPlayingClear() {
        show(false, false, false, false, false);
    }

    @Override
    protected void changeUiToPauseShow() {
        show(true, true, false, false, true);
    }

    protected void changeUiToPauseClear() {
        show(false, false, false, false, false);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        show(true, false, true, false, true);
    }

    protected void changeUiToPlayingBufferingClear() {
        show(false, false, true, false, false);
    }

    @Override
    protected void changeUiToError() {
        show(false, true, false, false, false);
    }

    @Override
    protected void changeUiToCompleteShow() {
        show(true, true, false, true, true);
    }

    protected void changeUiToCompleteClear() {
        show(false, true, false, true, false);
    }

    protected void changeUiToClear() {
        show(false, false, false, false, false);
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) changeUiToCompleteClear(); else changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) changeUiToPlayingBufferingClear(); else changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }

    protected void updateStartImage() {
        // Platform play and pause icons are used here; the SDK's standard player draws its own
        // images for these states.
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
