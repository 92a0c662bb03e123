// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc

/** What an applet's process tells the host when the applet is created. */
data class AppletProcessInfo(
    val pid: Int,
    val taskId: Int,
    val sessionId: String?,
    val codeId: String?,
    val appId: String?,
    val appType: String,
    val appVersion: String,
    val md5: String,
    val storeName: String,
    val frameworkVersion: String,
    val isSingleTask: Boolean,
    val isSingleProcess: Boolean,
    val fromAppId: String?,
    val isRunningBackgroundTasks: Boolean,
    val backgroundTaskTime: Long
)
