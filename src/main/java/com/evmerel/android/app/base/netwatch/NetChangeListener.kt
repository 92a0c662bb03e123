/*
 * Narrows NetWatchdogUtils.NetChangeListener so that only onNetConnected must be implemented,
 * while the three other callbacks get empty defaults.
 */
package com.evmerel.android.app.base.netwatch

interface NetChangeListener : NetWatchdogUtils.NetChangeListener {
    /**
     * 网络仅在连接和没有连接之间的切换
     */
    override fun onNetConnected(connected: Boolean)

    /**
     * 网络仅在没有连接和连接之间的切换
     */
    override fun onNetUnConnected() {}

    /**
     * 从4G切换到WiFi
     */
    override fun on4GToWifi() {}

    /**
     * 从WiFi切换到4G
     */
    override fun onWifiTo4G() {}
}
