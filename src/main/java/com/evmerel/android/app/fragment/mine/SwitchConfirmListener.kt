/*
 * Confirm-button handler that stores the opposite of isDebug as debug mode, clears the cache,
 * closes the dialog and toasts the user.
 */
package com.evmerel.android.app.fragment.mine

import android.content.DialogInterface

import com.evmerel.android.app.util.CacheManager
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.widget.ToastUtils

internal class SwitchConfirmListener(val message: String, val isDebug: Boolean) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val pre = AppPreferences.getInstance()
        // Passing isDebug true stores false.
        pre.setDebugMode(!isDebug)
        CacheManager.getInstance().clear()
        dialog?.dismiss()
        ToastUtils.showShortToast("切换成功，请杀死进程重新进入")
    }

}
