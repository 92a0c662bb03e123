/*
 * Carries an origin identifier and a path string as an immutable value.
 */
package com.syvonix.lib.applet.netdisk

data class NetDiskUploadResponse(
        val originId: String,
        val path: String
)
