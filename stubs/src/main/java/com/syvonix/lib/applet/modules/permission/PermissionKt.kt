// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("PermissionKt")

package com.syvonix.lib.applet.modules.permission

import android.content.Context
import android.content.pm.PackageManager

fun isPermissionGranted(context: Context, permission: String): Boolean =
    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/** Asks for the permissions that the app lacks; [PermissionRequest.go] reports the outcome to one of its handlers. */
fun askForPermissions(activity: android.app.Activity, vararg permissions: String) = PermissionRequest(activity, permissions)

class PermissionRequest(private val activity: android.app.Activity, private val permissions: Array<out String>) {
    private var granted: () -> Unit = {}
    private var denied: (Array<String>) -> Unit = {}
    private var disallowed: () -> Unit = {}

    fun onGranted(action: () -> Unit) = apply { granted = action }

    fun onDenied(action: (Array<String>) -> Unit) = apply { denied = action }

    /** When the host forbids the applet to ask (never here). */
    fun onDisallowByApplet(action: () -> Unit) = apply { disallowed = action }

    /** Granted when the app holds them all; else they are asked for and the missing ones reported denied. */
    fun go() {
        val missing = permissions.filterNot { isPermissionGranted(activity, it) }.toTypedArray()
        if (missing.isEmpty()) {
            granted()
        } else {
            activity.requestPermissions(missing, 0)
            denied(missing)
        }
    }
}

@JvmName("askForPermissionsOf")
fun android.app.Activity.askForPermissions(vararg permissions: String) = PermissionRequest(this, permissions)

/** Runs [action] when [activity] holds every permission; otherwise asks for the missing ones and runs [deniedAction]. */
fun checkPermissions(
    activity: android.app.Activity,
    permissions: Array<String>,
    action: () -> Unit,
    deniedAction: () -> Unit,
    disableDeniedAction: () -> Unit
) = askForPermissions(activity, *permissions).onGranted(action).onDenied { deniedAction() }.onDisallowByApplet(disableDeniedAction).go()
