/*
 * Forwards the ticks and the finish of an Android CountDownTimer to an optional listener, but only
 * while an optional text view can still be reached. The view is held through a weak reference, so
 * the timer does not keep it alive. Each callback checks that reference first; once the view has
 * been collected, the timer cancels itself and stops forwarding. With the two-argument constructor
 * there is no view, so every callback goes to the listener, if one has been set.
 */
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
     * Null means no view was given, so the check is skipped; a non-null reference whose get()
     * returns null means the view has been collected.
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
        textRef = if (textView != null) WeakReference(textView) else null
        this.listener = listener
    }

    constructor(
        millisInFuture: Long,
        countDownInterval: Long
    ) : this(null, millisInFuture, countDownInterval, null)

    /**
     * Both callbacks go through this method when the view is gone, so an override changes that
     * cancel path too.
     */
    open fun cancelTimer() {
        this.cancel()
    }

    override fun onFinish() {
        // A collected text view stops the countdown here and the listener is not
        // called.
        if (textRef != null && textRef?.get() == null) {
            cancelTimer()
            return
        }
        // When a text view was given, the listener is called only while it is still reachable.
        if (listener != null) listener!!.onRealFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Cancelling here stops the remaining ticks, and onFinish is not delivered either.
        if (textRef != null && textRef?.get() == null) {
            cancelTimer()
            return
        }
        if (listener != null) listener!!.onRealTick(millisUntilFinished)
    }

    /**
     * Passing null silences the callbacks without stopping the countdown.
     */
    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener?) {
        this.listener = listener
    }
}
