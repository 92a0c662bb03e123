/*
 * Puts plain text on the system clipboard under an empty label and, only when showToast is true,
 * shows a short confirmation toast; a null context does nothing.
 */
package com.evmerel.android.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.evmerel.android.app.widget.ToastUtils2

object ClipboardUtil {
    @JvmStatic
    @JvmOverloads
    fun copy(context: Context?, str: String?, showToast: Boolean? = false) {
        context?.run {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("", str)
            cm.setPrimaryClip(mClipData)
            if (showToast == true) {
                ToastUtils2.showShortText2("复制成功")
            }
        }
    }
}
