/*
 * Shows a bottom-anchored, non-cancelable dialog over a FinAppHomeActivity, with the applet's
 * avatar, title and type label above a view supplied by the caller. onCreate fills the header from
 * appContext.finAppInfo and appends customView to llContentRoot. onStart registers a lifecycle
 * observer on the activity so the dialog dismisses itself when the activity is destroyed, and
 * onStop removes it. The system bars switch between full screen in landscape and a transparent
 * status bar otherwise, both when the root layout reports an orientation change and each time the
 * window regains focus.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.makeramen.roundedimageview.RoundedImageView
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.modules.imageloader.loadImage
import com.syvonix.lib.applet.widget.OrientationListenLayout

/**
 * 底部弹出的小程序弹窗，展示小程序头像、名称、类型及自定义内容
 */
class AppletScopeCustomDialog(
    private val activity: FinAppHomeActivity,
    private val customView: View
) : Dialog(activity, R.style.FinCommonDialogTheme) {

    /**
     * Lazy, so activity.appContext is first read when the dialog builds its header, not at
     * construction.
     */
    private val appContext: FinAppContext by lazy { activity.appContext }
    /**
     * One instance is kept so the object removed in onStop is the same one added in onStart.
     */
    private val lifecycleObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Closes the dialog when the host activity reaches ON_DESTROY, so it goes away
                // with its host.
                dismiss()
            }
        }
    }

    /**
     * Landscape uses full-screen flags; any other orientation value, including undefined, gets a
     * transparent status bar instead.
     */
    private fun onOrientationChanged(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window?.fullScreenOnBySystemUiFlags(null, -1)
        } else {
            window?.setStatusBarTransparent(null, -1, false)
        }
    }

    private fun setAppType() {
        // Release apps show no type label, and the text is cleared too, so a hidden view never
        // keeps an earlier label.
        if (appContext.finAppInfo.appType == "release") {
            findViewById<TextView>(R.id.finTvAppType).visibility = View.GONE
            findViewById<TextView>(R.id.finTvAppType).text = ""
        } else {
            val appTypeText = appContext.finAppInfo.getAppTypeText(context)
            // A non-release type whose text is null or blank is hidden the same way as a release
            // type.
            if (appTypeText.isNullOrBlank()) {
                findViewById<TextView>(R.id.finTvAppType).visibility = View.GONE
                findViewById<TextView>(R.id.finTvAppType).text = ""
            } else {
                findViewById<TextView>(R.id.finTvAppType).visibility = View.VISIBLE
                findViewById<TextView>(R.id.finTvAppType).text = appTypeText
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.fin_applet_applet_scope_custom_dialog)
        // Neither back press nor an outside touch closes it; it closes through dismiss() calls
        // such as the lifecycle observer's.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<OrientationListenLayout>(R.id.root)
            .setOnOrientationChangedListener(object : OrientationListenLayout.OnOrientationChangedListener {
                override fun onOrientationChanged(orientation: Int) {
                    this@AppletScopeCustomDialog.onOrientationChanged(orientation)
                }
            })

        // A null avatar is passed as an empty string.
        loadImage(context, findViewById<RoundedImageView>(R.id.finIvAvatar), appContext.finAppInfo.appAvatar ?: "")

        val title = appContext.finAppInfo.appTitle.orEmpty()
        if (title.isEmpty()) {
            findViewById<TextView>(R.id.finTvTitle).text = "小程序".orDefault()
        } else {
            findViewById<TextView>(R.id.finTvTitle).text = title
        }

        setAppType()

        // Replaces any earlier params so the view fills the width and wraps its height. customView
        // must not already have a parent, since addView rejects a view attached elsewhere.
        customView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<LinearLayout>(R.id.llContentRoot).addView(customView)
    }

    override fun onStart() {
        super.onStart()
        // The activity holds the observer only between onStart and onStop, while the dialog is
        // showing.
        activity.lifecycleRegistry.addObserver(lifecycleObserver)
        // Sizing is set after super.onStart: full width, content height, anchored to the bottom
        // edge.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onStop() {
        super.onStop()
        activity.lifecycleRegistry.removeObserver(lifecycleObserver)
    }

    /**
     * Reapplies the bar mode for the current orientation whenever focus returns, not only when the
     * layout reports a change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            onOrientationChanged(context.resources.configuration.orientation)
        }
    }
}
