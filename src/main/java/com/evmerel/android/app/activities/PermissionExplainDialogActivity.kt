/*
 * Shows a transparent full-screen activity that displays an explanation dialog while it asks for
 * the image-reading permission. It then reports the result through a static callback. The static
 * starter stores the callback and passes the title and content as extras. onCreate either answers
 * false at once when an earlier refusal looks permanent, or shows the dialog after a short delay.
 * Showing the dialog launches the system request, whose result updates the stored refusal flag,
 * calls the callback and finishes the activity.
 */
package com.evmerel.android.app.activities

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ActivityMainBinding
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.SharedPMananger
import com.talrovex.base.dialog.PermissionDialog

class PermissionExplainDialogActivity : AppCompatActivity() {

    private var binding: ActivityMainBinding? = null
    private var dialog: Dialog? = null
    private var title: String? = null
    private var content: String? = null
    companion object {
        /**
         * Held statically, so only the most recent starter's callback is kept at any time.
         */
        var permissionCallback: ReadPermissionCallback? = null
        @JvmStatic
        fun startPermissionExplainDialogActivity(
            context: Context,
            title: String,
            content: String,
            permissionCallback: ReadPermissionCallback?
        ) {
            val intent = Intent(
                context,
                PermissionExplainDialogActivity::class.java
            )
            intent.putExtra("title", title)
            intent.putExtra("content", content)
            // NEW_TASK lets a non-activity context, such as the application context, start this
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            PermissionExplainDialogActivity.permissionCallback = permissionCallback
        }

        /**
         * 权限请求回调
         */
        interface ReadPermissionCallback {
            fun callback(grantResult: Boolean)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        EventBusUtil.register(this)
        title = intent.getStringExtra("title")
        content = intent.getStringExtra("content")
        setContentView(binding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding?.rootLayout?.setBackgroundColor(resources.getColor(android.R.color.transparent))
        // The dialog is skipped only when a refusal was stored, the permission is still missing
        // and the system would show no rationale, as after a permanent denial; the caller then
        // gets false immediately.
        if (SharedPMananger.getInstance().getBoolean("PermissionExplainDialogRefuse", false)
            && ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
            && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        ) {
            permissionCallback?.callback(false)
            finish()
        } else {
            // The 500 ms delay lets layout settle, and the check avoids showing a dialog on an
            // activity that has already finished or been destroyed.
            binding?.root?.postDelayed({
                if (!isFinishing && !isDestroyed) showPermissionDialog()
            }, 500)
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
        dialog?.dismiss()
        // The shared callback is cleared only on a real finish, so a recreation such as a rotation
        // keeps the caller's callback.
        if (isFinishing) permissionCallback = null
    }

    private fun showPermissionDialog() {
        // The null check means the dialog and the permission request happen at most once per
        // instance.
        if (dialog == null){
            dialog = PermissionDialog(this, R.style.AsyncTaskDialog, title, content, false)
            dialog!!.show()
            permissionLauncher.launch(permission)
        }
    }
    /**
     * Registered in a property initializer so that registration happens before the activity
     * reaches STARTED, as the Activity Result API requires.
     */
    private var permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            // The refusal is persisted, and reset to false once the permission is granted.
            SharedPMananger.getInstance().putBoolean("PermissionExplainDialogRefuse", true)
        } else {
            SharedPMananger.getInstance().putBoolean("PermissionExplainDialogRefuse", false)
        }
        // The callback runs before finish, so the caller gets the result before onDestroy clears
        // the static reference.
        permissionCallback?.callback(isGranted)
        dialog?.dismiss()
        finish()
    }

    /**
     * On API 33 and above, storage access is split into media permissions, so images need
     * READ_MEDIA_IMAGES there.
     */
    val permission: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
