/*
 * Adds an optional in-memory copy of the whole list to LineFileStore. The first readEntities
 * result is kept and returned afterward, writeAll replaces it, and removeEntity drops it so the
 * next read goes back to disk.
 */
package com.syvonix.lib.applet.cache

import android.content.Context

abstract class ListCache<T>(context: Context, private val useCache: Boolean = true) : LineFileStore<T>(context) {

    private var cachedList: List<T>? = null

    @Synchronized
    override fun removeEntity(id: String) {
        cachedList = null
        super.removeEntity(id)
    }

    @Synchronized
    override fun writeAll(entity: List<T>) {
        if (useCache) {
            cachedList = entity
        }
        super.writeAll(entity)
    }

    @Synchronized
    override fun readEntities(id: String): List<T>? {
        return if (useCache) {
            // Once a list is held it is returned whatever id is passed; a null read leaves nothing
            // held, so the next call reads the disk again.
            cachedList ?: super.readEntities(id).apply {
                cachedList = this
            }
        } else {
            super.readEntities(id)
        }
    }

}
