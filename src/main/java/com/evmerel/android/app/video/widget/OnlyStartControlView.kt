/*
 * Stripped-down StandardGSYVideoPlayer built around a start button. updateStartImage keeps that
 * button in step with the playback state. onClickUiToggle decides, per state, whether a tap shows
 * or clears the controls. hideAllWidget hides the controls but leaves the bottom progress bar
 * visible.
 */
package com.evmerel.android.app.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.evmerel.android.app.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import moe.codeest.enviews.ENPlayView

/**
 * 精简的、只保留开始按钮的播放控制器
 */
class OnlyStartControlView : StandardGSYVideoPlayer {
    override fun getLayoutId(): Int {
        return R.layout.view_only_start_control
    }
    /**
     * Delegates to the attribute-set constructor with null attributes.
     */
    constructor(context: Context): this(context,null){

    }
    constructor(context: Context, fullFlag:Boolean): super(context, fullFlag){

    }
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {

    }






    override fun updateStartImage() {
        val imageView = mStartButton
        // An ENPlayView animates between its play and pause shapes over 500 ms; any state other
        // than playing, error included, shows the pause shape.
        if (imageView is ENPlayView) {
            imageView.setDuration(500)
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.play()
                CURRENT_STATE_ERROR -> imageView.pause()
                else -> imageView.pause()
            }
        } else if (imageView is ImageView) {
            // A plain ImageView gets a static icon instead: a pause icon while playing, an error
            // selector on error, and the play icon otherwise.
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.setImageResource(R.drawable.preview_video_pause)
                CURRENT_STATE_ERROR -> imageView.setImageResource(R.drawable.video_click_error_selector)
                else -> imageView.setImageResource(R.drawable.video_play_icon)
            }
        }
    }

    override fun onClickUiToggle(e: MotionEvent?) {
        // In fullscreen with the screen locked, a tap only reveals the lock button and leaves
        // every other control as it is.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        // For the other states the bottom container's visibility sets the direction: visible means
        // clear and hidden means show, while a null container leaves the UI unchanged.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear()
                } else {
                    changeUiToPreparingShow()
                }
            }
        }else if (mCurrentState == CURRENT_STATE_PLAYING) {
            // Unlike the other states, playing has no clear branch, so a tap during playback
            // always shows the controls.
            changeUiToPlayingShow()
        }
        else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear()
                } else {
                    changeUiToPauseShow()
                }
            }
        }
        else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear()
                } else {
                    changeUiToCompleteShow()
                }
            }
        }
        else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear()
                } else {
                    changeUiToPlayingBufferingShow()
                }
            }
        }
    }

    /**
     * 隐藏控件，保留底部进度条；暂停时保留开始按钮
     */
    override fun hideAllWidget() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.VISIBLE)
        // Skipped while paused so the start button stays available to resume.
        if(mCurrentState != CURRENT_STATE_PAUSE){
            setViewShowState(mStartButton,View.INVISIBLE)
        }
    }


}
