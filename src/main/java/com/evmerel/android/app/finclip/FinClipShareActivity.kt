/*
 * Shows the image share popup for the shareImage JS API. It opens a transparent full-window
 * screen, reads the image path passed in by FinClipJsApi, and opens the popup after a short delay.
 * Dismissing the popup finishes the activity, so the screen lasts only as long as the popup.
 */
package com.evmerel.android.app.finclip

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.android.app.databinding.ActivityMainBinding
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.FinClipShareContent

/**
 * "shareImage" - 分享图片
 */
class FinClipShareActivity: AppCompatActivity() {
    private var binding: ActivityMainBinding? = null
    private var imagePath: String? = null
    private var sharePopWindow: BtNewShareLinkImagePopWindow? = null

    private fun closeOnDismiss(){
        finish()
    }


    /**
     * Builds the popup once, configured to share only the image at imagePath, and shows it over
     * the root view unless it is already showing.
     */
    private fun showSharePopWindow() {
        if (sharePopWindow == null) {
            sharePopWindow = BtNewShareLinkImagePopWindow(this)
            val shareLinkImageBuilder = ShareLinkImageBuilder(this)
            val content = FinClipShareContent(this, imagePath)
            shareLinkImageBuilder.withConfig(
                OnlyImageConfigStrategy(
                    this, sharePopWindow!!,
                    content
                )
            )
            sharePopWindow!!.applyBuilder(shareLinkImageBuilder)
            // Closing the popup ends this otherwise empty activity.
            sharePopWindow!!.setOnChildDismissListener { closeOnDismiss() }
        }

        if (sharePopWindow != null && !sharePopWindow!!.isShowing) {
            sharePopWindow?.showAtLocation(binding!!.root, Gravity.NO_GRAVITY, 0, 0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(
            LayoutInflater.from(this@FinClipShareActivity)).apply { setContentView(root) }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Keeps the root layout transparent so that only the popup is visible.
        binding?.rootLayout?.setBackgroundColor(this.resources.getColor(android.R.color.transparent));
        intent.apply{
            imagePath = this.getStringExtra("imagePath")
        }
        // The popup opens 500 ms after creation. The isFinishing/isDestroyed check skips it if the
        // activity was closed during that delay.
        binding?.root?.postDelayed(Runnable { if (!isFinishing && !isDestroyed) showSharePopWindow() },500)

    }
    
}
