/*
 * Shows a non-cancelable dialog with a progress bar and a percentage label for a video upload. The
 * view is inflated in onCreateView, and updateProgress only works after that, since it writes into
 * the binding. onStart then resizes the dialog window's width to fit the screen.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.databinding.LayoutUploadVideoProgressBinding
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2

/**
 * 视频上传进度展示
 */
class UploadVideoProgressDialog : BaseDialogFragment() {

    private lateinit var binding: LayoutUploadVideoProgressBinding

    /**
     * Takes a fraction, e.g. 0.456 becomes 45 after truncation, shown as "上传中45%".
     */
    fun updateProgress(progress: Double) {
        val progressValue = (progress * 100).toInt()

        binding.uploadProgress.progress = progressValue

        val title = "上传中" + "${progressValue}" + "%"
        binding.progressNum.text = title

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutUploadVideoProgressBinding.inflate(inflater, container, false)

        // Blocks both back-press and outside-touch dismissal so the dialog stays until code closes
        // it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            //调整dialog窗口宽度
            it.window?.let {
                val params = it.attributes

                //80%屏幕宽度小于1080dp时取80%屏幕宽度，否则取400dp
                val maxWidth = ScreenUtils2.dpToPx(400f)
                // Window width is 80% of the screen unless that reaches 1080dp, in which case
                // 400dp is used.
                val minWidth = ((ScreenUtils2.screenWidth() * 0.8).toInt())

                if (minWidth < ScreenUtils2.dpToPx(1080f)) {
                    params.width = minWidth
                    LogUtils.logError("window", "小屏:" + params.width + "_" + params.height)
                } else {
                    params.width = maxWidth
                    LogUtils.logError("window", "大屏:" + params.width + "_" + params.height)
                }

                // Reassigning the attributes applies the new width to the window.
                it.attributes = params

            }
        }
    }
}
