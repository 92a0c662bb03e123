/*
 * Dialog click listener that dismisses its dialog on any button and does nothing when the dialog
 * is null.
 */
package com.evmerel.android.app.video.adapter

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    dialog?.dismiss()
  }
}
