/*
 * Formats download, applet-state, SDK-init, offline-package and JS bridge messages with an
 * [appId=...] prefix and sends them through FLog. Most use info level, while failed downloads use
 * warning. The service, page and webview helpers first call handleSpecialLog, which may drop the
 * message or log a shorter form without params.
 */
package com.syvonix.lib.applet.modules.log

import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.main.state.FinAppletState
import com.syvonix.lib.applet.modules.common.getGSon
import com.syvonix.xlog.XLogLevel

fun logDownloadRequest(appId: String?, url: String) {
    val msg = "[appId=$appId] will download url:$url"
    FLog.i("download", msg)
}

fun logDownloadResponse(success: Boolean, appId: String?, url: String, fileName: String?, error: String?) {
    val msg = if (success) {
        "[appId=$appId] download success url:$url fileName:$fileName"
    } else {
        "[appId=$appId] download fail url:$url fileName:$fileName error:$error"
    }
    if (success) {
        FLog.i("download", msg)
    } else {
        FLog.w("download", msg)
    }

}

fun logAppletStatus(appId: String?, from: FinAppletState, to: FinAppletState) {
    val msg = "[appId=$appId] from ${FinAppletState.getStateName(from)} to ${FinAppletState.getStateName(to)}"
    FLog.i("appletStatus", msg)
}

fun logFinSdkInit(finAppConfig: FinAppConfig) {
    if (!FLog.isEnableLog()) {
        return
    }
    // Checked here as well as inside FLog.i, so the whole config is not serialized to JSON when
    // the line would be dropped anyway.
    if (FLog.getLogLevel() > XLogLevel.LEVEL_INFO) {
        return
    }
    val gSon = getGSon()
    FLog.i("sdkInit", gSon.toJson(finAppConfig))
}

fun logOfflinePackage(msg: String) {
    FLog.i("offlinePackage", msg)
}

/**
 * Returns true when the caller must log nothing more. The four listed events are dropped silently,
 * and the event check runs first. Any type containing "publish" is logged without params instead,
 * so type "publish" with event "x" logs "[appId=a] [type=publish] event:x " under the caller's
 * tag.
 */
private fun handleSpecialLog(tag: String, appId: String?, type: String, event: String?): Boolean {
    when (event) {
        "custom_event_vdSync",
        "addPerformance",
        "reportApmMonitor",
        "custom_event_vdSyncBatch" -> {
            return true
        }
    }

    if (type.contains("publish")) {
        val msg = "[appId=$appId] [type=$type] event:$event "
        FLog.i(tag, msg)
        return true
    }
    return false
}

fun logServiceToSdk(appId: String?, type: String, event: String?, params: String?) {
    if (handleSpecialLog("service", appId, type, event)) {
        return
    }
    val msg = "[appId=$appId] [type=$type] event:$event params:$params"
    FLog.i("service", msg)
}

fun logPageToSdk(appId: String?, type: String, event: String?, params: String?) {
    if (handleSpecialLog("page", appId, type, event)) {
        return
    }
    val msg = "[appId=$appId] [type=$type] event:$event params:$params"
    FLog.i("page", msg)
}

fun logWebViewPageToSdk(appId: String?, type: String, event: String?, params: String?) {
    if (handleSpecialLog("webview", appId, type, event)) {
        return
    }
    val msg = "[appId=$appId] [type=$type] event:$event params:$params"
    FLog.i("webview", msg)
}

fun logSdkToPage(appId: String?, js: String?) {
    val msg = "[appId=$appId] js:$js"
    FLog.i("pageCallJS", msg)
}

fun logSdkToWebViewPage(appId: String?, js: String?) {
    val msg = "[appId=$appId] js:$js"
    FLog.i("webViewCallJS", msg)
}
