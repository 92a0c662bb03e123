package com.evmerel.android.app.widget

import android.os.CountDownTimer
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * 防止内存泄漏的CountDownTimer
 */
open class SimpleCountDownTimer : CountDownTimer{

    interface OnCountDownTimerListener {

        fun onRealFinish()

        fun onRealTick(millisUntilFinished: Long)
    }

    /**
     * Only a weak reference to the text view is held; once it is collected, the next tick or
     * finish cancels the timer.
     */
    private var textRef: WeakReference<TextView?>? = null
    var listener: SimpleCountDownTimer.OnCountDownTimerListener? = null
        private set

    constructor(
        textView: TextView?,
        millisInFuture: Long,
        countDownInterval: Long,
        listener: OnCountDownTimerListener?
    ) : super(millisInFuture, countDownInterval) {
        textRef = WeakReference(textView)
        this.listener = listener
    }

    constructor(
        millisInFuture: Long,
        countDownInterval: Long
    ) : this(null, millisInFuture, countDownInterval, null)

    open fun cancelTimer() {
        this.cancel()
    }

    override fun onFinish() {
        // A missing or collected text view stops the countdown here and the listener is not
        // called.
        if (textRef?.get() == null) {
            cancelTimer()
            return
        }
        // The listener is called only while the text view is still reachable.
        if (listener != null) listener!!.onRealFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        if (textRef?.get() == null) {
            cancelTimer()
            return
        }
        if (listener != null) listener!!.onRealTick(millisUntilFinished)
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener?) {
        this.listener = listener
    }
}
