/*
 * Stores one PrivacySetting per appId under "/privacysetting", with MemoryCache's memory layer
 * always on, since the default useCache is used.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.rest.model.PrivacySetting

class PrivacySettingCache(context: Context) : MemoryCache<PrivacySetting>(context) {

    override val path: String get() = "/privacysetting"

    override fun getId(t: PrivacySetting): String {
        return t.appId
    }

    override fun parse(content: String): PrivacySetting? {
        return gson.fromJson(content, PrivacySetting::class.java)
    }

}
