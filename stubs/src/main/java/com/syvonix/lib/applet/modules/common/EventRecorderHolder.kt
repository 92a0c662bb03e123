// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.common

import android.content.Context
import com.syvonix.lib.applet.report.EventRecorder

/** The process's recorder of the events applets report. */
@get:JvmName("eventRecorderInstance")
internal val eventRecorder: EventRecorder by lazy { EventRecorder() }

internal fun getEventRecorder(): EventRecorder = eventRecorder

/** The permission that guards the runtime's own broadcasts. */
fun broadcastPermission(context: Context): String = context.packageName + ".permission.FIN_APPLET_BROADCAST"

@JvmName("broadcastPermissionOf")
fun Context.broadcastPermission(): String = broadcastPermission(this)
