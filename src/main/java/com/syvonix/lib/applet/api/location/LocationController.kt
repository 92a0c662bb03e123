/*
 * Keeps at most one location client for a FinAppHomeActivity and tells the activity, under one
 * usage key, when that client is using location. Each start first tears down any existing client
 * through destroyClient, then builds a new client whose wrapper callback registers the usage once
 * location begins and passes every event on to the caller. Background starts also run
 * FinAppLocationForegroundService, which destroyClient stops if the client allows background use.
 * Pause and resume drop and restore the usage registration without discarding the client.
 */
package com.syvonix.lib.applet.api.location

import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.sdk.location.CoordType
import com.syvonix.lib.applet.sdk.location.FinAppLocationForegroundService
import com.syvonix.lib.applet.sdk.location.ILocationClient
import com.syvonix.lib.applet.sdk.location.LocationCallback
import com.syvonix.lib.applet.sdk.location.model.Location

class LocationController {
    // Key under which this controller registers its location usage with the activity.
    private val usageKey = hashCode()
    private var locationClient: ILocationClient? = null
    /**
     * Only startBackgroundLocation sets this true; destroyClient resets it, so a foreground start
     * leaves it false.
     */
    private var active: Boolean = false

    fun isActive() = active

    fun startForegroundLocation(
        locationClientFrom: String,
        activity: FinAppHomeActivity,
        coordType: CoordType,
        callback: LocationCallback
    ) {
        // Releases the old client's usage registration and service before its reference is
        // replaced, so a second start never leaves an orphaned client running.
        destroyClient(activity)
        val newCallback = object : LocationCallback {
            override fun onStartLocation() {
                activity.notifyUsingLocation(usageKey)
                callback.onStartLocation()
            }

            override fun onFailure(msg: String?) {
                callback.onFailure(msg)
            }

            override fun onLocationResult(res: Location) {
                callback.onLocationResult(res)
            }
        }

        // Only the exact value "mapSdk" picks the utils loader; any other string, empty included,
        // uses createLocationClient.
        locationClient = if (locationClientFrom == "mapSdk") {
            LocationClientLoader.createLocationClientFromUtils(
                activity,
                false,
                false,
                true,
                coordType = coordType,
                locationCallback = newCallback
            )
        } else {
            LocationClientLoader.createLocationClient(
                activity,
                false,
                false,
                true,
                coordType = coordType,
                locationCallback = newCallback
            )
        }
        locationClient?.startLocation()
    }

    fun startBackgroundLocation(
        locationClientFrom: String,
        activity: FinAppHomeActivity,
        coordType: CoordType,
        callback: LocationCallback
    ) {
        destroyClient(activity)

        // Must follow destroyClient, which clears the flag.
        active = true

        val newCallback = object : LocationCallback {
            override fun onStartLocation() {
                activity.notifyUsingLocation(usageKey)
                callback.onStartLocation()
                // The service starts only once the client reports that location began, not when
                // the start is requested.
                FinAppLocationForegroundService.start(activity)
            }

            override fun onFailure(msg: String?) {
                callback.onFailure(msg)
            }

            override fun onLocationResult(res: Location) {
                callback.onLocationResult(res)
            }
        }

        locationClient = if (locationClientFrom == "mapSdk") {
            LocationClientLoader.createLocationClientFromUtils(
                activity,
                false,
                true,
                true,
                coordType = coordType,
                locationCallback = newCallback
            )
        } else {
            LocationClientLoader.createLocationClient(
                activity,
                false,
                true,
                true,
                coordType = coordType,
                locationCallback = newCallback
            )
        }
        locationClient?.startLocation()
    }

    fun stopLocation(activity: FinAppHomeActivity, callback: ICallback) {
        // Success is reported only when a client existed; a second stop finds null and fails.
        if (locationClient != null) {
            destroyClient(activity)
            callback.onSuccess(null)
            return
        }
        callback.fail("location update not enabled")
    }

    fun pauseLocation(activity: FinAppHomeActivity) {
        locationClient?.let {
            it.pause()
            // The client is kept, so resumeLocation can restart it later.
            activity.cancelUsing(usageKey)
        }
    }

    fun resumeLocation(activity: FinAppHomeActivity) {
        locationClient?.let {
            // Usage is registered again only if resume reports success.
            if (it.resume()) {
                activity.notifyUsingLocation(usageKey)
            }
            // A started client that allows background re-registers usage and restarts the service
            // even if resume returned false, so both branches may notify with the same key.
            if (it.allowBackground && it.isStarted) {
                activity.notifyUsingLocation(usageKey)
                FinAppLocationForegroundService.start(activity)
            }
        }
    }

    fun release(activity: FinAppHomeActivity) {
        destroyClient(activity)
    }

    private fun destroyClient(activity: FinAppHomeActivity) {
        // Cleared even when there is no client to destroy.
        active = false

        locationClient?.let {
            it.destroy()
            activity.cancelUsing(usageKey)
            if (it.allowBackground) {
                FinAppLocationForegroundService.stop(activity)
            }
        }

        // Clearing the reference after destroy makes later pause, resume and stop calls see that
        // no client exists.
        locationClient = null
    }
}
