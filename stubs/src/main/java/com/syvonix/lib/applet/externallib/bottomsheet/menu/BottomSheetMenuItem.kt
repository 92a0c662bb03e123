// Plain stand-in for the bottom-sheet library that the mini-program runtime holds under externallib (no registry
// serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.bottomsheet.menu

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.view.menu.ActionMenuItem

/** One row of a bottom sheet: its id, title and icon. */
@Suppress("RestrictedApi")
class BottomSheetMenuItem(context: Context, id: Int, title: CharSequence, icon: Drawable?) :
    ActionMenuItem(context, 0, id, 0, id, title) {
    init {
        setIcon(icon)
    }
}
