/*
 * Video player on the StandardGSYVideoPlayer base that inflates its own layout, ignores double
 * taps and swipe adjustments, and passes each touch release on the video surface to an optional
 * ClickListener set through setClickListener.
 */
package com.evmerel.android.app.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.evmerel.android.app.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class EmptyControlVideo : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    interface ClickListener {
        fun click()
    }


    override fun getLayoutId(): Int {
        return R.layout.empty_control_video
    }

    override fun touchDoubleUp(e: MotionEvent?) {
        // 双击不做处理
    }

    fun setClickListener(listener: ClickListener) {
        this.clickListener = listener
    }

    private var clickListener: ClickListener? = null

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // 禁用触摸调节进度、音量和亮度
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        // The super call runs first, then these three flags are cleared so the move handling that
        // follows changes neither the seek position, the volume nor the brightness.
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }

    override fun touchSurfaceUp() {
        super.touchSurfaceUp()
        clickListener?.click()
    }
}
