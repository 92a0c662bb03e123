/*
 * Wraps a single string identifier in an immutable data class with value equality.
 */
package com.syvonix.lib.applet.netdisk

data class UploadResponse(
        val id: String
)
