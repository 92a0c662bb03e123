/*
 * Connects a camera component on a page to a camera implementation that the host app supplies and
 * that is loaded by reflection. onCreateView reads the class name registered under "camera" from
 * the hosting FinAppHomeActivity's container and instantiates it. It turns the loosely typed
 * params into CameraParams, asks the implementation for a view, and keeps the event handler built
 * for that view. onInvokeNativeViewTask sends task names to that handler, and onUpdateView and
 * onDestroyView forward to the same camera object. CameraCallback turns camera notifications into
 * named events on the channel. onCreateView must run before the other overrides, because they act
 * only through the fields it sets.
 */
package com.syvonix.lib.applet.page.livepusher

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.interfaces.ICamera
import com.syvonix.lib.applet.interfaces.INativeView
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.CameraParams
import com.syvonix.lib.applet.model.InvokeNativeViewTaskParams
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.gSon

class CameraNativeView : INativeView {

    /**
     * Stays null when the host registers no "camera" class, so every later safe call on it does
     * nothing.
     */
    private var camera: ICamera? = null
    private var eventHandler: ICamera.EventHandler? = null

    override fun onCreateView(
        context: Context,
        params: ShowNativeViewParams,
        eventChannel: INativeView.EventChannel
    ): View {
        // Maps native component names to the implementation class names registered by the host app
        val libraryMap =
            (context as FinAppHomeActivity).finAppletContainer.getNativeViewClassNames()
        val camera = libraryMap?.get("camera")
        if (camera != null) {
            // Needs a public no-argument constructor. A missing class or a type that is not
            // ICamera throws here rather than falling back to the plain view.
            this.camera = Class.forName(camera).newInstance() as ICamera
        }
        this.camera?.let { it ->
            val cameraParams = gSon.fromJson(gSon.toJson(params.params), CameraParams::class.java)
            val view = it.onCreateCamera(context, cameraParams, params, CameraCallback(eventChannel))
            if (view != null) {
                // The handler is tied to the view the implementation returned, and task calls
                // later reach the camera through it.
                this.eventHandler = this.camera?.onCreateEventHandler(context, params.nativeViewId, view)
                return view
            }
        }
        // Reached when no implementation is registered or it returned null. A blank View keeps the
        // container supplied, and a registered camera is still asked for a handler bound to that
        // blank view.
        val view = View(context)
        this.eventHandler = this.camera?.onCreateEventHandler(context, params.nativeViewId, view)
        return view
    }

    override fun onDestroyView(
        context: Context,
        nativeViewId: String,
        view: View
    ) {
        this.camera?.onDestroyCamera(context, nativeViewId, view)
    }

    override fun onInvokeNativeViewTask(
        context: Context,
        invokeNativeViewTaskParams: InvokeNativeViewTaskParams,
        nativeView: View,
        callback: INativeView.ICallback
    ) {
        // Names are matched exactly. An unknown name does nothing, and the callback is never
        // called for it.
        when (invokeNativeViewTaskParams.eventName) {
            "setCameraZoom" -> {
                eventHandler?.setCameraZoom(invokeNativeViewTaskParams.data, callback)
            }
            "cameraFrameListenerStart" -> {
                eventHandler?.cameraFrameListenerStart(invokeNativeViewTaskParams.data, callback)
            }
            "takeCameraPhoto" -> {
                eventHandler?.takeCameraPhoto(invokeNativeViewTaskParams.data, callback)
            }
            "startCameraRecord" -> {
                eventHandler?.startCameraRecord(invokeNativeViewTaskParams.data, callback)
            }
            "cameraFrameListenerStop" -> {
                eventHandler?.cameraFrameListenerStop(invokeNativeViewTaskParams.data, callback)
            }
            "stopCameraRecord" -> {
                eventHandler?.stopCameraRecord(invokeNativeViewTaskParams.data, callback)
            }
        }
    }

    override fun onUpdateView(
        context: Context,
        params: ShowNativeViewParams,
        view: View
    ) {
        this.camera?.let {
            it.onUpdateCamera(
                context,
                if (params.params.isNullOrEmpty()) {
                    null
                } else {
                    gSon.fromJson(gSon.toJson(params.params), CameraParams::class.java)
                },
                params,
                view
            )
        }
    }

    /**
     * Each notification becomes a "camera_"-prefixed event. Notifications without data send an
     * empty map.
     */
    class CameraCallback(private val eventChannel: INativeView.EventChannel) : ICamera.Callback {

        override fun onError() {
            eventChannel.send("camera_error", emptyMap<String, Any>())
        }

        override fun onInitDone(params: Map<String, Any>) {
            eventChannel.send("camera_initdone", params)
        }

        override fun onScanCode(params: Map<String, Any>) {
            eventChannel.send("camera_scancode", params)
        }

        override fun onStop() {
            eventChannel.send("camera_stop", emptyMap<String, Any>())
        }
    }

}
