/*
 * Base for file-backed stores: each entity is turned into JSON by gson, encoded by the SDK core,
 * and written to one file under the app's files directory at root, path, an optional type folder
 * and the id. Reads reverse those steps, so loadEntity and getEntity find only what saveEntity has
 * written. Subclasses supply path, getId and parse, and may add a type folder through getSubId.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.SdkCoreHolder
import com.syvonix.lib.applet.utils.StorageUtil
import com.google.gson.Gson
import java.io.File

abstract class FileCache<T>(private val context: Context) {

    protected val gson: Gson = gSon
    /**
     * Computed once, on first use, from the storage name.
     */
    protected val root: String by lazy { "/${StorageUtil.getStorageName()}/store" }

    /**
     * Get from disk cache
     */
    @Synchronized
    open fun loadEntity(id: String, type: String?): T? {
        // A non-empty type reads from the type folder; a null or empty type reads path/id.
        return readEntity(getFile(id, type))
    }

    @Synchronized
    open fun getEntity(id: String): T? {
        // An empty id would make the file path resolve to the store directory itself.
        if (id.isEmpty()) return null
        return readEntity(getFile(id))
    }

    @Synchronized
    open fun clear() {
        // Deletes the whole store directory, type folders included; a missing directory is a
        // no-op.
        val dir = File(context.filesDir, "${root}$path")
        if (!dir.isDirectory) {
            return
        }
        FileUtil.deleteDir(dir.absolutePath)
    }

    @Synchronized
    open fun saveEntity(entity: T) {
        val id = getId(entity)
        val type = getSubId(entity)
        // ensureFile creates the parent folders and an empty file first; writeText then replaces
        // any earlier content.
        getFile(id, type).also {
            ensureFile(it)
        }.writeText(encrypt(serialize(entity)))
    }

    private fun readEntity(file: File): T? {
        // A missing file gives null; an existing file is decoded and then parsed, and parse may
        // itself return null.
        if (!file.exists()) return null
        return parse(decrypt(file.readText()))
    }

    @Synchronized
    open fun listEntities(): MutableList<T>? {
        val dir = File(context.filesDir, "${root}$path")
        if (!dir.isDirectory) {
            return null
        }
        val entities = mutableListOf<T>()

        // Recurses into type folders so typed entities are listed too; files that parse to null
        // are skipped.
        fun makeEntities(dir: File) {
            dir.listFiles()?.forEach {
                if (it.isDirectory) {
                    makeEntities(it)
                } else {
                    readEntity(it)?.also(entities::add)
                }
            }
        }

        makeEntities(dir)
        return entities
    }

    abstract fun getId(t: T): String
    /**
     * The default null keeps entities directly under path.
     */
    open fun getSubId(t: T): String? = null
    abstract fun parse(content: String): T?

    open fun serialize(entity: T): String {
        return gson.toJson(entity)
    }

    @Synchronized
    protected fun decrypt(content: String): String {
        // The decoder expects the "__&SM&__" marker in front of the content
        val content2 = if (!content.startsWith("__&SM&__")) {
            "__&SM&__$content"
        } else {
            content
        }
        return SdkCoreHolder.instance.getSdkCore().decodeContentBySM(content2)
    }

    @Synchronized
    open fun removeEntity(id: String) {
        val dir = File(context.filesDir, "${root}$path")
        if (!dir.isDirectory) {
            return
        }

        // Deletes every file named exactly id in any folder, so the same id stored under several
        // types is removed everywhere; folders are left in place.
        fun makeEntities(dir: File) {
            dir.listFiles()?.forEach {
                if (it.isDirectory) {
                    makeEntities(it)
                } else if (it.name == id) {
                    it.delete()
                }
            }
        }

        makeEntities(dir)
    }

    @Synchronized
    protected fun encrypt(content: String): String {
        // The encoded output is written as-is; decrypt adds the marker on read when it is missing.
        return SdkCoreHolder.instance.getSdkCore().encodeContentBySM(content)
    }

    abstract val path: String

    protected fun getFile(id: String, type: String? = null): File {
        return File(context.filesDir, "${root}/${buildPath(id, type)}")
    }

    protected fun ensureFile(file: File) {
        if (file.parentFile?.exists() != true) {
            file.parentFile?.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
    }

    private fun buildPath(id: String, type: String?): String {
        // With path "/applet", type "t1" and id "x" the result is "/applet/t1/x"; a null or empty
        // type gives "/applet/x".
        return if (type.isNullOrEmpty()) {
            "${path}/$id"
        } else {
            "${path}/$type/$id"
        }
    }

}
