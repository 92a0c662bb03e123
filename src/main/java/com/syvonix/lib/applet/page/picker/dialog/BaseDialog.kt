/*
 * Base for picker dialogs that sit at the bottom of the screen. Subclasses give a layout id and a
 * setupViews step, and onCreate runs them in that order after super.onCreate. The window is sized
 * on every start to full width and content height, pinned to the bottom. Orientation changes
 * switch the system UI between full screen in landscape and a transparent status bar otherwise,
 * and this is applied again each time the window gains focus.
 */
package com.syvonix.lib.applet.page.picker.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.widget.OrientationListenLayout

abstract class BaseDialog(
        context: Context
) : Dialog(context, R.style.FinCommonDialogTheme), OrientationListenLayout.OnOrientationChangedListener {

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    private fun inflateContentView() {
        setContentView(getLayoutId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupViews, since subclasses look up their views by id in the inflated
        // layout.
        inflateContentView()
        setupViews()
    }

    /**
     * Any orientation other than landscape, including undefined, takes the transparent-status-bar
     * branch.
     */
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window?.fullScreenOnBySystemUiFlags(null, -1)
        } else {
            window?.setStatusBarTransparent(null, -1, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, so the size and bottom gravity are applied again each time the dialog
        // is shown.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Uses the current configuration rather than a stored value, so a rotation made while
            // focus was lost is still applied.
            onOrientationChanged(context.resources.configuration.orientation)
        }
    }

}
