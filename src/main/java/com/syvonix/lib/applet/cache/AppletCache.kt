/*
 * Caches FinApplet records on disk and in memory, filing each under a folder named after its
 * applet type, except RELEASE, which sits at the top of "/applet". Reads and writes go through
 * MemoryCache, and most public methods are synchronized on the instance.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.modules.store.FinAppletType

class AppletCache(context: Context, useCache: Boolean) : MemoryCache<FinApplet>(context, useCache) {

    override fun getId(t: FinApplet): String = t.id

    override fun getSubId(t: FinApplet): String? {
        val type = t.appletType
        if (type.isNullOrEmpty()) return null
        // A null or empty appletType means no type folder; otherwise the parsed type goes through
        // toTypeKey, so RELEASE applets are also stored untyped.
        return toTypeKey(FinAppletType.parse(type))
    }

    fun touch(applet: FinApplet) {
        // Stamps the last-used time, then saves, which rewrites both the file and the memory
        // entry.
        applet.timeLastUsed = System.currentTimeMillis()
        super.saveEntity(applet)
    }

    @Deprecated("", ReplaceWith("load(id, appType)"))
    @Synchronized
    override fun getEntity(id: String): FinApplet? {
        return super.getEntity(id)
    }

    override val path: String get() = "/applet"

    @Synchronized
    fun loadByType(id: String, appType: FinAppletType, fromDisk: Boolean): FinApplet? {
        // With fromDisk true the memory lookup is skipped, and the entry read from the file
        // replaces any held copy.
        return super.loadAndCache(id, toTypeKey(appType), fromDisk)
    }

    @Synchronized
    fun loadByType(id: String, appType: FinAppletType): FinApplet? {
        return super.loadEntity(id, toTypeKey(appType))
    }

    private fun toTypeKey(appType: FinAppletType): String? {
        // RELEASE maps to null so its files and memory keys match untyped lookups: id "a" of type
        // RELEASE is stored as "/applet/a" under memory key "a".
        if (appType == FinAppletType.RELEASE) return null
        return appType.value
    }

    @Synchronized
    override fun clear() {
        super.clear()
    }

    @Synchronized
    override fun listEntities(): MutableList<FinApplet>? {
        return super.listEntities()
    }

    @Synchronized
    override fun removeEntity(id: String) {
        super.removeEntity(id)
    }

    override fun parse(content: String): FinApplet? {
        return gson.fromJson(content, FinApplet::class.java)
    }
}
