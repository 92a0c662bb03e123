// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.permission

import android.app.Activity

/**
 * Runs onGranted when the app holds every permission; otherwise asks for the missing ones and reports them
 * denied (the answer comes to the screen, which passes none back here).
 */
fun Activity.checkPermissions(
    vararg permissions: String,
    onGranted: () -> Unit,
    onDenied: (Array<String>) -> Unit = {},
    onDisabledRequest: () -> Unit = {}
) {
    val missing = permissions.filterNot { isPermissionGranted(this, it) }.toTypedArray()
    if (missing.isEmpty()) {
        onGranted()
    } else {
        requestPermissions(missing, 0)
        onDenied(missing)
    }
}

/** As above, the permissions given as an array, each outcome told without the denied names. */
fun Activity.checkPermissions(
    permissions: Array<String>,
    onGranted: () -> Unit,
    reject: () -> Unit,
    deniedCheckNeverAskAgain: () -> Unit = {}
) = checkPermissions(*permissions, onGranted = onGranted, onDenied = { reject() }, onDisabledRequest = deniedCheckNeverAskAgain)

/** As above, the permissions given as an array, with the denied names and the host's refusal each told. */
@JvmName("checkPermissionsOrDisallow")
fun Activity.checkPermissions(
    permissions: Array<String>,
    onGranted: () -> Unit,
    onDenied: (Array<String>) -> Unit,
    onDisallowByApplet: () -> Unit
) = checkPermissions(*permissions, onGranted = onGranted, onDenied = onDenied, onDisabledRequest = onDisallowByApplet)
