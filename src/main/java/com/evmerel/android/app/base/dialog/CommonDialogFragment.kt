/*
 * Base dialog fragment that sizes its window and keeps the content height between fixed bounds.
 * onStart sets a transparent background and a capped width, then registers a global-layout
 * listener on the content view that clamps its height. onStop removes that listener through the
 * fields that hold it, so subclasses must call super in both methods.
 */
package com.evmerel.android.app.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.popwindow.common.POP_BACKGROUND_COLOR
import com.evmerel.android.app.widget.popwindow.common.POP_MAX_HEIGHT
import com.evmerel.android.app.widget.popwindow.common.POP_MAX_WIDTH
import com.evmerel.android.app.widget.popwindow.common.POP_MIN_HEIGHT
import kotlin.math.min

open class CommonDialogFragment : BaseDialogFragment() {
    /**
     * Held only so onStop can unregister the same listener from the same view it was added to.
     */
    private var layoutView: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // onStart replaces this background with a transparent one.
        dialog.window?.setBackgroundDrawable(POP_BACKGROUND_COLOR)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For example, a 1080 px screen gives (1080 × 0.7866667).toInt() = 849, which min then
        // caps at POP_MAX_WIDTH.
        val width = (ScreenSizeUtil.getScreenWidth() * 0.7866667f).toInt()
        dialog?.window?.setLayout(min(width, POP_MAX_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT)
        val view: View? = dialog?.window?.decorView?.findViewById<View>(android.R.id.content)
        view?.let {
            val listener = ViewTreeObserver.OnGlobalLayoutListener { clampHeight(it) }
            layoutView = it
            layoutListener = listener
            it.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    override fun onStop() {
        layoutListener?.let { layoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        layoutView = null
        super.onStop()
    }

    /**
     * In-range heights are left alone. An out-of-range height is pinned to the nearer bound and a
     * relayout is requested, so the following pass finds it in range and does nothing.
     */
    private fun clampHeight(view: View) {
        val minHeight = POP_MIN_HEIGHT
        val maxHeight = POP_MAX_HEIGHT
        if (view.height < minHeight) {
            view.layoutParams.height = minHeight
            view.requestLayout()
        } else if (view.height > maxHeight) {
            view.layoutParams.height = maxHeight
            view.requestLayout()
        }
    }

}
