/*
 * Passes screen-on and screen-off broadcasts to a shared listener list. The companion keeps one
 * receiver registered on the application context while it is needed: register creates it on first
 * use and adds listeners, and unregister removes them. onReceive compares each intent action with
 * the instance's two action fields and calls every listener with true or false.
 */
package com.evmerel.android.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class ScreenStatusReceiver: BroadcastReceiver() {
    /**
     * Each received action is matched against these two fields, while the filter built in register
     * subscribes only to the two standard screen actions.
     */
    var screenOnAction: String = Intent.ACTION_SCREEN_ON
    var screenOffAction: String = Intent.ACTION_SCREEN_OFF

    interface OnScreenChangedListener {
        fun onScreenChanged(screenOn: Boolean)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (screenOnAction == intent?.action) {
            receivers.forEach {
                it.onScreenChanged(true)
            }
        } else if (screenOffAction == intent?.action) {
            receivers.forEach {
                it.onScreenChanged(false)
            }
        }
    }

    companion object {
        var instance: ScreenStatusReceiver? = null
        /**
         * Shared by all callers. A listener added twice is notified twice, and each unregister
         * removes one occurrence.
         */
        var receivers = mutableListOf<OnScreenChangedListener>()
        fun register(context: Context?, receiver: OnScreenChangedListener?) {
            // The first call creates and registers the shared receiver; later calls reuse it,
            // and unregister releases it once no listener remains.
            if (instance == null && context != null) {
                instance = ScreenStatusReceiver()
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_SCREEN_OFF)
                }
                context.applicationContext.registerReceiver(instance, filter)
            }
            // A null listener still creates and registers the receiver, which then stays
            // registered until an unregister call with a non-null context finds the list empty.
            if (receiver != null) {
                receivers.add(receiver)
            }
        }

        fun unregister(context: Context?, receiver: OnScreenChangedListener?) {
            if (receiver != null) {
                receivers.remove(receiver)
            }
            // With a null context the listener is still removed, but the receiver stays registered
            // and instance is kept.
            if (receivers.isEmpty() && instance != null && context != null) {
                context.applicationContext.unregisterReceiver(instance)
                instance = null
            }
        }
    }
}
