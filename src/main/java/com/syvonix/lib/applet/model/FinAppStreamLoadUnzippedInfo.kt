/*
 * Groups one unzipped applet package's identifiers, version, MD5 and SHA-256 hashes, and
 * subpackage-load flag.
 */
package com.syvonix.lib.applet.model

internal data class FinAppStreamLoadUnzippedInfo(
        val appId: String,
        val packName: String,
        val appType: String,
        val appVersion: String,
        val appMd5: String,
        val appFtpkgSha256: String,
        val isSubpackagesLoad: Boolean
)
