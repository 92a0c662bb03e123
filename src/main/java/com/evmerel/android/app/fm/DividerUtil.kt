/*
 * Builds a DividerLineItemDecoration for the given orientation and fills it with the fm divider
 * colour drawable.
 */
package com.evmerel.android.app.fm

import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.evmerel.android.app.R
import com.evmerel.android.app.widget.DividerLineItemDecoration

class DividerUtil {
  companion object {
    fun getDefaultItemDivider(
        context: Context,
        orientation: Int): DividerLineItemDecoration {
      val decoration = DividerLineItemDecoration(context, orientation)
      // With null resources the drawable stays null and is passed on as null.
      var divider = context.resources?.run {
        ColorDrawable(getColor(R.color.color_fm_divider))
      }
      // run hands back the same drawable after setting its bounds, so the reassignment keeps it.
      divider = divider?.run { setBounds(0, 0, 100, 4); this }
      decoration.setDrawable(divider)
      decoration.setDividerSize(2)
      return decoration
    }
  }
}
