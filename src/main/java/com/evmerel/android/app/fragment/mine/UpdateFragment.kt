/*
 * Shows a non-cancelable app update dialog built from updateInfo, which must be assigned before
 * the view is created. A forced update offers only a single update button; otherwise the dialog
 * shows an update button and a cancel button. Each tap is logged through ZhugeUtil. Starting the
 * update first shows a notice when notifications are disabled, then passes the download link and
 * app name to DownAPKService and dismisses the dialog.
 */
package com.evmerel.android.app.fragment.mine

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.UpdateInfo
import com.evmerel.android.app.databinding.DialogFragmentUpdateAppLayoutBinding
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.service.DownAPKService
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.igexin.sdk.PushManager

class UpdateFragment : BaseDialogFragment() {
    var updateInfo: UpdateInfo? = null
    /**
     * Pixel bounds for the scrolling description area, converted once when the fragment is
     * created.
     */
    private val maxHeightPx = ScreenUtils2.dpToPx(200.0f)
    private val minHeightPx = ScreenUtils2.dpToPx(80.0f)
    private var binding: DialogFragmentUpdateAppLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so in the forced case the update
        // button is the only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.dialog_fragment_update_app_layout, container,
                false)
        binding = view?.let { DialogFragmentUpdateAppLayoutBinding.bind(it) }
        binding?.let {
            it.idDialogTitle.text = resources.getString(R.string.find_new_apk)
            it.idDialogText.text = updateInfo?.description
            it.version.text = "版本 ${updateInfo?.version}"
            // When updateInfo is null neither branch runs, and both button areas keep their layout
            // visibility.
            updateInfo?.let {
                if (it.is_forced_update) {
                    binding?.updateSingle?.visibility = View.VISIBLE
                    binding?.buttonLayout?.visibility = View.GONE
                } else {
                    binding?.updateSingle?.visibility = View.GONE
                    binding?.buttonLayout?.visibility = View.VISIBLE
                }
            }
            // Clamp the scroll area height to the measured text height range
            it.idDialogText.post {
                // Posted so the height is read after the text has been laid out. For example, if
                // 200dp is 400px, a 600px description gets a 400px scroll area and scrolls. Text
                // whose height falls between the bounds leaves the layout's own height unchanged.
                val textHeight = it.idDialogText.height
                val params = it.scrollText.layoutParams
                when {
                    textHeight < minHeightPx -> {
                        params.height = minHeightPx
                    }
                    textHeight > maxHeightPx -> {
                        params.height = maxHeightPx
                    }
                }
                it.scrollText.layoutParams = params
            }
        }
        initListeners()
        return view
    }

    private fun initListeners() {
        binding?.let {
            it.cancel?.setOnClickListener {
                dismiss()
                ZhugeUtil.getInstance(). trackWithAttrs("【更新弹窗】点击",
                        "位置",
                        "以后再说")
            }
        }
        binding?.let {
            it.update?.setOnClickListener {
                startUpdate()
                ZhugeUtil.getInstance().trackWithAttrs("【更新弹窗】点击",
                        "位置",
                        "立即更新")
            }
        }
        binding?.let {
            it.updateSingle?.setOnClickListener {
                startUpdate()
                ZhugeUtil.getInstance(). trackWithAttrs("【更新弹窗】点击",
                        "位置",
                        "立即更新")
            }
        }
    }


    private fun startUpdate() {
        // When notifications are disabled, the download waits until the user confirms the notice;
        // otherwise it starts at once.
        if (!PushManager.getInstance()?.areNotificationsEnabled(context)!!) {
            context?.let {
                AlertDialog.Builder(it)
                        .setMessage("检测到没有开启通知权限，将会在后台继续下载文件，下载完成将会自动跳转到安装页面")
                        .setPositiveButton("确认") { iInterface, _ ->
                            iInterface?.dismiss()
                            downloadApk()
                        }.create()?.show()
            }
        } else {
            downloadApk()
        }
    }

    fun downloadApk() {
        // The service receives the link and name through these extras; a null source_link is
        // passed on unchanged.
        val intent = Intent(activity, DownAPKService::class.java)
        intent.putExtra("apk_url", updateInfo?.source_link)
        intent.putExtra("apk_name",
                activity?.resources?.getString(R.string.app_name))
        activity?.startService(intent)
        // The started service is not tied to the dialog, so the dialog can close right after
        // starting it.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Color 0 is fully transparent, so only the layout's own background shows, inset by thirty
        // dp of padding on each side.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.decorView?.setPadding(ScreenUtils2.THIRTY_DP, 0, ScreenUtils2.THIRTY_DP, 0)
    }

}
