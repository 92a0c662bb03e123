/*
 * File-only store for RenderingCache entries under "/renderingcache": one file per id, with no
 * memory layer and no type folder.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.RenderingCache

class RenderingCacheStore(context: Context) : FileCache<RenderingCache>(context) {

    override val path: String get() = "/renderingcache"

    override fun getId(t: RenderingCache): String {
        return t.id
    }

    override fun parse(content: String): RenderingCache? {
        return gson.fromJson(content, RenderingCache::class.java)
    }

}
