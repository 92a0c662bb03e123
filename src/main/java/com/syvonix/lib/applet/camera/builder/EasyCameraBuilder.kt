/*
 * Gathers camera settings into one CameraConfig and opens EasyCameraActivity for a result. The
 * setters write into that config and return the builder so calls can be chained. capture is the
 * final call. If an EasyCameraActivity is still running, the launch waits until that activity's
 * finish listener fires. Otherwise it starts at once.
 */
package com.syvonix.lib.applet.camera.builder

import android.app.Activity
import android.content.Intent
import com.syvonix.lib.applet.externallib.easyphotos.easyphotos.ui.EasyCameraActivity
import com.syvonix.lib.applet.thirdparty.camera.capture.config.CameraConfig

class EasyCameraBuilder(private val activity: Activity) {

    /**
     * Created once per builder, and every setter changes this same instance, so settings build up
     * until capture reads them.
     */
    private val config: CameraConfig = CameraConfig.create(activity)

    fun setStoredDirPath(storedDirPath: String): EasyCameraBuilder {
        config.storedDirPath = storedDirPath
        return this
    }

    fun setCaptureType(captureType: String): EasyCameraBuilder {
        config.captureType = captureType
        return this
    }

    fun capture(requestCode: Int) {
        // When an EasyCameraActivity is already open, the new one is started from its finish
        // callback instead of on top of it.
        if (EasyCameraActivity.isRunning()) {
            EasyCameraActivity.setOnFinishListener(object : EasyCameraActivity.OnFinishListener {
                override fun onFinish() {
                    startCapture(requestCode)
                }

            })
        } else {
            EasyCameraActivity.setOnFinishListener(EasyCameraActivity.OnFinishListener { })
            startCapture(requestCode)
        }
    }

    fun setMaxCount(maxCount: Int): EasyCameraBuilder {
        config.maxCount = maxCount
        return this
    }

    fun setCompress(compress: Boolean): EasyCameraBuilder {
        config.compress = compress
        return this
    }

    private fun startCapture(requestCode: Int) {
        // prepare runs only at launch time, so in the deferred case any setter called after
        // capture but before the running activity finishes still takes effect.
        config.prepare(activity)
        val intent = Intent(activity, EasyCameraActivity::class.java)
        activity.startActivityForResult(intent, requestCode)
    }
}
