/*
 * Stores one BackgroundFetchData per fetch type under "/backgroundfetch/<directory>", with the
 * memory layer of MemoryCache.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.BackgroundFetchData

class BackgroundFetchCache(private val directory: String, context: Context, useCache: Boolean) :
    MemoryCache<BackgroundFetchData>(context, useCache) {
    override val path: String get() = "/backgroundfetch/$directory"
    override fun getEntity(id: String): BackgroundFetchData? {
        // Callers pass the raw fetch type, and wrapping it with createId gives the same key that
        // getId used when the entry was saved.
        return super.getEntity(BackgroundFetchData.createId(id))
    }

    override fun getId(t: BackgroundFetchData): String = BackgroundFetchData.createId(t.fetchType)
    override fun parse(content: String): BackgroundFetchData? {
        return gson.fromJson(content, BackgroundFetchData::class.java)
    }


}
