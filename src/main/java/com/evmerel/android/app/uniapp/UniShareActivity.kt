package com.evmerel.android.app.uniapp

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evmerel.android.app.databinding.ActivityMainBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow

/**
 * A transparent, full-screen host whose only visible content is the share popup. It closes when
 * the popup is dismissed.
 */
class UniShareActivity: Activity() {
    private var binding: ActivityMainBinding? = null
    private var appId: String? = null
    private var pageUrl: String? = null
    private var sharePopWindow: BtShareLinkPopWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        // Full-size window so the popup can be placed at 0,0 over the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        binding?.rootLayout?.setBackgroundColor(resources.getColor(android.R.color.transparent))
        appId = intent.getStringExtra("appId")
        pageUrl = intent.getStringExtra("pageUrl")
        // Wait until the layout is attached before showing the popup
        binding?.root?.postDelayed({
            requestShareInfo(this)
        }, 500);
    }


    /**
     * Both extras are required. If either is null or empty, no request is made and no popup is
     * shown.
     */
    private fun requestShareInfo(activity: UniShareActivity) {
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(pageUrl)) return

        Api.createRX(
            UniAppService::class.java
        ).getShareInfo(appId!!, pageUrl!!).subscribe(object : BaseSubscriber<TResult<IPOShareEntity>>() {
            override fun onNext(result: TResult<IPOShareEntity>?) {
                super.onNext(result)
                val resultData = result?.resultData
                if (resultData != null) {
                    // Built only once. Later results reuse the first result's share data.
                    if (sharePopWindow == null) {
                        sharePopWindow = BtShareLinkPopWindow.Builder()
                                .setContext(activity)
                                .setShareTitle(resultData.shareTitle)
                                .setShareDescription(resultData.shareDescription)
                                .setShareLink(resultData.shareLink)
                                .setShareImgUrl(resultData.shareImageUrl)
                                .build()
                        // Dismissing the popup finishes this activity, so the transparent screen
                        // closes with it.
                        sharePopWindow?.setOnDismissListener {
                            closeActivity(activity)
                        }
                    }
                }
                // Only shows the popup if it is not already showing, so a second result does not
                // show it again.
                if (sharePopWindow != null && !sharePopWindow!!.isShowing) {
                    sharePopWindow?.showAtLocation(binding!!.root, Gravity.NO_GRAVITY, 0, 0)
                }
            }

            private fun closeActivity(activity: UniShareActivity) {
                activity.finish()
            }
        })
    }
}
