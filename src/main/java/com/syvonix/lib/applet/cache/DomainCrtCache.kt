/*
 * Keeps DomainCrt records in a line-based store under "/domaincrt/<organId>", identified by
 * domain, with ListCache's in-memory list enabled by default.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.DomainCrt

class DomainCrtCache(context: Context, private val organId: String) : ListCache<DomainCrt>(context) {

    override val path: String get() = "/domaincrt/${organId}"

    override fun idOf(t: DomainCrt): String {
        return t.domain
    }

    override fun fromJson(content: String): DomainCrt? {
        return gson.fromJson(content, DomainCrt::class.java)
    }

}
