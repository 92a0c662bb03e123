/*
 * Provides a FrameLayout base for audio player views that also listens to a Media3 Player. Every
 * constructor ends by calling keepScreenOn, so a view created with an Activity as its context sets
 * the window's keep-screen-on flag as soon as it is built. The listener callbacks log
 * play-when-ready changes, suppression reasons and player errors through LogUtils. A
 * play-when-ready change caused by audio focus loss calls the subclass's pause.
 */
package com.evmerel.android.app.widget.audioplayer

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.evmerel.android.app.util.LogUtils

abstract class BaseAudioPlayer : FrameLayout, Player.Listener {

    constructor(context: Context) : super(context) {
        keepScreenOn(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        keepScreenOn(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        keepScreenOn(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        keepScreenOn(context)
    }


    /**
     * The parameter is not read; the check uses the view's own getContext(). A context that merely
     * wraps an Activity fails the is-Activity test, so the flag is not set. Any exception is
     * printed and swallowed, so construction never fails here.
     */
    fun keepScreenOn(context: Context?) {
        try {
            if (getContext() is Activity) (getContext() as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Subclasses implement this; onPlayWhenReadyChanged calls it when audio focus is lost.
     */
    abstract fun pause()

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super<Player.Listener>.onPlayWhenReadyChanged(playWhenReady, reason)

        // Maps the reason code to its constant name only for the log line; a code not listed below
        // logs no name.
        var re = ""
        when (reason) {
            Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST->{
                re = "PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST"
            }
            Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS->{
                re = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS"
            }
            Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY->{
                re = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY"
            }
            Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE->{
                re = "PLAY_WHEN_READY_CHANGE_REASON_REMOTE"
            }
            Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM->{
                re = "PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM"
            }
            Player.PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG->{
                re = "PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG"
            }
        }
        LogUtils.logError(this::class.java.simpleName, "onPlayWhenReadyChanged:$playWhenReady,reason:$re")
        // Only audio focus loss pauses here; other reasons, such as the audio becoming noisy, are
        // only logged.
        if(reason==Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS){
            //暂停
            pause()
        }
    }
    override fun onPlaybackSuppressionReasonChanged(suppressionReason: Int) {
        super<Player.Listener>.onPlaybackSuppressionReasonChanged(suppressionReason)
        LogUtils.logError(this::class.java.simpleName, "onPlaybackSuppressionReasonChanged:$suppressionReason")
    }
    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super<Player.Listener>.onPlayerErrorChanged(error)

        // error is null when an error clears, so every field is read through safe calls and logs
        // as null.
        LogUtils.logError(this::class.java.simpleName, "onPlayerErrorChanged:errorCode:${error?.errorCode},errorCodeName:${error?.errorCodeName}error:${error?.cause?.message}")
    }


}
