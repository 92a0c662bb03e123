// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.camera2

import android.content.Context
import com.syvonix.lib.applet.camera.CameraSurface

/** The device camera behind the page's camera view (no camera here, see the base class). */
internal class RealisticCamera1(context: Context, surface: CameraSurface) :
    com.syvonix.lib.applet.camera.realistic.RealisticCamera1(context, surface) {

    fun setParam(key: Int, value: Any?) = setTag(key, value)

    fun open(id: Int, status: CameraApi.CameraStatus, listener: CameraApi.StatusListener?) = start(id, status, listener)
}
