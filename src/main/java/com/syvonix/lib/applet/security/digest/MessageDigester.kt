/*
 * Builds comma-joined strings from an event name plus JSON key names, an object's hash code or
 * 16-bit integers. Each string is hashed with messageDigestBySM through a lazily created
 * FinClipSDKCoreManager.
 */
package com.syvonix.lib.applet.security.digest

import com.syvonix.finclip.sdkcore.manager.FinClipSDKCoreManager

import org.json.JSONObject

object MessageDigester {
    private val service by lazy {
        FinClipSDKCoreManager()
    }

    private fun digest(content: String): String {
        return service.messageDigestBySM(content)
    }

    fun digestEventWithKeysAndExtra(event: String, keys: String?, extra: String?): String {
        val builder = StringBuilder()
        builder.append(event)
        keys?.let {
            // Throws JSONException unless keys is a JSON object. Only key names are used, in
            // iteration order, so event "tap", keys {"a":1} and extra "x" digest "tap,a,x".
            val jsonObject = JSONObject(it)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                builder.append(",").append(key)
            }
        }
        extra?.let {
            builder.append(",").append(it)
        }
        return digest(builder.toString())
    }

    fun digestEventWithHash(event: String, obj: Any?): String {
        val builder = StringBuilder()
        builder.append(event)
        obj?.let {
            // The result depends on the object's hashCode, so equal digests need equal hash codes.
            builder.append(",").append(it.hashCode())
        }
        return digest(builder.toString())
    }

    // The int argument is not used; the digest is built from the event and the JSON keys only.
    fun digestEventWithKeys(event: String, keys: String?, limit: Int): String {
        // An empty array appends nothing, giving the same digest as null intKeys.
        return digestEventWithIntKeys(event, keys, intArrayOf())
    }

    fun digestEventWithIntKeys(event: String, keys: String?, intKeys: IntArray?): String {
        val builder = StringBuilder()
        builder.append(event)
        keys?.let {
            val jsonObject = JSONObject(it)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                builder.append(",").append(key)
            }
        }
        intKeys?.let {
            for (i in it) {
                // toShort keeps only the low 16 bits, so 65537 appends "1" and 40000 appends
                // "-25536".
                builder.append(",").append(i.toShort())
            }
        }
        return digest(builder.toString())
    }
}
