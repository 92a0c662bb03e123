package com.talrovex.base.dialog

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The one permission-explanation dialog shown beside the system permission prompt; the
 * permission callback dismisses it through dialog.
 */
object DialogUtil {
    @JvmStatic
    var dialog: Dialog? = null

    @JvmStatic
    fun showPermissionDialog(context: Context, title: String, content: String, cancelable: Boolean) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(cancelable)
            .show()
    }
}
