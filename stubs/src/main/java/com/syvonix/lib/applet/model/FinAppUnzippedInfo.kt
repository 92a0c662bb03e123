// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** What was unzipped for an applet: which version and package, so an unchanged package is not unzipped again. */
data class FinAppUnzippedInfo(
    val appId: String?,
    val appType: String?,
    val appVersion: String?,
    val appMd5: String?,
    val appFtpkgSha256: String?,
    val isSubpackagesLoad: Boolean
)
