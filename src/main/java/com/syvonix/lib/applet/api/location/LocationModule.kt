/*
 * Exposes startLocationUpdate, startLocationUpdateBackground and stopLocationUpdate to the applet
 * when either location implementation can be loaded, and hands the actual updates to a
 * LocationController. Each start first passes an applet scope check and then the Android location
 * runtime permissions. A background start also broadcasts a query and waits 200 ms for any other
 * module instance to report that it is already locating. Locations and errors reach the applet as
 * onLocationChange and onLocationChangeError events, not through the call's callback. The
 * controller is created on the first invoke, while the broadcast receiver lives from onCreate to
 * onDestroy.
 */
package com.syvonix.lib.applet.api.location

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.syvonix.lib.applet.api.AppletApi
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.common.broadcastPermission
import com.syvonix.lib.applet.modules.ext.registerReceiverCompat
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.sdk.location.CoordType
import com.syvonix.lib.applet.sdk.location.LocationCallback
import com.syvonix.lib.applet.sdk.location.model.Location
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONObject
import java.util.Locale

/**
 * 小程序定位能力
 */
internal class LocationModule(private val activity: FinAppHomeActivity) : AppletApi(activity) {


    /**
     * Identifies this instance in the concurrency broadcasts; a reply counts only when it carries
     * this value back.
     */
    private val sender by lazy { hashCode().toString() }

    /**
     * Holds the check numbers for which another instance answered that it is locating; each entry
     * is removed when its check's 200 ms window ends.
     */
    private val isLocationBackgroundTimesList: MutableList<Int> by lazy {
        mutableListOf<Int>()
    }

    private lateinit var locationManager: LocationController

    // 小程序定位最终采用的SDK
    private var sdkType: String? = null
    /**
     * Only "wgs84" selects WGS84; a missing value or any other value, e.g. "bd09", falls back to
     * GCJ02 before valueOf.
     */
    private fun parseCoordType(params: JSONObject): CoordType {
        val type = params.optString("type", "gcj02").let {
            if (it == "wgs84") it else "gcj02"
        }.uppercase(Locale.getDefault())
        return CoordType.valueOf(type)
    }

    private fun requestScopeAndRun(
        event: String,
        appId: String,
        isBackground: Boolean,
        callback: ICallback,
        onSuccess: () -> Unit
    ) {
        // Only one scope is added to the request, so requestScopeList.first() in the callbacks
        // below refers to it.
        val appletScopeManager = AppletScopeManager(context, appId)
        val request = ScopeRequest()
        if (isBackground) {
            request.addScope("scope.userLocationBackground")
        } else {
            request.addScope("scope.userLocation")
        }
        // The runtime permission flow starts only after the applet scope is granted, and each
        // outcome is reported to the scope manager before the applet callback fires.
        appletScopeManager.requestScope(request) { ret ->
            if (ret) {
                askForPermissions(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).onGranted {
                    appletScopeManager.authResultCallback(request.requestScopeList.first().scope, true)
                    // onSuccess runs only on this granted path; denial and a disallowed request
                    // end in the applet callback instead.
                    onSuccess.invoke()
                }.onDenied { permissions ->
                    FLog.d(TAG, "定位失败，未授予定位权限!")
                    appletScopeManager.authResultCallback(request.requestScopeList.first().scope, false)
                    unauthorized(callback, event, permissions)
                }.onDisallowByApplet {
                    FLog.d(TAG, "定位失败，SDK设置了禁止主动发起运行时权限申请!")
                    appletScopeManager.authResultCallback(request.requestScopeList.first().scope, false)
                    disableAuthorized(callback, event)
                }.go()
            } else {
                appletScopeManager.authResultCallback(request.requestScopeList.first().scope, false)
                callback.authDeny(event)
            }
        }
    }

    // 每次后台定位检测的自增序号
    private var backgroundCheckTimes = 0

    /**
     * 通过发送到广播的方式，确认是否有其他小程序在使用后台定位
     */
    private fun checkBackgroundConcurrency(callback: (canRun: Boolean) -> Unit) {
        // Incrementing gives each check its own number, e.g. the third check sends times=3, so a
        // reply to an earlier check is not counted for this one.
        backgroundCheckTimes++
        val times = backgroundCheckTimes
        val intent = Intent(GET_LOCATION_BACKGROUND_ACTION)
        intent.putExtra("sender", sender)
        intent.putExtra("times", times)
        // Every registered instance receives the query, including this one; backgroundReceiver
        // ignores queries carrying its own sender.
        activity.sendBroadcast(intent, broadcastPermission(activity))
        // Replies that arrive within 200 ms are recorded by backgroundReceiver; if 3 is in the
        // list when the third check runs this block, the callback gets false, otherwise true.
        ThreadUtils.getHandler().postDelayed({
            // 有人占用了该次检测
            val hasConcurrent = isLocationBackgroundTimesList.contains(times)
            // 防止内存泄漏
            isLocationBackgroundTimesList.remove(times)
            callback(!hasConcurrent)
        }, 200L)
    }

    /**
     * sdkType is set in apis(), which lists these events only when it is non-null.
     */
    private fun startLocationUpdateBackground(type: CoordType) {
        locationManager.startBackgroundLocation(sdkType!!, activity, type,
            object : LocationCallback {
                override fun onFailure(msg: String?) {
                    FLog.d(TAG, "startLocationUpdateBackground failure: $msg")
                    notifyLocationError(msg)
                }

                override fun onStartLocation() {

                }

                override fun onLocationResult(location: Location) {
                    notifyLocationChange(location)
                }
            })
    }

    private fun startLocationUpdate(type: CoordType) {
        locationManager.startForegroundLocation(sdkType!!, activity, type,
            object : LocationCallback {
                override fun onFailure(msg: String?) {
                    FLog.d(TAG, "startLocationUpdate failure: $msg")
                    notifyLocationError(msg)
                }

                override fun onStartLocation() {

                }

                override fun onLocationResult(location: Location) {
                    notifyLocationChange(location)
                }
            }
        )
    }

    private fun stopLocationUpdate(callback: ICallback) {
        locationManager.stopLocation(activity, callback)
    }

    /**
     * Builds the onLocationChange payload; accuracy is written under both accuracy and
     * horizontalAccuracy.
     */
    private fun notifyLocationChange(location: Location) {
        val json = JSONObject()
        json.put("type", location.coordType)
        json.put("latitude", location.latitude)
        json.put("longitude", location.longitude)
        json.put("speed", location.speed)
        json.put("accuracy", location.accuracy)
        json.put("altitude", location.altitude)
        json.put("verticalAccuracy", location.verticalAccuracy)
        json.put("horizontalAccuracy", location.accuracy)

        activity.notifyServiceSubscribeHandler(
            "onLocationChange",
            json.toString(),
            0
        )
    }

    /**
     * With a null msg, JSONObject.put removes the key, so the event carries an empty object.
     */
    private fun notifyLocationError(msg: String?) {
        val json = JSONObject()
        json.put("errMsg", msg)
        activity.notifyServiceSubscribeHandler(
            "onLocationChangeError",
            json.toString(),
            0
        )
    }

    /**
     * Also sets sdkType as a side effect; the map SDK is tried first, so when both are present
     * sdkType is "mapSdk". With neither present, no APIs are registered.
     */
    override fun apis(): Array<String> {
        when {
            // 地图SDK的定位优先级高于套餐包
            LocationClientLoader.hasLocationClientCanUse(activity) -> sdkType = "mapSdk"
            LocationClientLoader.isLocationClientAvailable() -> sdkType = "extSdk"
        }
        return if (sdkType != null) {
            arrayOf(
                "startLocationUpdate",
                "startLocationUpdateBackground",
                "stopLocationUpdate"
            )
        } else {
            emptyArray()
        }
    }

    override fun invoke(appId: String, event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke(event=$event, params=$param)")
        // Created lazily on the first call, which is why the lifecycle hooks and the receiver
        // check isInitialized.
        if (!::locationManager.isInitialized) {
            locationManager = LocationController()
        }
        when (event) {
            "startLocationUpdate" -> requestScopeAndRun(event, appId, false, callback) {
                // Success is reported as soon as updates are requested; later failures arrive only
                // as onLocationChangeError events.
                callback.onSuccess(null)
                startLocationUpdate(parseCoordType(param))
            }
            "startLocationUpdateBackground" -> requestScopeAndRun(event, appId, true, callback) {
                // The concurrency check runs after scope and permission are granted, so a
                // background start that is refused still goes through the permission flow first.
                checkBackgroundConcurrency { canRun ->
                    if (canRun) {
                        callback.onSuccess(null)
                        startLocationUpdateBackground(parseCoordType(param))
                    } else {
                        // When another instance answered within the window, the start is rejected
                        // and no location is started.
                        fail(callback, "reach max concurrent background count")
                    }
                }
            }
            "stopLocationUpdate" -> stopLocationUpdate(callback)
        }
    }

    /**
     * Handles both sides of the concurrency check: it answers other instances' queries and records
     * the answers to this instance's own queries.
     */
    private val backgroundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val sender = intent.getStringExtra("sender")
            when (intent.action) {
                // "获取后台定位状态" 广播
                // sender 发送者模块的标识，与自己的标识做比较，判断是否是自己发出的广播
                GET_LOCATION_BACKGROUND_ACTION -> {
                    // 收到"获取后台定位状态" 广播时，判断当前是否在做后台定位
                    if (sender != this@LocationModule.sender &&
                        this@LocationModule::locationManager.isInitialized &&
                        locationManager.isActive()
                    ) {
                        // Echoes the query's check number so that the asker can match the reply to
                        // its pending check.
                        val times = intent.getIntExtra("times", 0)
                        // 如果在做后台定位，发出"是否在做后台定位" 广播
                        val intent = Intent(IS_LOCATION_BACKGROUND_ACTION)
                        // 携带sender id
                        intent.putExtra("sender", sender)
                        intent.putExtra("times", times)
                        // The reply's sender is the asker's id read from the query, because the
                        // local sender shadows the field, so only that asker records the reply.
                        context.sendBroadcast(intent, broadcastPermission(activity))
                    }
                }
                // "是否在做后台定位" 广播
                IS_LOCATION_BACKGROUND_ACTION -> {
                    // 收到这个广播，说明对应插件模块正在做后台定位
                    if (sender == this@LocationModule.sender) {
                        // Replies addressed to other instances fail the sender comparison above
                        // and are ignored.
                        val times = intent.getIntExtra("times", 0)
                        isLocationBackgroundTimesList.add(times)
                    }
                }
            }
        }
    }

    override fun onCreate() {
        val intentFilter = IntentFilter().apply {
            addAction(GET_LOCATION_BACKGROUND_ACTION)
            addAction(IS_LOCATION_BACKGROUND_ACTION)
        }
        // Uses the same broadcastPermission as the sends, so both sending and receiving these
        // actions require that permission.
        activity.registerReceiverCompat(backgroundReceiver, intentFilter, broadcastPermission(activity), null)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; the controller is released only if a call
        // created it.
        activity.unregisterReceiver(backgroundReceiver)
        if (::locationManager.isInitialized) {
            locationManager.release(activity)
        }
    }

    /**
     * Pause and resume are forwarded only after a location call has created the controller.
     */
    override fun onPause() {
        if (::locationManager.isInitialized) {
            locationManager.pauseLocation(activity)
        }
    }

    override fun onResume() {
        if (::locationManager.isInitialized) {
            locationManager.resumeLocation(activity)
        }
    }

    companion object {
        private const val TAG = "LocationModule"
        private const val GET_LOCATION_BACKGROUND_ACTION = "LocationModule.CHECK_LOCATION_BACKGROUND"
        private const val IS_LOCATION_BACKGROUND_ACTION = "LocationModule.IS_LOCATION_BACKGROUND"
    }

}
