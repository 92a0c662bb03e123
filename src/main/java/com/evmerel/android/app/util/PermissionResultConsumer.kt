/*
 * Takes a permission result arriving as an untyped stream item, logs it and reports it to
 * analytics, closes the shared dialog, then tells the listener whether it was granted. On denial,
 * any requested permission that is still denied and no longer shows a rationale is stored as
 * refused in preferences.
 */
package com.evmerel.android.app.util

import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.evmerel.android.app.zhuge.ZhugeUtil
import com.tbruyelle.rxpermissions3.Permission
import com.talrovex.base.dialog.DialogUtil

import io.reactivex.rxjava3.functions.Consumer

internal class PermissionResultConsumer(
    private val listener: PermissionUtil.OnRequestPermissionListener,
    private val permissions: Array<out String>,
    private val activity: FragmentActivity
) : Consumer<Any> {
    fun handlePermissionResult(permission: Permission) {
        val hasPermission = permission.granted
        TLog.i(
            "permission", permission.toString() +
                    ",是否授权：" + hasPermission
        )

        ZhugeUtil.getInstance().elementsObject(
            "【权限申请】",
            "权限名称",
            permission.name,
            "是否授权",
            if (permission.granted) "是" else "否"
        )

        // The safe call does nothing when no dialog is held.
        DialogUtil.dialog?.dismiss()
        if (permission.granted) {
            listener.onRequestSuccess()
        } else {
            listener.onRequestFailed();
            // Checks every requested permission, not only the one named in this result.
            for (s in permissions) {
                //如果不是系统提示框，就设置一下请求被拒绝过一次
                if (ContextCompat.checkSelfPermission(
                        activity,
                        s
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // A denied permission without a rationale is treated as refused.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, s)) {
                        AppPreferences.getInstance().setPermissionRefused(s, true)
                    }
                }
            }
        }
    }

    override fun accept(o: Any) {
        // Any item that is not a Permission throws ClassCastException.
        handlePermissionResult(o as Permission)
    }

}
