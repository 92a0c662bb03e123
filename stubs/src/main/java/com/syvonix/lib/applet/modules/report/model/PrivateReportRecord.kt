// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.report.model

/** The host app that reports (as the store's private report names it). */
data class AppInfo(
    val packageName: String,
    val versionName: String,
    val versionCode: String,
    val sdkKey: String?,
    val sdkVersion: String,
    val fingerprint: String?
)

/** The device that reports. */
data class DeviceInfo(
    val deviceId: String,
    val osType: String,
    val osVersion: String,
    val brand: String,
    val model: String,
    val resolution: String
)

/** One private report: the app, the device, the kept events and the host's APM extras. */
data class PrivateReportRecord(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val events: List<Event<Any>>,
    val timestamp: Long,
    val extendInfo: Map<String, Any>
)
