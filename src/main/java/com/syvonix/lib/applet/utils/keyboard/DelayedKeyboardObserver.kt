/*
 * Debounces keyboard height reports from a KeyboardObservable. Each new height restarts a 50 ms
 * timer on ThreadUtils' handler. Only the height still pending when the timer fires reaches
 * onKeyboardShown or onKeyboardHidden, the hooks subclasses override. setProvider registers this
 * observer with a provider and release unregisters it.
 */
package com.syvonix.lib.applet.utils.keyboard

import com.syvonix.lib.applet.page.KeyboardHeightObserver
import com.syvonix.lib.applet.utils.ThreadUtils

open class DelayedKeyboardObserver : KeyboardHeightObserver {

    companion object

    /**
     * True while notifyRunnable is posted and has not yet run.
     */
    private var pending = false
    private var pendingHeight = 0
    /**
     * Runs 50 ms after the last height change. A positive height calls onKeyboardShown, 0 calls
     * onKeyboardHidden, and a negative height calls neither.
     */
    private val notifyRunnable = object : Runnable {
        override fun run() {
            if (pendingHeight > 0) {
                onKeyboardShown(pendingHeight)
            } else if (pendingHeight == 0) {
                onKeyboardHidden(pendingHeight)
            }
            pending = false
        }
    }

    private var provider: KeyboardObservable? = null

    fun setProvider(provider: KeyboardObservable) {
        this.provider = provider
        provider.addObserver(this)
    }

    open fun onKeyboardShown(height: Int) {

    }

    open fun onKeyboardHidden(height: Int) {

    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        super.onKeyboardHeightChanged(height, orientation)
    }

    override fun onKeyboardChanged(height: Int, orientation: Int, isShown: Boolean) {
        // A repeat of pendingHeight is ignored without restarting the timer. Because pendingHeight
        // starts at 0 and is never reset, an initial hidden report is dropped. Example: reports of
        // 300, then 0, then 300 within 50 ms lead to one onKeyboardShown(300), 50 ms after the
        // last report.
        if (pendingHeight == height) {
            return
        }
        if (pending) {
            ThreadUtils.getHandler().removeCallbacks(notifyRunnable)
        }
        ThreadUtils.getHandler().postDelayed(notifyRunnable, 50)
        pending = true
        pendingHeight = height
    }

    fun release() {
        // A second call does nothing, since provider is cleared here.
        provider?.removeObserver(this)
        provider = null
    }

}
