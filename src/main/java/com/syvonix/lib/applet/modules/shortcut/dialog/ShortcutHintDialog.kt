/*
 * Shows a dialog explaining how to add an applet shortcut to the desktop, naming the host app,
 * with a button to a help page. onCreate inflates the layout and wires the views. The root layout
 * reports orientation changes, and onWindowFocusChanged applies the same system-bar handling for
 * the current orientation whenever the dialog gains focus.
 */
package com.syvonix.lib.applet.modules.shortcut.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.modules.webview.WebViewActivity
import com.syvonix.lib.applet.widget.OrientationListenLayout

class ShortcutHintDialog(context: Context, private val appInfo: FinAppInfo) :
        Dialog(context, R.style.FinCommonDialogTheme), OrientationListenLayout.OnOrientationChangedListener {

    @SuppressLint("StringFormatInvalid")
    private fun setupViews() {
        val root = findViewById<OrientationListenLayout>(R.id.root)
        root.setOnOrientationChangedListener(this)
        val packageManager = context.packageManager
        // Falls back to "App" when the host package's label cannot be resolved. The local appInfo
        // is the host's ApplicationInfo and shadows the FinAppInfo field only inside this try
        // block.
        val appName = try {
            val appInfo = packageManager.getApplicationInfo(context.packageName, 0)
            if (appInfo != null) {
                packageManager.getApplicationLabel(appInfo)
            } else {
                "App"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "App"
        }
        val tvHintContent = findViewById<TextView>(R.id.tvHintContent)
        tvHintContent.text = context.getString(R.string.fin_applet_add_to_desktop_hint_content, appName)

        val tvBack = findViewById<TextView>(R.id.tvBack)
        tvBack.setOnClickListener {
            cancel()
        }
        val tvDetail = findViewById<TextView>(R.id.tvDetail)
        // Opens the help page under the applet store's apiServer, passing the applet's appId, and
        // then closes this dialog.
        tvDetail.setOnClickListener {
            WebViewActivity.start(
                context,
                appInfo.finStoreConfig.apiServer + "/mop/scattered-page/#/save-desktop-error",
                context.getString(R.string.fin_applet_more_menu_desktop),
                "close",
                appId = appInfo.appId
            )
            cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fin_applet_shortcut_hint_dialog)
        setupViews()
    }

    /**
     * Landscape hides the bars with full-screen flags, and any other orientation keeps a
     * transparent status bar. Both pass white as the status bar color.
     */
    override fun onOrientationChanged(orientation: Int) {
        val statusBarColor = Color.WHITE
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window?.fullScreenOnBySystemUiFlags(null, statusBarColor)
        } else {
            window?.setStatusBarTransparent(null, statusBarColor)
        }
    }

    /**
     * On each start, the window is resized to full width and content height and centered.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied with the current configuration every time the dialog regains focus, not only
        // when the layout reports a change.
        if (hasFocus) {
            val orientation = context.resources.configuration.orientation
            onOrientationChanged(orientation)
        }
    }
}
