/*
 * Groups a key, a list of package scripts and their result callback.
 */
package com.syvonix.lib.applet.service

import android.webkit.ValueCallback

data class ServiceInjectPackageJsRecord(
    val key: String,
    val packageJss: List<String>,
    val valueCallback: ValueCallback<String>
)
