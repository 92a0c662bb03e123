/*
 * Persists FinAppletExtInfo entries, one file per id, under "/finclipExtInfo", and keeps memory
 * copies when useCache is true.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.FinAppletExtInfo

class ExtInfoCache(context: Context, useCache: Boolean) : MemoryCache<FinAppletExtInfo>(context, useCache) {

    override val path: String get() = "/finclipExtInfo"

    override fun getId(t: FinAppletExtInfo): String = t.id

    override fun parse(content: String): FinAppletExtInfo? {
        return gson.fromJson(content, FinAppletExtInfo::class.java)
    }

}
