/*
 * Lets a user pick which backend environment (test, pre-release or release) the app should use. On
 * creation, the button matching the current environment is checked, and only then are the three
 * checked-change listeners attached. Checking a button opens a confirmation dialog. Confirming
 * stores the chosen environment name through `UserSettings` and tells the user to restart the
 * process. Cancelling or dismissing the dialog calls `cancelSwitch`, which re-checks the current
 * environment's button.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentDebugChangeEnvironmentBinding
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.CustomToast
import android.content.DialogInterface

class DebugChangeEnvironmentFragment : BaseFragment() {

    private lateinit var binding: FragmentDebugChangeEnvironmentBinding

    /**
     * The `view` argument is not read. The method dismisses the activity's `lastFragment` only
     * when the context is a `BaseActivity`; otherwise it does nothing.
     */
    private fun goBack(view: View) {
        (context as? BaseActivity)?.apply {
            lastFragment?.dismiss()
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_debug_change_environment, container, false)
        binding = FragmentDebugChangeEnvironmentBinding.bind(view)
        binding.titlebar.title.text = "切换环境"
        binding.titlebar.back.setOnClickListener {
            goBack(it)
        }

        // Debug mode is tested first, so if both debug and pre checks returned true, the test
        // button would be the one checked.
        if (Constants.isDebugMode()) {
            binding.test.isChecked = true
        } else if (Constants.isPreMode()) {
            binding.pre.isChecked = true
        } else {
            binding.release.isChecked = true
        }

        // The listeners are attached after the initial check on purpose, so opening the screen
        // does not immediately show a confirmation dialog.
        binding.test.setOnCheckedChangeListener(testListener)

        binding.pre.setOnCheckedChangeListener(preListener)

        binding.release.setOnCheckedChangeListener(releaseListener)

        return view
    }

    // Re-checks the current environment's button without triggering its listener
    private fun cancelSwitch(
        di: DialogInterface,
        i: Int
    ) {
        if (Constants.isPreMode()) {
            // Without detaching the listener first, setting `isChecked` here could fire it and
            // open the confirmation dialog again.
            binding.pre.setOnCheckedChangeListener(null)
            binding.pre.isChecked = true
            binding.pre.setOnCheckedChangeListener(preListener)
        } else if (Constants.isDebugMode()) {
            binding.test.setOnCheckedChangeListener(null)
            binding.test.isChecked = true
            binding.test.setOnCheckedChangeListener(testListener)
        } else {
            binding.release.setOnCheckedChangeListener(null)
            binding.release.isChecked = true
            binding.release.setOnCheckedChangeListener(releaseListener)
        }
        // The `i` argument is never read, so Cancel and a back-press or outside-tap dismissal all
        // take the same rollback path.
        di.dismiss()
    }

    /**
     * With `lazy`, each property always yields one listener instance, so `cancelSwitch`
     * re-attaches the same object that `onChildCreateView` installed.
     */
    private val testListener by lazy {
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                // Only checking a button opens the dialog; unchecking is ignored. Dismissal
                // without a button press goes through the cancel listener with `BUTTON_NEGATIVE`.
                AlertDialog.Builder(button.context)
                    .setMessage("是否确认切换到测试环境？\n(杀死进程重新进入生效)")
                    .setOnCancelListener { di -> cancelSwitch(di, DialogInterface.BUTTON_NEGATIVE) }
                    .setPositiveButton("确定") { di: DialogInterface, i: Int ->
                        UserSettings.getInstance().setEnvironment("debug")
                        // Only the stored setting changes here. The new button stays checked while
                        // the running process keeps its current environment, as the toast states.
                        di.dismiss()
                        CustomToast.show("切换成功，请杀死进程重新进入")
                    }
                    .setNegativeButton("取消") { di: DialogInterface, i: Int -> cancelSwitch(di, i) }
                    .create().show()
            }
        }
    }

    private val preListener by lazy {
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                // This follows the same confirm or rollback flow as `testListener`, but stores
                // "pre".
                AlertDialog.Builder(button.context)
                    .setMessage("是否确认切换到预上线环境？\n(杀死进程重新进入生效)")
                    .setOnCancelListener { di -> cancelSwitch(di, DialogInterface.BUTTON_NEGATIVE) }
                    .setPositiveButton("确定") { di: DialogInterface, i: Int ->
                        UserSettings.getInstance().setEnvironment("pre")
                        di.dismiss()
                        CustomToast.show("切换成功，请杀死进程重新进入")
                    }
                    .setNegativeButton("取消") { di: DialogInterface, i: Int -> cancelSwitch(di, i) }
                    .create().show()
            }
        }
    }

    private val releaseListener by lazy {
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                // This follows the same confirm or rollback flow as `testListener`, but stores
                // "release".
                AlertDialog.Builder(button.context)
                    .setMessage("是否确认切换到正式环境？\n(杀死进程重新进入生效)")
                    .setOnCancelListener { di -> cancelSwitch(di, DialogInterface.BUTTON_NEGATIVE) }
                    .setPositiveButton("确定") { di: DialogInterface, i: Int ->
                        UserSettings.getInstance().setEnvironment("release")
                        di.dismiss()
                        CustomToast.show("切换成功，请杀死进程重新进入")
                    }
                    .setNegativeButton("取消") { di: DialogInterface, i: Int -> cancelSwitch(di, i) }
                    .create().show()
            }
        }
    }

}
