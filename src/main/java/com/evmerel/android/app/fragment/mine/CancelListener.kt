/*
 * Dialog button handler that just dismisses its dialog, whichever button was pressed.
 */
package com.evmerel.android.app.fragment.mine

import android.content.DialogInterface

internal object CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

}
