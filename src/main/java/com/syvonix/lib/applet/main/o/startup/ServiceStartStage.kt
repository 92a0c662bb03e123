/*
 * Starts the service. It records the stage, initializes the app config from initData, and applies
 * the screenshot and watermark settings from that config. It then checks the theme mode and tells
 * the listener. Afterwards an optional handler, named by class in the configuration, receives the
 * app.json data. Both optional classes are created by reflection, so they need a public
 * no-argument constructor, and any exception is only printed.
 */
package com.syvonix.lib.applet.main.o.startup

import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.syvonix.lib.applet.interfaces.IFinWatermarkFactory
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.sdk.api.IAppJsonHandler
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * start service
 */
internal class ServiceStartStage(
        activity: FinAppHomeActivity,
        private val eventListener: OnEventListener,
        private val initData: String?
) : BaseStartStage(activity) {

    private fun applyScreenshotFlag() {
        // FLAG_SECURE is set whenever screenshots are disabled, so the window's content is blocked
        // from screenshots and from non-secure displays.
        if (appConfig.enableScreenShot) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun applyWatermark() {
        try {
            if (appConfig.enableWatermark) {
                // Without a configured factory class, the method returns and no watermark is
                // added.
                val className = finAppConfig.watermarkFactoryClass ?: return
                val factory = Class.forName(className)
                    .newInstance() as IFinWatermarkFactory
                val layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val watermarkView = factory.createWatermarkView(activity, layoutParams,
                        appletInterface.finAppInfo, appConfig.watermarkExtra)
                container.setWatermarkView(watermarkView)
                val view = container.getWatermarkView()
                if (view != null) {
                    // The factory's view keeps its own layout params if it has any. Otherwise it
                    // gets full-size params.
                    if (view.layoutParams == null) {
                        root.addView(view, layoutParams)
                    } else {
                        root.addView(view)
                    }
                }
            } else {
                // When watermarking is off, any watermark view already held by the container is
                // removed from root.
                val view = container.getWatermarkView()
                if (view != null) {
                    root.removeView(view)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startService() {
        loadManager.recordStage("on_service_start", isEnd = false)
        // The config must be initialized before the flags and the watermark are applied, because
        // both read its values.
        appConfig.initConfig(activity, initData)
        applyScreenshotFlag()
        applyWatermark()
        ThemeModeUtil.checkSystemThemeModeChange(activity, appService, appConfig)
        eventListener.onServiceStart()
    }

    override fun onCreate() {
        super.onCreate()
        startService()
        try {
            // A missing handler class returns from onCreate itself, so nothing in onCreate follows
            // this line.
            val className = activity.appContext.finAppConfig.appJsonHandlerClass ?: return
            val appJsonHandler = Class.forName(className)
                .newInstance() as IAppJsonHandler
            // The handler is created even for empty initData, but it is only called when the data
            // is non-empty.
            if (!initData.isNullOrEmpty()) {
                appJsonHandler.onAppJsonInit(activity.mFinAppInfo, initData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
