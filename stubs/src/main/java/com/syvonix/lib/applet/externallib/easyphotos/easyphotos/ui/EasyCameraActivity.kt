// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.externallib.easyphotos.easyphotos.ui

import android.app.Activity
import android.os.Bundle

/** The capture screen: there is no camera here, so it closes at once with nothing taken (RESULT_CANCELED). */
class EasyCameraActivity : Activity() {

    fun interface OnFinishListener {
        fun onFinish()
    }

    companion object {
        private var running = false
        private var finishListener: OnFinishListener? = null

        @JvmStatic
        fun isRunning(): Boolean = running

        @JvmStatic
        fun setOnFinishListener(listener: OnFinishListener?) {
            finishListener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        running = true
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        finishListener?.onFinish()
        finishListener = null
    }
}
