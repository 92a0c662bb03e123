/*
 * Builds an ad popup on BasePopupWindow from an OpenAd. The image is loaded from adImgUrl when
 * present, and tapping it opens the ad's detail. Tapping cancel or the backdrop records a close
 * event before dismissing. When the popup closes, MainActivity's popup flag is cleared and the
 * ad's close time is stored.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.databinding.PopWindowAddDataBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.widget.DebouncedClickListener
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow
import com.evmerel.android.app.zhuge.trackAdClose
import com.evmerel.android.app.zhuge.trackAdShow

class AddDataPopWindow(private val context: Context, private val openAd: OpenAd) : BasePopupWindow(context) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val binding: PopWindowAddDataBinding = PopWindowAddDataBinding.inflate(inflater)

    /**
     * The cancel button and the root view share this listener, so both report trackAdClose before
     * dismissing. The image tap does not use it and sends no close event.
     */
    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            trackAdClose(openAd)
            dismiss()
        }
    }

    init {
        contentView = binding.root
        // The image has its own listener, so its taps go to onImageClicked rather than to the
        // root's close listener.
        binding.mainImage.setOnClickListener {
            onImageClicked(it)
        }

        openAd.adImgUrl?.let {
            GlideUtil.loadPic(context, it, binding.mainImage)
        }
        binding.cancel.setOnClickListener(clickListener)
        binding.root.setOnClickListener(clickListener)
        // This fires when the window is built, not when it is shown.
        trackAdShow(openAd)
    }

    private fun onImageClicked(it: View) {
        AdToDetail.toAdDetail(context, openAd)
        dismiss()
    }

    /**
     * Runs the base implementation first, then clears the MainActivity flag and saves the close
     * time under ad_guid.
     */
    override fun onChildDismiss(){
        super.onChildDismiss()
        MainActivity.isPopWindowShowing = false
        DBManager.getInstance(context).savePopAdCloseTime(openAd.ad_guid)
    }

}
