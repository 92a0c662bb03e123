/*
 * Builds a debug screen of buttons that each flip a stored flag, toggle an in-memory setting, copy
 * an identifier to the clipboard or open another debug fragment. onChildCreateView inflates the
 * binding, sends every button's clicks to this fragment's onClick, and sets the labels of the two
 * preference-backed toggles from their stored values. onClick then dispatches on the clicked
 * view's id. State is shared through AppPreferences keys and the static GlideUtil.ENABLE flag, so
 * changes made here outlive the fragment. Several handlers only write the flag and ask, through a
 * toast, for the app to be restarted.
 */
package com.evmerel.android.app.fragment.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.BaseApplication
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentDebugConfigBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.pdfviewer.PdfViewerLauncher
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.AnalyticsTracker
import com.evmerel.android.app.widget.ToastUtils2
import com.igexin.sdk.PushManager

import java.io.File

class DebugConfigFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onChildCreateView. refreshGlideToggle and the toggle branches of onClick write
     * into it, so they must only run after the view has been created.
     */
    lateinit var binding: FragmentDebugConfigBinding
    private var dialog: Dialog? = null

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passing false keeps the inflated root detached from the container. The root is returned
        // at the end, and the container only supplies layout parameters.
        binding = FragmentDebugConfigBinding.inflate(inflater, container, false)

        // Inside apply, this refers to the binding, so each listener is qualified with
        // this@DebugConfigFragment to register the fragment rather than the binding.
        binding.apply {
            titleBar.title.text = "调试入口"
            changeToTestApi.setOnClickListener(this@DebugConfigFragment)
            glideToggle.setOnClickListener(this@DebugConfigFragment)
            openZhugeMonitor.setOnClickListener(this@DebugConfigFragment)
            copyDeviceId.setOnClickListener(this@DebugConfigFragment)
            copyGeTuiCid.setOnClickListener(this@DebugConfigFragment)
            openNetworkMonitor.setOnClickListener(this@DebugConfigFragment)
            titleBar.back.setOnClickListener(this@DebugConfigFragment)
            openPageReview.setOnClickListener(this@DebugConfigFragment)
            downloadUniApp.setOnClickListener(this@DebugConfigFragment)
            channel.setOnClickListener(this@DebugConfigFragment)
            privacyPopCancel.setOnClickListener(this@DebugConfigFragment)
            zhugeSwitch.setOnClickListener(this@DebugConfigFragment)
            openWeb.setOnClickListener(this@DebugConfigFragment)
            netErrorShowToast.setOnClickListener(this@DebugConfigFragment)
        }
        // Both labels are set once here from the stored values. After that, only onClick changes
        // them, and it rewrites the preference and the label together so the two stay in step.
        if (AppPreferences.getInstance().getBooleanOrDefault(
                "zhugeSwitch",
                false
            )
        ) {
            binding.zhugeSwitch.setText("诸葛统计已打开")
        } else {
            binding.zhugeSwitch.setText("诸葛统计已关闭")
        }
        if (AppPreferences.getInstance()
                .getBooleanByKey("net_error_show_toast")
        ) {
            binding.netErrorShowToast.setText("打开网络错误提示开关（当前状态：打开）")
        } else {
            binding.netErrorShowToast.setText("打开网络错误提示开关（当前状态：关闭）")
        }
        return binding.root
    }

    /**
     * Runs after the flag has been flipped. It reads the new value of GlideUtil.ENABLE, confirms
     * it in a toast and sets the button text to offer the opposite action.
     */
    private fun refreshGlideToggle() {
        if (GlideUtil.ENABLE) {
            ToastUtils2.showShortText2("图片加载已打开")
            binding.glideToggle.setText("关闭图片加载")
        } else {
            binding.glideToggle.setText("打开图片加载")
            ToastUtils2.showShortText2("图片加载已关闭")
        }
    }

    private fun openEnvironmentSwitch() {
        // A new DebugChangeEnvironmentFragment is created on each tap and started with the current
        // context.
        DebugChangeEnvironmentFragment().start(context)
    }

    /**
     * A null view gives a null id, which matches no branch, so the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_to_test_api -> openEnvironmentSwitch()
            R.id.glide_toggle -> {
                // The flag is flipped before refreshGlideToggle so that the label and toast
                // describe the new state rather than the old one.
                GlideUtil.ENABLE = !GlideUtil.ENABLE
                refreshGlideToggle()
            }
            R.id.copy_device_id -> copyDeviceId()
            R.id.copy_ge_tui_cid -> copyGeTuiCid()
            R.id.open_network_monitor -> {
                // Writes the inverse of the stored floating-monitor flag. Only the preference
                // changes here, with no label update, and the toast asks for an app restart.
                if (AppPreferences.getInstance()
                        .getBooleanByKey("is_network_monitor_floating")
                ) {
                    AppPreferences.getInstance()
                        .putBooleanByKey("is_network_monitor_floating", false)
                    ToastUtils2.showShortText2("已关闭网络监控悬浮窗，请退出app重进")
                } else {
                    AppPreferences.getInstance()
                        .putBooleanByKey("is_network_monitor_floating", true)
                    ToastUtils2.showShortText2("已打开网络监控悬浮窗，请退出app重进")
                }
            }
            R.id.open_page_review -> PagesDebugFragment().start(context)
            // Closes the host's lastFragment only when the host is a BaseActivity. With any other
            // host the tap does nothing.
            R.id.back -> (context as? BaseActivity)?.lastFragment?.dismiss()
            R.id.open_zhuge_monitor -> {
                // Deletes zhuge.txt in the external cache directory and logs the same path before
                // the viewer is launched.
                AppCommonUtils.deleteFile(
                    File(
                        BaseApplication.getInstance().getExternalCacheDir()
                            .toString() + "/" + "zhuge.txt"
                    )
                )
                Log.e(
                    "ZhugeUtil",
                    "删除：" + BaseApplication.getInstance()
                        .getExternalCacheDir()
                        .toString() + "/" + "zhuge.txt"
                )
                PdfViewerLauncher.launch(context)
            }
            R.id.download_uni_app -> ToastUtils2.showShortText2("此功能由于网信办审核就注释掉啦")
            // Shows the channel string reported by AnalyticsTracker as a toast.
            R.id.channel -> ToastUtils2.showShortText2(AnalyticsTracker.getInstance().getChannel())
            R.id.privacy_pop_cancel -> {
                // Only the stored privacy agreement is reset to false here. No other state
                // changes.
                AppPreferences.getInstance().setPrivacyAgree(false)
                ToastUtils2.showShortText2("修改成功")
            }
            R.id.zhuge_switch -> {
                // Follows the same toggle pattern as the floating monitor, but here the button
                // label is updated alongside the preference.
                if (AppPreferences.getInstance()
                        .getBooleanByKey("zhugeSwitch")
                ) {
                    AppPreferences.getInstance()
                        .putBooleanByKey("zhugeSwitch", false)
                    binding.zhugeSwitch.setText("诸葛统计已关闭")
                    ToastUtils2.showShortText2("诸葛统计已关闭（关闭应用重新进入生效~~）")
                } else {
                    AppPreferences.getInstance()
                        .putBooleanByKey("zhugeSwitch", true)
                    binding.zhugeSwitch.setText("诸葛统计已打开")
                    ToastUtils2.showShortText2("诸葛统计已打开（关闭应用重新进入生效~~）")
                }
            }
            R.id.open_web -> DebugOpenWebFragment().start(context)
            R.id.net_error_show_toast -> {
                // Flips net_error_show_toast and rewrites the label to the new state. Unlike the
                // other toggles, no toast is shown.
                if (AppPreferences.getInstance()
                        .getBooleanByKey("net_error_show_toast")
                ) {
                    AppPreferences.getInstance().putBooleanByKey(
                        "net_error_show_toast",
                        false
                    )
                    binding.netErrorShowToast
                        .setText("打开网络错误提示开关（当前状态：关闭）")
                } else {
                    AppPreferences.getInstance().putBooleanByKey(
                        "net_error_show_toast",
                        true
                    )
                    binding.netErrorShowToast
                        .setText("打开网络错误提示开关（当前状态：打开）")
                }
            }
        }
    }

    /**
     * Puts AppContextHolder.getDeviceId() on the clipboard as plain text labelled deviceId, then
     * confirms with a toast.
     */
    private fun copyDeviceId() {
        val clipData = ClipData.newPlainText("deviceId", AppContextHolder.getDeviceId())
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            clipData
        )
        ToastUtils2.showShortText2("复制链接成功")
    }

    /**
     * Copies the push client id for this fragment's context. The toast reads the text back from
     * the first ClipData item, so it shows exactly what was copied.
     */
    private fun copyGeTuiCid() {
        val clipData = ClipData.newPlainText(
            "geTuiCid", PushManager.getInstance().getClientid(getContext())
        )

        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            clipData
        )
        ToastUtils2.showShortText2("复制链接成功：" + clipData.getItemAt(0).text)
    }
}
