// Plain stand-in for the bottom-sheet library that the mini-program runtime holds under externallib (no registry
// serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.bottomsheet

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** Hears a bottom sheet: shown, a row chosen, dismissed. */
interface BottomSheetListener {
    fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?)

    fun onSheetItemSelected(bottomSheet: BottomSheet, menuItem: MenuItem, `object`: Any?)

    fun onSheetDismissed(bottomSheet: BottomSheet, `object`: Any?, dismissEvent: Int)
}

/** A dialog at the bottom (or right) of the screen holding a list of rows or a given view. */
class BottomSheet private constructor(context: Context, theme: Int, private val builder: Builder) : Dialog(context, theme) {
    private var selected = false

    init {
        val content: View = builder.view ?: LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            builder.menuItems.forEach { item ->
                addView(TextView(context).apply {
                    text = item.title
                    gravity = Gravity.CENTER
                    textSize = 16f
                    setPadding(0, 32, 0, 32)
                    setOnClickListener {
                        selected = true
                        builder.listener?.onSheetItemSelected(this@BottomSheet, item, null)
                        dismiss()
                    }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        setContentView(content)
        window?.setGravity(if (builder.right) Gravity.END else Gravity.BOTTOM)
        setOnShowListener { builder.listener?.onSheetShown(this, null) }
        setOnDismissListener {
            builder.listener?.onSheetDismissed(this, null, if (selected) DISMISS_EVENT_MENU_ITEM else DISMISS_EVENT_DISMISSED)
        }
    }

    /** Sets up a sheet: its rows or view, side and listener. */
    class Builder @JvmOverloads constructor(private val context: Context, private val theme: Int = 0) {
        internal var menuItems: List<MenuItem> = emptyList()
        internal var view: View? = null
        internal var listener: BottomSheetListener? = null
        internal var right = false

        fun setMenuItems(items: List<MenuItem>) = apply { menuItems = items }

        fun setView(view: View) = apply { this.view = view }

        fun setListener(listener: BottomSheetListener) = apply { this.listener = listener }

        /** The sheet can't be dragged here, so this changes nothing. */
        fun enableDrag(enable: Boolean) = this

        fun isRight(right: Boolean) = apply { this.right = right }

        fun create(): BottomSheet = BottomSheet(context, theme, this)

        fun show(): BottomSheet = create().also { it.show() }
    }

    companion object {
        const val DISMISS_EVENT_MENU_ITEM = 1
        const val DISMISS_EVENT_DISMISSED = 2
    }
}
