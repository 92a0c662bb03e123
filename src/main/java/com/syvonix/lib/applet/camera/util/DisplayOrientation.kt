/*
 * Computes the clockwise degrees for the camera's display orientation. It combines the sensor's
 * mounting angle with the screen's current rotation.
 */
package com.syvonix.lib.applet.camera.util

import android.hardware.Camera
import android.view.Display
import android.view.Surface

/**
 * 计算设备旋转角度
 */
object DisplayOrientation {

    fun getDisplayOrientation(display: Display, cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = display.rotation
        val degrees = when (rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Front lenses are mirrored, so their sum is negated. Front sensor 270 with screen 90
        // gives (360-0)%360 = 0. Back sensor 90 with screen 0 gives 90.
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }
}
