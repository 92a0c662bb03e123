/*
 * Holds a framework version plus download URLs and their MD5 and SHA-256 checksums.
 */
package com.syvonix.lib.applet.sdk.model

data class FetchFrameworkInfo(
        val version: String,
        val downUrl: String,
        val downMd5: String,
        val ftpkgUrl: String,
        val ftpkgSha256: String
)
