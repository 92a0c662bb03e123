package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evmerel.android.app.R
import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * ExoPlayer's control bar (layout my_player_control_view) with a full-screen button, a detail icon
 * and listeners for those and for taps on the play button.
 */
class MyPlayerControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerControlView(context, attrs, defStyleAttr) {

    interface OnClickFullScreenListener {
        fun onClickFullScreen(v: View)
    }

    interface OnClickDetailIconListener {
        fun onClickDetailIcon(v: View)
    }

    interface OnClickPlayButtonListener {
        fun clickPlayButton(v: View)
    }

    private var clickFullScreenListener: OnClickFullScreenListener? = null
    private var clickDetailIconListener: OnClickDetailIconListener? = null
    private var clickPlayButtonListener: OnClickPlayButtonListener? = null

    init {
        findViewById<View>(R.id.full_screen)?.setOnClickListener { clickFullScreenListener?.onClickFullScreen(it) }
        findViewById<View>(R.id.detail)?.setOnClickListener { clickDetailIconListener?.onClickDetailIcon(it) }
        // The play button keeps the control view's own click handling; a touch that ends on it is
        // reported as well.
        findViewById<View>(R.id.exo_play)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) clickPlayButtonListener?.clickPlayButton(v)
            false
        }
    }

    fun setClickFullScreenListener(listener: OnClickFullScreenListener) {
        clickFullScreenListener = listener
    }

    fun setClickDetailIconListener(listener: OnClickDetailIconListener) {
        clickDetailIconListener = listener
    }

    fun setClickPlayButtonListener(listener: OnClickPlayButtonListener) {
        clickPlayButtonListener = listener
    }
}
