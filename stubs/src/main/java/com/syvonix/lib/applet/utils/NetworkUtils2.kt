// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/** The device's networks, for a request that must go over the cellular network. */
object NetworkUtils2 {
    private fun manager(context: Context) = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val manager = manager(context) ?: return false
        val caps = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @JvmStatic
    fun isCellularAvailable(context: Context): Boolean {
        val manager = manager(context) ?: return false
        return manager.allNetworks.any { manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true }
    }

    /** Asks the system for the cellular network; the callback gets it, or null when it is not granted. */
    @JvmStatic
    fun requestCellularNetwork(context: Context, callback: (Network?) -> Unit) {
        val manager = manager(context) ?: return callback(null)
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        manager.requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                manager.unregisterNetworkCallback(this)
                callback(network)
            }

            override fun onUnavailable() {
                callback(null)
            }
        }, 10_000)
    }
}
