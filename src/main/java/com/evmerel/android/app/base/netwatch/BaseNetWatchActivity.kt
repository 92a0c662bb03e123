/*
 * Activity base class that creates a NetWatchdogUtils on its first resume, with itself as
 * listener, and tears it down in onDestroy. Every NetChangeListener callback is empty, so
 * subclasses override only the ones they need.
 */
package com.evmerel.android.app.base.netwatch

import com.evmerel.android.app.activities.BaseActivity

abstract class BaseNetWatchActivity : BaseActivity(), NetChangeListener {
    protected var watchdogUtils: NetWatchdogUtils? = null

    protected override fun onResume() {
        super.onResume()
        // The null check keeps one watchdog across repeated resumes. It keeps running while
        // paused, because only onDestroy stops it.
        if (watchdogUtils == null) {
            watchdogUtils = NetWatchdogUtils(this)
            watchdogUtils!!.setListener(this)
            watchdogUtils!!.start()
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Stops the watchdog, then clears the listener and the field, so a later resume would
        // start a new one.
        watchdogUtils?.stop()
        watchdogUtils?.setListener(null)
        watchdogUtils = null
    }

    override fun onNetConnected(connected: Boolean) {
    }

    override fun onNetUnConnected() {
    }

    override fun on4GToWifi() {
    }

    override fun onWifiTo4G() {
    }
}
