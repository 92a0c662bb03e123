/*
 * Transparent activity that fetches share info for a mini app page and shows it in a share popup,
 * finishing itself when done. onCreate reads appId and pageUrl from the intent and schedules
 * requestShareInfo after a delay. The request result builds the popup once. Dismissing the popup,
 * a failed request, missing extras or an empty result all finish the activity.
 */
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
import com.rxjava.rxlife.RxLife

class UniShareActivity: Activity() {
    private var binding: ActivityMainBinding? = null
    private var appId: String? = null
    private var pageUrl: String? = null
    private var sharePopWindow: BtShareLinkPopWindow? = null
    /**
     * Kept in a field so onDestroy can remove this same instance; inside the lambda, this is the
     * activity.
     */
    private val showRunnable = Runnable { requestShareInfo(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        binding?.rootLayout?.setBackgroundColor(resources.getColor(android.R.color.transparent))
        appId = intent.getStringExtra("appId")
        pageUrl = intent.getStringExtra("pageUrl")
        // Wait until the layout is attached before showing the popup
        binding?.root?.postDelayed(showRunnable, 500);
    }

    override fun onDestroy() {
        // Cancels the pending delayed request if the activity is destroyed before the delay ends.
        binding?.root?.removeCallbacks(showRunnable)
        super.onDestroy()
    }


    /**
     * Both extras are required. If either is null or empty, no request is made and the activity
     * closes.
     */
    private fun requestShareInfo(activity: UniShareActivity) {
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(pageUrl)) {
            activity.finish()
            return
        }

        // The subscription is tied to the root view through RxLife.
        Api.createRX(
            UniAppService::class.java
        ).getShareInfo(appId!!, pageUrl!!).to(RxLife.to(binding!!.root)).subscribe(object : BaseSubscriber<TResult<IPOShareEntity>>() {
            override fun onNext(result: TResult<IPOShareEntity>?) {
                super.onNext(result)
                val resultData = result?.resultData
                if (resultData != null) {
                    // The popup is built only once, so a later onNext reuses the first popup and
                    // its data.
                    if (sharePopWindow == null) {
                        sharePopWindow = BtShareLinkPopWindow.Builder()
                                .setContext(activity)
                                .setShareTitle(resultData.shareTitle)
                                .setShareDescription(resultData.shareDescription)
                                .setShareLink(resultData.shareLink)
                                .setShareImgUrl(resultData.shareImageUrl)
                                .build()
                        // Closing the popup by any means finishes the activity.
                        sharePopWindow?.setOnDismissListener {
                            closeActivity(activity)
                        }
                    }
                }
                // The popup shows only if it exists, is hidden and the activity is not finishing.
                // With null data and no popup, the activity finishes instead; a finishing activity
                // that has a popup does nothing here.
                if (!activity.isFinishing && sharePopWindow != null && !sharePopWindow!!.isShowing) {
                    sharePopWindow?.showAtLocation(binding!!.root, Gravity.NO_GRAVITY, 0, 0)
                } else if (sharePopWindow == null) {
                    closeActivity(activity)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // A failed request finishes the activity, since no popup can be shown.
                closeActivity(activity)
            }

            private fun closeActivity(activity: UniShareActivity) {
                activity.finish()
            }
        })
    }
}
