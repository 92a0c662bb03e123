// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import org.json.JSONObject

/** The device's network state, as the applet's APIs report it. */
object AndroidSystemInfo {
    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** "wifi", "4g" for a cellular network, or null with no network. */
    @JvmStatic
    fun getNetworkType(context: Context): String? {
        val caps = capabilities(context) ?: return null
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "4g"
            else -> "unknown"
        }
    }

    @JvmStatic
    fun getNetType(context: Context): String = getNetworkType(context) ?: "none"

    /** A connected network that reports too little bandwidth for the applet. */
    @JvmStatic
    fun isWeakNetwork(context: Context): Boolean =
        capabilities(context)?.let { it.linkDownstreamBandwidthKbps in 1 until 150 } == true

    @JvmStatic
    fun getCurrentNetworkStatus(context: Context): Boolean = isWeakNetwork(context)

    @JvmStatic
    fun getWeakNetworkInfo(weakNetwork: Boolean): JSONObject = JSONObject().put("weakNet", weakNetwork)

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND
}

/** The Android release the device runs, e.g. "14". */
fun getAndroidSystemVersion(): String = Build.VERSION.RELEASE ?: ""
