package com.syvonix.lib.applet.api.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject
import java.util.Locale

class LocalIpApi(context: Context) : BaseApi(context) {
    override fun apis(): Array<String> {
        return arrayOf(
                "getLocalIPAddress"
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "getLocalIPAddress" -> {
                getLocalIpAddress(event, callback)
            }
        }
    }

    /**
     * connectionInfo and dhcpInfo are deprecated WifiManager members, so their warnings are
     * suppressed here.
     */
    @Suppress("DEPRECATION")
    private fun getLocalIpAddress(event: String, callback: ICallback) {
        val time = System.currentTimeMillis()
        var ip: String
        var subnetMask = "255.255.255.255"
        try {
            val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMgr.connectionInfo
            val address = wifiInfo.ipAddress
            // The int holds the low byte first, so 0x0101A8C0 prints as 192.168.1.1.
            ip = String.format(Locale.ROOT, "%d.%d.%d.%d", address and 0xFF, (address shr 8) and 0xFF, (address shr 16) and 0xFF, (address shr 24) and 0xFF)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                val dhcpInfo = wifiMgr.dhcpInfo
                val netmask = dhcpInfo.netmask
                subnetMask = String.format(Locale.ROOT, "%d.%d.%d.%d", netmask and 0xFF, (netmask shr 8) and 0xFF, (netmask shr 16) and 0xFF, (netmask shr 24) and 0xFF)
            } else {
                val connectivityMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val lp = connectivityMgr.getLinkProperties(connectivityMgr.activeNetwork)
                var fallbackValue = "255.255.255.255"
                // Only a link address whose text equals the Wi-Fi IP sets the mask. With no match
                // or no link properties, the mask stays 255.255.255.255.
                lp?.linkAddresses?.forEach { link ->
                    if (link.address.hostAddress == ip) {
                        fallbackValue = prefixToNetmask(link.prefixLength)
                    }
                }
                subnetMask = fallbackValue
            }
        } catch (e: Exception) {
            FLog.e("NetworkModule", "get local ip address failure", e)
            ip = "0.0.0.0"
        }
        val cost = System.currentTimeMillis() - time
        val res = apiOk(event)
        res.put("cost", cost)
        res.put("ip", ip)
        res.put("subnetMask", subnetMask)
        callback.onSuccess(res)
    }

    private fun prefixToNetmask(prefixLength: Int): String {
        // Shifts all ones left by the number of host bits. For example, prefix 24 shifts by 8 and
        // gives 0xFFFFFF00.
        val binaryNetmask = (-1 shl (32 - prefixLength))
        val netmaskBytes = IntArray(4)
        for (i in 0..3) {
            val offset = 8 * i
            netmaskBytes[i] = binaryNetmask shr offset and 0xff
        }
        // Bytes are stored low to high, so index 3, the top byte, is printed first. For prefix 24
        // this gives 255.255.255.0.
        return "${netmaskBytes[3]}.${netmaskBytes[2]}.${netmaskBytes[1]}.${netmaskBytes[0]}"
    }
}
