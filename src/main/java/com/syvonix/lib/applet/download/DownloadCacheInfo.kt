/*
 * Holds a download URL and its optional eTag as a value type, where equality and hashing use both
 * fields.
 */
package com.syvonix.lib.applet.download

class DownloadCacheInfo(
        val url: String,
        val eTag: String?
){
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else other is DownloadCacheInfo && (url == other.url) && (eTag == other.eTag)
    }

    override fun hashCode(): Int {
        // A null eTag adds 0, so it hashes as url.hashCode() * 31.
        return url.hashCode() * 31 + (eTag?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TbsCoreDownloadInfoCache(url=$url, eTag=$eTag)"
    }
}
