/*
 * Shows a share popup for a single screenshot passed as a content URI string. The preview image is
 * loaded from that URI on every device. It is made visible and wired up only when the manufacturer
 * string matches a fixed substring, and then the window starts undimmed: a tap dims it and starts
 * sharing, while the end of the preview's progress finishes the activity. On other devices the
 * popup opens after a 500 ms delay. The popup is built once, and its dismissal finishes the
 * activity.
 */
package com.evmerel.android.app.activities

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.evmerel.android.app.databinding.ActivityScreenShotShareBinding
import com.evmerel.android.app.widget.ScreenShotSmallView
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.SharePopBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyImageWeitaiduConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ScreenCapturedShareModel
import com.solrito.skin.SkinActivity
import java.util.Locale

/**
 * Description:
 * 截屏分享Activity
 */
class ScreenShotShareActivity : SkinActivity() {

    /**
     * Assigned in onCreate and used with !! later as the popup anchor.
     */
    private var binding: ActivityScreenShotShareBinding? = null

    /**
     * Null until the first showSharePopup call, and cleared again in resetAndFinish.
     */
    private var sharePopWindow: BtNewShareLinkImagePopWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScreenShotShareBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // 设置窗口布局
        window?.setLayout(-1, -1)

        binding?.fragmentContainer?.setBackgroundColor(resources.getColor(android.R.color.transparent))

        val contentUri = intent.getStringExtra("contentUri")

        binding?.screenShotSmallView?.updateImageWithUri(contentUri)

        val manufacturer = Build.MANUFACTURER
        // Unlike the long-shot screen, the URI string is not checked before the preview path is
        // taken.
        if (manufacturer.lowercase(Locale.ROOT).contains("xiaomi")) {
            clearWindowDim()
            binding?.screenShotSmallView?.visibility = View.VISIBLE
            binding?.screenShotSmallView?.setListener(object : ScreenShotSmallView.ScreenShotSmallViewListener {
                override fun clickView(v: View?) {
                    v?.visibility = View.GONE
                    dimWindow()
                    showShareAfterDelay(contentUri)
                }

                // Without a tap, the activity closes and nothing is shared.
                override fun progressEnd(v: View?) {
                    v?.visibility = View.GONE
                    finish()
                }
            })
        } else {
            showShareAfterDelay(contentUri)
        }
    }

    private fun dimWindow() {
        val windowParams = window?.attributes
        windowParams?.dimAmount = 0.5f
        window?.attributes = windowParams
    }

    private fun clearWindowDim() {
        val windowParams = window?.attributes
        windowParams?.dimAmount = 0.0f
        window?.attributes = windowParams
    }

    private fun showShareAfterDelay(contentUri: String?) {
        // The check inside skips the popup if the activity started finishing during the 500 ms
        // wait.
        binding?.root?.postDelayed({
            if (!isFinishing && !isDestroyed) {
                showSharePopup(this, contentUri)
            }
        }, 500)
    }

    private fun showSharePopup(activity: ScreenShotShareActivity, contentUri: String?) {
        if (sharePopWindow == null) {
            sharePopWindow = BtNewShareLinkImagePopWindow(activity, true)
            val builder = SharePopBuilder(activity)
            val sharePopupWindow = sharePopWindow!!
            // The string extra is parsed into a Uri once, when the popup is first built.
            val uri = Uri.parse(contentUri)
            builder.map = OnlyImageWeitaiduConfigStrategy(
                activity,
                sharePopupWindow,
                ScreenCapturedShareModel(activity, uri)
            )
            sharePopWindow!!.setBuilder(builder)
            sharePopWindow?.setOnChildDismissListener {
                resetAndFinish(activity)
            }
        }
        // Shown only if not already showing, anchored at the root with gravity 0 and offset 0,0.
        if (sharePopWindow?.isShowing == false) {
            sharePopWindow?.showAtLocation(binding!!.root, 0, 0, 0)
        }
    }

    /**
     * The field is cleared before finishing, so any later call would build a fresh popup.
     */
    private fun resetAndFinish(activity: ScreenShotShareActivity) {
        sharePopWindow = null
        activity.finish()
    }
}
