/*
 * Keeps one camera manager per home activity and treats its cameras as a stack whose last entry is
 * the current camera. addCamera pauses the old top before pushing, and removeCamera resumes the
 * new top when the removed camera was on top; listeners hear of both. A lifecycle observer pauses
 * the top camera on pause, resumes it and reports its zoom on resume, and stops every camera on
 * destroy. Per-id tables for hide flags, hide parameters and JSON parameters are kept apart from
 * the stack.
 */
package com.syvonix.lib.applet.camera

import android.Manifest
import androidx.collection.SparseArrayCompat
import com.syvonix.lib.applet.camera2.CameraApi
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.CameraHideParams
import com.syvonix.lib.applet.modules.permission.isPermissionGranted
import com.syvonix.lib.applet.utils.ActivityScope
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

internal class CameraManager private constructor(activity: FinAppHomeActivity) {

    companion object {
        private val instanceHolder = ActivityScope<CameraManager>()

        /**
         * Returns the manager already held for this activity, or builds and stores one; building
         * it registers the lifecycle observer.
         */
        fun getOrCreate(activity: FinAppHomeActivity): CameraManager {
            return instanceHolder.getOrPut(activity) {
                CameraManager(it)
            }
        }
    }

    private val cameras = LinkedList<CameraApi<*>>()
    /**
     * Copy-on-write, so the loops in addCamera and removeCamera go over a snapshot even if
     * listeners change meanwhile.
     */
    private val listeners = CopyOnWriteArrayList<CameraListener>()

    private val hideCameraFlags = SparseArrayCompat<Boolean>()
    private val hideParams = SparseArrayCompat<CameraHideParams>()
    private val jsonParams = SparseArrayCompat<JSONObject>()

    init {
        activity.lifecycleRegistry.addObserver(object : ActivityLifecycleAdapter() {
            override fun onPause() {
                if (!isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                    return
                }
                if (!hasCamera()) {
                    return
                }
                // Only the current camera is touched, and it is paused.
                getCurrentCamera()?.pause()
            }

            override fun onResume() {
                if (!isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                    return
                }
                if (!hasCamera()) {
                    return
                }
                // Only a top camera that is paused gets resumed; the page then receives
                // onCameraInitDone with the camera's status zoom under maxZoom.
                getCurrentCamera()?.takeIf { it.isPaused() }?.let {
                    it.resume()
                    activity.currentPage?.pageCore?.fireSubscribeEventCompat(
                        "onCameraInitDone",
                        JSONObject()
                            .put("maxZoom", getCurrentCamera()!!.status.zoom)
                            .toString()
                    )
                }
            }

            override fun onDestroy() {
                release()
            }
        })
    }

    fun getCurrentCamera(): CameraApi<*>? {
        return cameras.lastOrNull()
    }

    fun <T : CameraApi<*>> getCurrentCameraAs(): T? {
        return getCurrentCamera() as? T
    }

    fun hasCamera(): Boolean {
        return cameras.isNotEmpty()
    }

    /**
     * 添加camera实例，并成为CurrentCamera
     */
    fun addCamera(camera: CameraApi<*>) {
        // A camera already in the stack is ignored, so it is neither moved to the top nor
        // announced twice.
        if (cameras.contains(camera)) return

        if (cameras.isNotEmpty()) {
            cameras.last().pause()
        }
        cameras.add(camera)
        listeners.forEach {
            it.onCameraAdded(camera)
        }
    }

    /**
     * 移除camera实例
     */
    fun removeCamera(camera: CameraApi<*>) {
        // Checked before removal: the new top is resumed only if the removed camera was the top
        // one, so removing a lower camera leaves the current one alone.
        val fromFirst = camera == cameras.lastOrNull()

        cameras.remove(camera)
        if (fromFirst && hasCamera()) {
            cameras.last().resume()
        }
        listeners.forEach {
            it.onCameraRemoved(camera)
        }
    }

    /**
     * Ids never hidden read as false, because setHideCamera removes entries rather than storing
     * false.
     */
    fun isHideCamera(id: Int): Boolean = hideCameraFlags[id, false]

    fun removeHideParams(id: Int) {
        hideParams.remove(id)
    }

    fun putParams(id: Int, params: JSONObject) {
        jsonParams.put(id, params)
    }

    fun getParams(id: Int): JSONObject? {
        return jsonParams.get(id)
    }

    fun getHideParams(id: Int): CameraHideParams {
        // Creates default params on first request and stores them, so later calls for that id get
        // the same object until removeHideParams.
        return hideParams.get(id) ?: CameraHideParams("").apply {
            hideParams.put(id, this)
        }
    }


    fun setHideCamera(id: Int, hide: Boolean) {
        if (hide) {
            hideCameraFlags.put(id, hide)
        } else {
            hideCameraFlags.remove(id)
        }
    }


    private fun release() {
        // Stops cameras from top to bottom, then empties the stack and drops listeners; the per-id
        // tables are kept.
        for (i in cameras.size - 1 downTo 0) {
            val camera = cameras[i]
            camera.stop()
        }
        cameras.clear()
        listeners.clear()
    }

    interface CameraListener {
        fun onCameraAdded(camera: CameraApi<*>)

        fun onCameraRemoved(camera: CameraApi<*>)
    }
}
