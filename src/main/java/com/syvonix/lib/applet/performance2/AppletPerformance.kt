/*
 * Records applet launch events per app id and logs, through FLog, how long each launch phase took.
 * Each event is appended to its app's list, and when a "done" or milestone event arrives the list
 * is searched for the matching start event so the timestamp difference can be logged. A "start"
 * event empties the app's list, so durations are measured within the current launch. Sub-package
 * events are stored under names suffixed with the package name so several packages can be timed
 * side by side in the same list.
 */
package com.syvonix.lib.applet.performance2

import com.syvonix.lib.applet.main.event.AppletEvent
import com.syvonix.lib.applet.modules.ext.forEachSafety
import com.syvonix.lib.applet.modules.log.FLog
import java.text.SimpleDateFormat

class AppletPerformance {

    /**
     * Formats only the wall-clock time printed in the "start" log line; durations use the events'
     * own timestamps.
     */
    private val format by lazy { SimpleDateFormat("HH:mm:ss.SSS") }
    /**
     * Keyed by appId; each list holds that app's events in arrival order, is created on the app's
     * first event and is never removed.
     */
    private val appletEvents by lazy { hashMapOf<String, MutableList<AppletEvent>>() }

    fun recordEvent(appletEvent: AppletEvent) {
        val appId = appletEvent.appId
        val events = appletEvents[appId] ?: ArrayList<AppletEvent>().also {
            appletEvents[appId] = it
        }
        val timestamp = appletEvent.timestamp
        when (appletEvent.name) {
            "start" -> {
                // Dropping the previous launch's events keeps later lookups of "start" or any
                // "_start" marker from matching an older launch.
                events.clear()
                events += appletEvent
                FLog.d("AppletPerformance", "Start applet $appId ${format.format(System.currentTimeMillis())}")
            }
            "get_applet_info_done" -> {
                // The duration is logged before the current event is appended, so the search never
                // matches itself; e.g. get_applet_info_start at 1000 and this event at 1250 logs
                // "get_applet_info cost time : 250".
                logCostTime(appId, events, "get_applet_info_start", timestamp, "get_applet_info")
                events += appletEvent
            }
            "launch_applet_start" -> {
                logCostTime(appId, events, "start", timestamp, "start")
                events += appletEvent
            }
            "launch_applet_done" -> {
                logCostTime(appId, events, "launch_applet_start", timestamp, "launch")
                events += appletEvent
            }
            "download_framework_done" -> {
                logCostTime(appId, events, "download_framework_start", timestamp, "download_framework")
                events += appletEvent
            }
            "unzip_framework_done" -> {
                logCostTime(appId, events, "unzip_framework_start", timestamp, "unzip_framework")
                events += appletEvent
            }
            "download_applet_done" -> {
                logCostTime(appId, events, "download_applet_start", timestamp, "download_applet")
                events += appletEvent
            }
            "unzip_applet_done" -> {
                logCostTime(appId, events, "unzip_applet_start", timestamp, "unzip_applet")
                events += appletEvent
            }
            "get_framework_info_done" -> {
                logCostTime(appId, events, "get_framework_info_start", timestamp, "get_framework_info")
                events += appletEvent
            }
            "success" -> {
                // Logs two durations: the last phase since on_service_start, and the whole launch
                // since start under the flag "all".
                logCostTime(appId, events, "on_service_start", timestamp, "success")
                logCostTime(appId, events, "start", timestamp, "all")
                events += appletEvent
            }
            "on_service_start" -> {
                logCostTime(appId, events, "load_service_start", timestamp, "service_start")
                events += appletEvent
            }
            "failure" -> {
                // A null name makes logCostTime measure from whichever event was recorded last,
                // whatever its name.
                logCostTime(appId, events, null, timestamp, "failure")
                logCostTime(appId, events, "start", timestamp, "all")
                events += appletEvent
            }
            else -> {
                // Start markers such as download_applet_start only need storing so a later
                // matching "done" event can find them.
                events += appletEvent
            }
        }
    }

    fun recordSubPackageEvent(appletEvent: AppletEvent, packName: String) {
        val appId = appletEvent.appId
        val events = appletEvents[appId] ?: ArrayList<AppletEvent>().also {
            appletEvents[appId] = it
        }
        // e.g. name download_sub_package_start with packName main gives
        // download_sub_package_start_main, the name the matching done branch searches for.
        val eventName = "${appletEvent.name}_$packName"
        val timestamp = appletEvent.timestamp
        // Event names other than these four are neither logged nor stored.
        when (appletEvent.name) {
            "download_sub_package_start" -> {
                // A new event is stored, with the suffixed name and the original timestamp, rather
                // than the incoming one.
                events += AppletEvent(appId, eventName, timestamp)
            }
            "download_sub_package_done" -> {
                logCostTime(appId, events, "download_sub_package_start_$packName", timestamp, "download_package_$packName")
                events += AppletEvent(appId, eventName, timestamp)
            }
            "unzip_sub_package_start" -> {
                events += AppletEvent(appId, eventName, timestamp)
            }
            "unzip_sub_package_done" -> {
                logCostTime(appId, events, "unzip_sub_package_start_$packName", timestamp, "unzip_package_$packName")
                events += AppletEvent(appId, eventName, timestamp)
            }
        }
    }

    /**
     * Logs the time elapsed since the recorded event called [name], or since the last
     * recorded event when no name is given.
     */
    private fun logCostTime(
        appId: String,
        list: MutableList<AppletEvent>,
        name: String?,
        currentTimestamp: Long,
        flag: String
    ) {
        // With an empty list the subtraction uses 0, so the logged value is the raw timestamp.
        if (name.isNullOrBlank()) {
            FLog.d("AppletPerformance", "$appId $flag cost time : ${currentTimestamp - (list.lastOrNull()?.timestamp ?: 0L)}")
        } else {
            try {
                // Iterates over a copy of the list; if the name was recorded more than once, each
                // match logs its own line.
                list.toList().forEachSafety({ event ->
                    if (name == event.name) {
                        FLog.d("AppletPerformance", "$appId $flag cost time : ${currentTimestamp - event.timestamp}")
                    }
                }, {})
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object
}
