/*
 * Each record method looks up the applet's FinAppHomeActivity through FinAppEnv and reads that
 * activity's mFinAppInfo. If the applet qualifies, the method hands a block to the activity's
 * invokeAidlServerApi under an event label, and the block calls the same-named record method with
 * the caller's arguments. Blank or negative arguments are paired with values from the app info.
 * Every record method follows one order: activity lookup, id resolution with an early return on a
 * blank id, the appType and store-config gate, then the call inside a try that prints and swallows
 * any Exception. The class holds no fields, so each call reads the current activity and app info
 * afresh.
 */
package com.syvonix.lib.applet.report

import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo

/**
 * Forwards applet report events to the main process over AIDL.
 * Only release applets whose store config is not offline are reported.
 **/
internal class AidlEventReporter : EventReporter {

    companion object {}

    /**
     * Sends the launch event. The caller may pass only the applet id and leave version, framework,
     * organ and API URL blank or the sequence negative. Each of these is paired with the matching
     * value from the running activity's app info.
     */
    override fun recordAppletLaunch(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        launchTime: Long,
        extData: ExtDataEventInfo,
        appFrom: Int
    ) {
        // The safe cast yields null when no activity is registered for the id or when the activity
        // is another type. Either way the method ends quietly, with no event and no exception.
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            // The app info comes from the activity that was found, so every paired value describes
            // the applet that this activity is running.
            val appInfo = activity.mFinAppInfo
            // A blank appletId falls back to the activity's own appId. For example, appletId "  "
            // with appInfo.appId "app1" reports under "app1", while a non-blank appletId is kept
            // exactly as given.
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            // A null or blank resolved id stops here, before any cross-process work, so no event
            // leaves this class without an id.
            if (appIdForMap.isNullOrBlank()) return
            // The appType comparison is an exact, case-sensitive string match, so only "release"
            // passes. Any other appType ends the method silently.
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // invokeAidlServerApi receives a label and a block. The block's return value is
                // null, and nothing is returned to the caller of recordAppletLaunch.
                activity.invokeAidlServerApi("recordAppletLaunchEvent") {
                    // The try keeps a failing remote call from escaping the block. The exception
                    // is printed and then dropped, so the event is lost without a retry.
                    try {
                        // A negative sequence means the caller does not know it. For example, -1
                        // becomes appInfo.sequence, while 0 or 5 are sent unchanged.
                        this.recordAppletLaunch(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            launchTime,
                            extData,
                            appInfo.from
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * Follows the same lookup and gate as recordAppletLaunch. showTime and extData pass through
     * untouched, because only the identity and version fields have app info alternatives.
     */
    override fun recordAppletShow(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        showTime: Long,
        extData: ExtDataEventInfo,
        appFrom: Int
    ) {
        // The lookup uses appletId exactly as passed, even when it is blank. The blank case is
        // resolved only after an activity has been found.
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            // appType and isOffline are read on each call, so a change to either takes effect from
            // the next event on.
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Each record method passes its own label. This one is recordAppletShowEvent.
                activity.invokeAidlServerApi("recordAppletShowEvent") {
                    try {
                        // organId is paired with appInfo.groupId, or an empty string when that is
                        // null. apiUrl is paired with the store config's apiServer, which is also
                        // empty when missing.
                        this.recordAppletShow(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            showTime,
                            extData,
                            appFrom
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * Reports a start along with its timing. startTime, desc, costTime, startType and path are
     * forwarded as given, with no range check on the times.
     */
    override fun recordAppletStart(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        startTime: Long,
        desc: String,
        costTime: Long,
        startType: String,
        path: String
    ) {
        // The event is dropped when no FinAppHomeActivity is registered under this id at the
        // moment of the call.
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordAppletStartEvent, which is distinct from the
                // recordAppletStartFailEvent label used for failures.
                activity.invokeAidlServerApi("recordAppletStartEvent") {
                    try {
                        // The `?: ""` on each app info value turns null into an empty string
                        // before orDefault sees it, so the second argument to orDefault is never
                        // null.
                        this.recordAppletStart(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            startTime,
                            desc,
                            costTime,
                            startType,
                            path
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * The counterpart of recordAppletShow. Both pass extData through, but this signature carries
     * no appFrom value.
     */
    override fun recordAppletHide(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        hideTime: Long,
        extData: ExtDataEventInfo
    ) {
        // A hide recorded after the activity has left FinAppEnv finds nothing here and is not
        // sent.
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            // An empty appletId with an activity whose appId is null or blank returns at this
            // point.
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                activity.invokeAidlServerApi("recordAppletHideEvent") {
                    try {
                        // hideTime is passed unchanged. Only the first seven values may be
                        // replaced from app info.
                        this.recordAppletHide(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            hideTime,
                            extData
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * Reports a failed start. desc and errTime are forwarded unchanged.
     */
    override fun recordAppletStartFail(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        errTime: Long
    ) {
        // A start that fails before its activity is registered under this id produces no report,
        // because the lookup returns null.
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordAppletStartFailEvent.
                activity.invokeAidlServerApi("recordAppletStartFailEvent") {
                    try {
                        this.recordAppletStartFail(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            desc,
                            errTime
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * A page-level event. pageId and pagePath identify the page and are sent as given, even when
     * blank, because they have no app info alternative.
     */
    override fun recordPageHide(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        hideTime: Long,
        extData: ExtDataEventInfo
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordPageHideEvent. The page event pairs with recordPageShow,
                // which uses its own label.
                activity.invokeAidlServerApi("recordPageHideEvent") {
                    try {
                        this.recordPageHide(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            pageId,
                            pagePath,
                            hideTime,
                            extData
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * startTime, closeTime and costTime are forwarded separately, and costTime is not recomputed.
     * For example, startTime 1000 and closeTime 4000 with costTime 2500 sends 2500.
     */
    override fun recordAppletClose(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        startTime: Long,
        closeTime: Long,
        costTime: Long,
        path: String
    ) {
        // When close is recorded after the activity has been removed from FinAppEnv, the cast
        // yields null and nothing is sent.
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            // The same blank-id guard as the other record methods. Without it, a null appId could
            // reach the remote call.
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordAppletCloseEvent. path goes out exactly as the caller
                // passed it.
                activity.invokeAidlServerApi("recordAppletCloseEvent") {
                    try {
                        this.recordAppletClose(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            startTime,
                            closeTime,
                            costTime,
                            path
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * desc and errTime are forwarded unchanged. The label passed differs from the method's name.
     */
    override fun recordLegacyError(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        errTime: Long
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // The label here is recordSandboxCrashEvent, while the call inside the block is
                // recordLegacyError. Renaming either one does not change the other.
                activity.invokeAidlServerApi("recordSandboxCrashEvent") {
                    try {
                        this.recordLegacyError(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            desc,
                            errTime
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * Reports an element click. clickTime and extData pass through, and the seven shared fields
     * are resolved as in the other record methods.
     */
    override fun recordElementClick(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        clickTime: Long,
        extData: ExtDataEventInfo
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordElementClickEvent.
                activity.invokeAidlServerApi("recordElementClickEvent") {
                    try {
                        this.recordElementClick(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            clickTime,
                            extData
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * Mirrors recordPageHide but uses showTime. pageId and pagePath are sent unchanged.
     */
    override fun recordPageShow(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        showTime: Long,
        extData: ExtDataEventInfo
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordPageShowEvent.
                activity.invokeAidlServerApi("recordPageShowEvent") {
                    try {
                        this.recordPageShow(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            pageId,
                            pagePath,
                            showTime,
                            extData
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * url and desc are forwarded as given, with no check that url is well formed or non-empty.
     */
    override fun recordAccessException(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        url: String,
        desc: String,
        errTime: Long
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordAccessExceptionEvent.
                activity.invokeAidlServerApi("recordAccessExceptionEvent") {
                    try {
                        this.recordAccessException(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            url,
                            desc,
                            errTime
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * eventType, eventName and payload are free-form strings that are passed through unchanged.
     * errTime is forwarded without a range check.
     */
    override fun recordLegacyEvent(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        eventType: String,
        eventName: String,
        errTime: Long,
        payload: String
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // The label here is recordApmMonitorEvent, while the call inside the block is
                // recordLegacyEvent.
                activity.invokeAidlServerApi("recordApmMonitorEvent") {
                    try {
                        this.recordLegacyEvent(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            eventType,
                            eventName,
                            errTime,
                            payload
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * customData is an opaque string sent as given, alongside the time and extData.
     */
    override fun recordCustomEvent(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        time: Long,
        extData: ExtDataEventInfo,
        customData: String
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // The label here is recordCustomDataEvent, while the call inside the block is
                // recordCustomEvent.
                activity.invokeAidlServerApi("recordCustomDataEvent") {
                    try {
                        this.recordCustomEvent(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            time,
                            extData,
                            customData
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    /**
     * Reports a share with its time and extData. It follows the same resolution order as the other
     * record methods.
     */
    override fun recordAppletShare(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        grayVersion: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        time: Long,
        extData: ExtDataEventInfo
    ) {
        val activity = FinAppEnv.getAppletActivity(appletId) as? FinAppHomeActivity
        if (activity != null) {
            val appInfo = activity.mFinAppInfo
            val appIdForMap = if (appletId.isBlank()) appInfo.appId else appletId
            if (appIdForMap.isNullOrBlank()) return
            if (appInfo.appType == "release" && !appInfo.finStoreConfig.isOffline) {
                // Uses the label recordAppletShareEvent. Like every other record method here, a
                // caught exception ends the block with null.
                activity.invokeAidlServerApi("recordAppletShareEvent") {
                    try {
                        this.recordAppletShare(
                            appIdForMap,
                            appletVersion.orDefault(appInfo.appVersion ?: ""),
                            if (sequence < 0) appInfo.sequence else sequence,
                            appInfo.isGrayVersion,
                            frameworkVersion.orDefault(appInfo.frameworkVersion ?: ""),
                            organId.orDefault(appInfo.groupId ?: ""),
                            apiUrl.orDefault(appInfo.finStoreConfig?.apiServer ?: ""),
                            time,
                            extData
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    null
                }
            }
        }
    }

    override fun fetchReportEvents(apiServer: String, limit: Int): List<ReportEvent>? {
        return null
    }

    override fun <T : EventReporter.ReportListener> addCallback(callback: T) {
    }

    override fun saveReportEvents(apiServer: String, events: List<ReportEvent>) {
    }
}
