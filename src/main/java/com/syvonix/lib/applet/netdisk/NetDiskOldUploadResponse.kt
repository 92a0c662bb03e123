/*
 * Carries a pair of string identifiers as an immutable value.
 */
package com.syvonix.lib.applet.netdisk

data class NetDiskOldUploadResponse(
        val netdiskID: String,
        val resourceID: String
)
