/*
 * Persists entities as one encrypted JSON line each, all in the single file named by dirName. save
 * only appends a line. upsert, removeById, removeAll and removeIf each load the list through
 * getAll, edit it in memory and rewrite the whole file with writeAll. Because these methods are
 * synchronized on the store instance, a read-modify-write cannot interleave with another call on
 * the same object.
 */
package com.syvonix.lib.applet.cache

import android.content.Context

/**
 * 专门用来处理一行一个 JSON 的文件缓存
 */
abstract class LineFileStore<T>(context: Context) : FileCache<List<T>>(context) {
    private val dirName = "data"

    abstract fun fromJson(content: String): T?
    abstract fun idOf(data: T): String

    @Synchronized
    open fun save(entity: T) {
        val file = getFile(dirName)
        ensureFile(file)
        val content = gson.toJson(entity)
        // Appends without checking idOf, so two saves with the same id leave two lines; a later
        // upsert or removeById drops both.
        file.appendText(encrypt(content) + "\n")
    }

    @Synchronized
    open fun clearAll() {
        removeEntity(dirName)
    }

    @Synchronized
    open fun getAll(): List<T>? = readEntities(dirName)

    override fun serialize(entity: List<T>): String {
        return entity.joinToString("\n") { gson.toJson(it) }
    }

    // All entities share a single file
    override fun getId(entity: List<T>): String {
        return dirName
    }

    @Synchronized
    fun removeAll(entity: List<T>) {
        val allList = getAll()?.toMutableList() ?: mutableListOf()
        // Matching is by idOf alone, so the passed entities only need to carry the same ids as the
        // stored ones.
        allList.removeAll { item -> entity.map { idOf(it) }.contains(idOf(item)) }
        writeAll(allList)
    }

    @Synchronized
    fun removeIf(predicate: (T) -> Boolean) {
        val allList = getAll()?.toMutableList() ?: mutableListOf()
        allList.removeAll(predicate)
        writeAll(allList)
    }

    override fun parse(content: String): List<T> = content.split("\n").filter { it.isNotEmpty() }.mapNotNull { fromJson(it) }

    @Synchronized
    open fun readEntities(id: String): List<T>? {
        val file = getFile(id)
        if (!file.exists()) {
            return null
        }
        // Blank lines are skipped, and any line for which fromJson returns null is silently
        // dropped.
        return file.readLines().filter { it.isNotBlank() }
                .mapNotNull { fromJson(decrypt(it)) }
    }

    @Synchronized
    open fun writeAll(entity: List<T>) {
        val file = getFile(getId(entity))
        ensureFile(file)
        // The trailing newline makes the next save start a fresh line. An empty list writes only a
        // newline, which reads back as no entities.
        file.writeText(entity.map { encrypt(toJson(it)) }.joinToString("\n") + "\n")
    }

    open fun toJson(entity: T): String {
        return gson.toJson(entity)
    }

    @Synchronized
    fun upsert(entity: T) {
        val allList = (getAll()?.toMutableList() ?: mutableListOf())
        // Removing and then appending moves an updated entity to the end of the file order.
        allList.removeAll { idOf(it) == idOf(entity) }
        allList += entity
        writeAll(allList)
    }

    @Synchronized
    fun removeById(id: String) {
        val allList = getAll()?.toMutableList() ?: mutableListOf()
        allList.removeAll { idOf(it) == id }
        writeAll(allList)
    }
}
