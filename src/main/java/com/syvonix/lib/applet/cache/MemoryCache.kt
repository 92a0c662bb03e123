/*
 * Layers a synchronized HashMap over FileCache: saves write to both, and reads check memory first,
 * filling it from disk on a miss. With useCache false, reads and saves skip the map, except
 * loadAndCache with fromDisk.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import java.util.Collections

abstract class MemoryCache<T>(context: Context, private val useCache: Boolean = true) : FileCache<T>(context) {

    // Memory key: "<type>_<id>", or the id alone when there is no type
    private fun buildPath(id: String, type: String?): String {
        return if (type.isNullOrBlank()) id else "${type}_${id}"
    }

    @Synchronized
    open fun loadAndCache(id: String, type: String?, fromDisk: Boolean): T? {
        if (fromDisk) {
            return super.loadEntity(id, type)?.also {
                memory[buildPath(id, type)] = it
            }
        }
        // Untyped lookups go through getEntity; typed ones through loadEntity.
        return if (type.isNullOrBlank()) getEntity(id) else loadEntity(id, type)
    }

    @Synchronized
    override fun getEntity(id: String): T? {
        if (!useCache) {
            return super.getEntity(id)
        }
        return memory[id] ?: super.getEntity(id)?.also {
            memory[id] = it
        }
    }

    @Synchronized
    override fun saveEntity(entity: T) {
        if (useCache) {
            val id: String = getId(entity)
            val subId: String? = getSubId(entity)
            // Memory is updated before the file is written, so a write that throws still leaves
            // the new value in memory.
            memory[buildPath(id, subId)] = entity
        }
        super.saveEntity(entity)
    }

    private val memory: MutableMap<String, T> = Collections.synchronizedMap(HashMap())

    @Synchronized
    override fun clear() {
        memory.clear()
        super.clear()
    }

    @Synchronized
    override fun listEntities(): MutableList<T>? {
        return super.listEntities()
    }

    @Synchronized
    override fun removeEntity(id: String) {
        // Drops every key containing id as a substring: removing "ab" also drops "t_ab" and "abc".
        // On disk, only files named exactly id go.
        val iterator = memory.iterator()
        while (iterator.hasNext()) {
            val keyValue = iterator.next()
            if (keyValue.key.contains(id)) {
                iterator.remove()
            }
        }
        super.removeEntity(id)
    }

    @Synchronized
    override fun loadEntity(id: String, type: String?): T? {
        if (!useCache) {
            return super.loadEntity(id, type)
        }
        // For id "x" and type "t" the key is "t_x"; on a miss, path/t/x is read and stored under
        // that key.
        return memory[buildPath(id, type)] ?: super.loadEntity(id, type)?.also {
            memory[buildPath(id, type)] = it
        }
    }
}
