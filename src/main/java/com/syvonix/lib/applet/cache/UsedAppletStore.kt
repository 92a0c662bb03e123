/*
 * Keeps per-user applet usage in a ListCache under /usedapplet. recordUsage copies an applet's
 * last-used time and use count into an upserted UsedApplet.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.db.entity.UsedApplet

class UsedAppletStore(context: Context, useCache: Boolean) : ListCache<UsedApplet>(context, useCache) {

    override val path: String get() = "/usedapplet"

    override fun fromJson(content: String): UsedApplet? {
        return gson.fromJson(content, UsedApplet::class.java)
    }

    override fun idOf(entity: UsedApplet): String {
        // Concatenating applet id and userId gives each user their own record per applet, and a
        // null userId leaves just the id.
        return entity.id + (entity.userId ?: "")
    }

    fun recordUsage(applet: FinApplet, userId: String) {
        upsert(UsedApplet(applet.id, applet.timeLastUsed, applet.numberUsed, userId))
    }
}
