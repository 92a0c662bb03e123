/*
 * Checks and requests runtime permissions, reporting outcomes through OnRequestPermissionListener.
 * requestPermissions reports success at once when every permission is held. Otherwise it stops
 * with onRefuseBefore for any permission flagged as refused earlier. If none is flagged, it shows
 * an explanation dialog for storage and media permissions and then asks through RxPermissions on
 * the UI thread. handlePermissionResult closes that dialog, reports the combined result and, on
 * denial, flags each permission that can no longer be asked for. requestMediaPermission and
 * requestStoragePermission first pick the permission by Android version.
 */
package com.evmerel.android.app.util

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.evmerel.android.app.widget.ToastUtils2
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import com.talrovex.base.dialog.DialogUtil

object PermissionUtil {
    const val CAMERA_PERMISSION:String = "android.permission.CAMERA"
    const val WRITE_EXTERNAL_STORAGE_PERMISSION:String = "android.permission.WRITE_EXTERNAL_STORAGE"
    const val READ_EXTERNAL_STORAGE_PERMISSION:String =
            "android.permission.READ_EXTERNAL_STORAGE"
    const val READ_MEDIA_IMAGES_PERMISSION:String =
            "android.permission.READ_MEDIA_IMAGES"
    const val READ_MEDIA_VIDEO_PERMISSION:String =
        "android.permission.READ_MEDIA_VIDEO"
    const val CAMERA_RATIONALE:String = "拍照需要拍照权限"
    const val ALBUM_RATIONALE:String = "访问相册需要存储权限"
    const val SAVE_IMAGE_RATIONALE:String = "保存图片需要读取外置存储权限"
    /**
     * Returns false at the first permission not granted; with no permissions it returns true.
     */
    fun hasAllPermissions(activity: Activity, vararg permissions: String): Boolean {
        for (permission in permissions){
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED){
                return false
            }
        }
        return true
    }
    /**
     * Only onRequestSuccess must be implemented. By default, errors print their stack trace, an
     * earlier refusal is ignored, and a failed request shows the image-saving rationale as a
     * toast.
     */
    interface OnRequestPermissionListener {
        fun onRequestError(e: Throwable?){
            e?.printStackTrace()
        }
        fun onRequestSuccess()
        fun onRefuseBefore(permission: String){
        }
        fun onRequestFailed(){
            ToastUtils2.showShortText2(SAVE_IMAGE_RATIONALE)
        }
    }
    //动态申请权限
    @JvmStatic
    fun requestPermission(activity: FragmentActivity?, permission: String, listener: OnRequestPermissionListener){
        requestPermissions(activity, listener, permission)
    }

    @JvmStatic
    fun requestPermissions(activity: FragmentActivity?, listener: OnRequestPermissionListener, vararg permissions: String) {
        // With a null activity nothing happens and no listener method is called.
        activity?.apply {
            if (!hasAllPermissions(this, *permissions)){
                permissions.forEach {
                    val hasRequested = AppPreferences.getInstance().isPermissionRefused(it)
                    // Permissions are checked in order. The first one flagged as refused dismisses
                    // any dialog, calls onRefuseBefore and returns from requestPermissions, so
                    // none of the permissions are requested.
                    if (hasRequested){
                        DialogUtil.dialog?.dismiss()
                        listener.onRefuseBefore(it)
                        return
                    }
                    when(it) {
                        // 存储空间/照片类权限，未授权时先弹出使用说明
                        READ_EXTERNAL_STORAGE_PERMISSION, READ_MEDIA_IMAGES_PERMISSION, READ_MEDIA_VIDEO_PERMISSION, WRITE_EXTERNAL_STORAGE_PERMISSION -> {
                            // The dialog is shown only for storage and media permissions that are
                            // still missing; handlePermissionResult dismisses it once the system
                            // answer arrives.
                            if (!hasAllPermissions(this, it)) {
                                LogUtils.logDebug("permission", "$it,存储空间/照片权限使用说明")
                                DialogUtil.showPermissionDialog(
                                    this,
                                    "存储空间/照片权限使用说明",
                                    "用于添加、上传、发布、分享、下载、识别视频等场景中读取和写入相册和文件内容",
                                    true
                                )
                            }
                        }
                    }
                }
                // This is reached only after every permission has passed the refused check; the
                // request is posted to the UI thread.
                runOnUiThread { requestWithRxPermissions(this, permissions, listener) }
            }else{
                listener.onRequestSuccess()
            }
        }
    }

    private fun requestWithRxPermissions(fragmentActivity: FragmentActivity,
                                         permissions: Array<out String>,
                                         listener: OnRequestPermissionListener) {
        // requestEachCombined merges all permissions into one Permission result, so the handler
        // runs once for the whole set.
        RxPermissions(fragmentActivity).requestEachCombined(*permissions).subscribe { permission ->
            handlePermissionResult(listener, permissions, fragmentActivity, permission)
        }
    }

    private fun handlePermissionResult(
        listener: OnRequestPermissionListener,
        permissions: Array<out String>,
        fragmentActivity: FragmentActivity,
        permission: Permission?
    ) {
        LogUtils.logDebug("permission", "${permission.toString()},是否授权：${permission?.granted}")
        DialogUtil.dialog?.dismiss()
        // A combined result counts as granted only when every permission was granted; otherwise
        // the listener gets onRequestFailed.
        if (permission?.granted == true) {
            listener.onRequestSuccess()
        }else{
            listener.onRequestFailed()

            // Every requested permission is checked again, not just the one reported, because the
            // combined result does not say which permissions were denied.
            permissions.forEach {
                //拒绝权限，如果不可再继续申请，则记录为已拒绝
                if (ContextCompat.checkSelfPermission(fragmentActivity, it) != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity, it)){
                    AppPreferences.getInstance().putBooleanFlag(it, true)
                }
            }
        }
    }
    @JvmStatic
    fun requestMediaPermission(activity: FragmentActivity?, isImage:Boolean, listener: OnRequestPermissionListener) {
        // From TIRAMISU on, images and video have separate read permissions chosen by isImage;
        // earlier versions use READ_EXTERNAL_STORAGE for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtil.requestPermission(
                activity,
                if (isImage) READ_MEDIA_IMAGES_PERMISSION else READ_MEDIA_VIDEO_PERMISSION,
                listener
            )
        }else {
            PermissionUtil.requestPermission(activity, READ_EXTERNAL_STORAGE_PERMISSION, listener)
        }
    }

    /**
     * 仅在Android 10版本以下才申请WRITE_EXTERNAL_STORAGE 权限，其余情况直接回调成功
     */
    @JvmStatic
    fun requestStoragePermission(activity: FragmentActivity?, listener: OnRequestPermissionListener){
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
            PermissionUtil.requestPermission(activity, WRITE_EXTERNAL_STORAGE_PERMISSION, listener)
        }else{
            listener.onRequestSuccess()
        }

    }
}
