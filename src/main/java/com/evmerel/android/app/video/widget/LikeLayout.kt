/*
 * Turns touches on this layout into like, pause and long-press callbacks, using a GestureDetector
 * fed with every touch event. A confirmed single tap calls onPauseListener. A double tap spawns a
 * tilted heart at the touch point and calls onLikeListener. A long press calls
 * onLongClickListener, then afterLongPressListener on release. Each heart is a child ImageView
 * that bounces, fades out and is then removed.
 */
package com.evmerel.android.app.video.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.LogUtils
import java.lang.ref.WeakReference
import java.util.Random

class LikeLayout : FrameLayout {
    private val heartDrawable =
        resources.getDrawable(R.drawable.ic_heart)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // 点击时间
    var clickTime: Long = 0
    private var tapCount = 0 // 点击次数
    private val handler = WeakViewHandler(this)
    init {
        clipChildren = false // 允许动画超出边界显示
    }
    var onLikeListener: () -> Unit = { }
    var onPauseListener: () -> Unit = { }
    var onLongClickListener: () -> Unit = { }
    var afterLongPressListener: () -> Unit = { }


    // 交给手势识别处理单击、双击和长按
    override fun onTouchEvent(event: MotionEvent): Boolean {

        detector.onTouchEvent(event)
        // longPressed is set by onLongPress during the gesture, so the release that ends a long
        // press fires afterLongPressListener once and clears the flag for the next gesture.
        if(event.action == MotionEvent.ACTION_UP && longPressed){
            afterLongPressListener()
            longPressed = false
        }
        LogUtils.logError("touch","detector onTouchEvent")

        LogUtils.logError("touch","return true")
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here, which the detector needs to recognize double taps and long presses.
        return true
    }

    private var detector = GestureDetector(context, GestureListener())

    private var longPressed = false
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            LogUtils.logError("touch","onDoubleTapEvent")
            return super.onDoubleTapEvent(e)
        }

        override fun onLongPress(e: MotionEvent) {

            onLongClickListener()
            LogUtils.logError("touch","onLongPress")
            longPressed = true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            LogUtils.logError("touch","onSingleTapConfirmed")
            onPauseListener()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            LogUtils.logError("touch","onDoubleTap")
            spawnHeart(e.x, e.y)
            onLikeListener()
            return true
        }
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            LogUtils.logError("touch","onSingleTapUp")
            return true
        }
    }
    private fun spawnHeart(x: Float, y: Float) {
        // The view takes the drawable's intrinsic size and is placed so its bottom centre sits on
        // the tap; a 96 by 96 px heart tapped at (300, 400) gets left margin 300 - 48 = 252 and
        // top margin 400 - 96 = 304.
        val view = FrameLayout.LayoutParams(heartDrawable.intrinsicWidth, heartDrawable.intrinsicHeight)
        view.leftMargin = (x - heartDrawable.intrinsicWidth / 2).toInt()

        view.topMargin = (y - heartDrawable.intrinsicHeight).toInt()

        val heartImage = ImageView(context)
        heartImage.scaleType = ImageView.ScaleType.MATRIX
        val matrix = Matrix()
        matrix.postRotate(getRandomRotate())
        heartImage.imageMatrix = matrix
        heartImage.setImageDrawable(heartDrawable)
        heartImage.layoutParams = view
        addView(heartImage)

        // The bounce runs first and its end starts the fade-out; the fade-out's end removes the
        // heart, so each spawned view leaves the hierarchy after about 600 ms.
        val anim = createBounceAnimator(heartImage)
        val out = createFadeOutAnimator(heartImage)

        anim.start()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                out.start()
            }
        })
        out.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeView(heartImage)
            }
        })
    }

    /**
     * Over 500 ms the heart fades to 10% opacity, doubles in size and rises 150 px, all at once.
     */
    private fun createFadeOutAnimator(heartImage: ImageView?): AnimatorSet {
        val first = ObjectAnimator.ofFloat(heartImage, "alpha", 1f, 0.1f)
        val second = ObjectAnimator.ofFloat(heartImage, "scaleX", 1f, 2f)
        val third = ObjectAnimator.ofFloat(heartImage, "scaleY", 1f, 2f)
        val forth = ObjectAnimator.ofFloat(heartImage, "translationY", 0f, -150f)

        val out = AnimatorSet()
        out.playTogether(first, second, third, forth)
        out.duration = 500L
        return out
    }

    /**
     * Shrinks the heart from 120% to normal size in 100 ms, giving a pop when it appears.
     */
    private fun createBounceAnimator(heartImage: ImageView?): AnimatorSet {
        val first = ObjectAnimator.ofFloat(heartImage, "scaleX", 1.2f, 1f)
        val second = ObjectAnimator.ofFloat(heartImage, "scaleY", 1.2f, 1f)
        val anim = AnimatorSet()
        anim.playTogether(first, second)
        anim.setDuration(100L)
        return anim
    }

    private fun getRandomRotate(): Float {
        // nextInt(20) yields 0 to 19 and Int minus Float gives a Float, so the tilt lies between
        // -10 and 9 degrees.
        return Random().nextInt(20) - 10.toFloat()
    }


    companion object {

        /**
         * Holds the layout only weakly so queued messages do not keep a detached view alive; the
         * no-argument Handler constructor binds to the looper of the creating thread.
         */
        class WeakViewHandler(view: LikeLayout): Handler() {
            private val viewRef: WeakReference<LikeLayout> = WeakReference(view)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    viewRef.get()?.confirmSingleTap()
                }
            }
        }
    }

    /** 只有一次点击时触发暂停回调，然后重置点击次数 */
    private fun confirmSingleTap() {
        if (tapCount == 1) {
            onPauseListener()
        }
        tapCount = 0
    }

    /**
     * 取消待处理的点击消息，并重置点击次数
     */
    public fun cancelPendingTap(){
        tapCount = 0
        // Passing null removes every pending callback and message on this handler, including a
        // what 0 message that would call confirmSingleTap.
        handler.removeCallbacksAndMessages(null)
    }
}
