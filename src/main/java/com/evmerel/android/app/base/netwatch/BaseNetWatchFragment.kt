/*
 * Fragment base class that runs a NetWatchdogUtils from its first resume until onDestroy. When
 * connectivity returns, onNetConnected(true) calls refresh(), so subclasses reload their data
 * then.
 */
package com.evmerel.android.app.base.netwatch

import com.evmerel.android.app.base.BaseFragment

/**
 * 集成该类的所有网络请求必须实现 refresh() 方法！！！
 */

abstract class BaseNetWatchFragment : BaseFragment(), NetChangeListener {
    protected var watchdogUtils: NetWatchdogUtils? = null
    override fun onResume() {
        super.onResume()
        if (watchdogUtils == null) {
            // The watchdog takes the host activity as its context.
            watchdogUtils = NetWatchdogUtils(activity)
            watchdogUtils!!.setListener(this)
            watchdogUtils!!.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        watchdogUtils?.stop()
        watchdogUtils?.setListener(null)
        watchdogUtils = null
    }

    override fun onNetConnected(connected: Boolean) {
        // Only a true value triggers refresh; false does nothing.
        if (connected) {               //连接上了数据
            refresh()
        }
    }

    override fun onNetUnConnected() {
    }

    override fun on4GToWifi() {
    }

    override fun onWifiTo4G() {
    }
}
