// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.supervise.model

/** The device, host and runtime versions that getSuperviseInfo answers (serialized by Gson). */
data class SuperviseInfo(
    val systemVersion: String,
    val systemPatchVersion: String,
    val appletSdkVersion: String,
    val mPaasSdkVersion: String,
    val mPaasSdkMinVersion: String,
    val sdkPatchVersion: String,
    val appletMinVersion: String,
    val appletMaxVersion: String,
    val appCode: String,
    val deviceBrand: String,
    val deviceName: String,
    val deviceSerial: String,
    val deviceFactory: String,
    val deviceTypeModel: String,
    val hostPackageName: String
)
