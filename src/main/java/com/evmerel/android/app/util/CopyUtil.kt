/*
 * Copies text to the system clipboard as plain text with an empty label, and can confirm with a
 * toast.
 */
package com.evmerel.android.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.evmerel.android.app.widget.BtToast

object CopyUtil {
    @JvmStatic
    @JvmOverloads
    fun copy(context: Context?, str: String?, showToast: Boolean? = false) {
        // A null context means nothing is copied and no toast appears.
        context?.let {
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("", str))
            // Only an explicit true shows the toast; both false and null skip it.
            if (showToast == true) {
                BtToast.makeText("复制成功")
            }
        }

    }
}
