// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/** A layout that tells a listener each time it has drawn its children. */
open class OnDrawListenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    abstract class OnDrawListener {
        abstract fun onDraw(canvas: Canvas)
    }

    private var listener: OnDrawListener? = null

    fun setOnDrawListener(listener: OnDrawListener?) {
        this.listener = listener
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        listener?.onDraw(canvas)
    }
}
