/*
 * Stores RequestCache entries under "/requestcache/<directory>", keyed by createId of the cache
 * id, with the MemoryCache memory layer.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.RequestCache

class RequestCacheStore(private val directory: String, context: Context, useCache: Boolean) :
    MemoryCache<RequestCache>(context, useCache) {
    override val path: String get() = "/requestcache/$directory"
    override fun getEntity(id: String): RequestCache? {
        // Callers pass the raw cache id; createId turns it into the key that getId produced on
        // save.
        return super.getEntity(RequestCache.createId(id))
    }

    override fun getId(t: RequestCache): String = RequestCache.createId(t.cacheId)
    override fun parse(content: String): RequestCache? {
        return gson.fromJson(content, RequestCache::class.java)
    }

    override fun removeEntity(id: String) {
        // Wrapping the id makes the exact file-name match and the memory-key substring match hit
        // the saved entry.
        super.removeEntity(RequestCache.createId(id))
    }
}
