/*
 * Service base class that starts a NetWatchdogUtils in onCreate and stops it in onDestroy. Every
 * NetChangeListener callback is empty, so subclasses override only the ones they need.
 */
package com.evmerel.android.app.base.netwatch

import android.app.Service

abstract class BaseNetWatchService : Service(), NetChangeListener {
    protected var watchdogUtils: NetWatchdogUtils? = null
    /**
     * Does nothing while a watchdog exists. After onDestroy has cleared the field, a new call
     * creates a fresh watchdog.
     */
    fun startWatchdog() {
        if (watchdogUtils == null) {
            watchdogUtils = NetWatchdogUtils(this)
            watchdogUtils!!.setListener(this)
            watchdogUtils!!.start()
        }
    }

    override fun onCreate() {
        super.onCreate()
        startWatchdog()
    }

    override fun onDestroy() {
        super.onDestroy()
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
