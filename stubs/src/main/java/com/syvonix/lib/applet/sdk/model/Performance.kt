// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.model

/** One performance entry of an applet: a load step (its type, name, page and timing) as the applet reads them. */
class Performance(
    val entryType: String? = null,
    val name: String? = null,
    val path: String? = null,
    val pageId: Long? = null,
    var startTime: Long? = null,
    var duration: Long? = null,
    val navigationType: String? = null,
    var referrerPath: String? = null,
    val moduleName: String? = null,
    val fileList: List<String>? = null,
    val isDownloadFramework: Boolean? = null,
    val isDownloadApp: Boolean? = null,
    val isDownloadPackage: Boolean? = null,
    val packageName: String? = null,
    val packageSize: Long? = null,
    /** Tells apart two traces of the same type and name. */
    val tag: String? = null,
    var referrerPageId: Long? = null,
    /** How long the page's lazily loaded parts took, when it has them. */
    val lazyLoadTime: Long? = null
)
