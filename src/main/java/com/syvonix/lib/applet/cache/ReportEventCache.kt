/*
 * Queues ReportEvent records in a line-based store under "/reportevent/<apiUrl>" and tracks how
 * many it holds. The count stays null until readEntities or writeAll sets it, add bumps only a
 * known count, and removeEntity resets it so the next read recounts.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.ReportEvent

class ReportEventCache(context: Context, private val apiUrl: String) : LineFileStore<ReportEvent>(context) {

    private var count: Int? = null

    override val path: String get() = "/reportevent/${apiUrl}"

    override fun idOf(t: ReportEvent): String {
        return t.id
    }

    override fun fromJson(content: String): ReportEvent? {
        return gson.fromJson(content, ReportEvent::class.java)
    }

    @Synchronized
    fun add(data: ReportEvent) {
        // A null count stays null, so adding before any read does not start counting at 1.
        count = count?.plus(1)
        super.save(data)
    }

    @Synchronized
    override fun removeEntity(id: String) {
        count = null
        super.removeEntity(id)
    }

    @Synchronized
    override fun writeAll(entity: List<ReportEvent>) {
        count = entity.size
        super.writeAll(entity)
    }

    @Synchronized
    override fun readEntities(id: String): List<ReportEvent>? {
        return super.readEntities(id).also {
            count = it?.size
        }
    }

}
