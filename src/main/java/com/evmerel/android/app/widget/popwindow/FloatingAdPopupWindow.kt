/*
 * Shows an ad image in a popup window, where tapping the image opens the ad's detail through
 * AdToDetail and the cancel button dismisses the popup. Any dismissal runs onChildDismiss, which
 * clears MainActivity's showing flag and stores a close time for the ad's guid.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.databinding.FloatingAdBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.widget.NoDoubleClickListener

class FloatingAdPopupWindow(private val context: Context, private val openAd: OpenAd) : PopupWindow(context) {

    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val binding: FloatingAdBinding = FloatingAdBinding.inflate(layoutInflater)

    private val listener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            this@FloatingAdPopupWindow.dismiss()
        }
    }

    init {
        TLog.d("popupwindow", FloatingAdPopupWindow::class.java.simpleName)
        this.isClippingEnabled = false
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable())
        this.setOnDismissListener {
            onChildDismiss()
        }
        // Touches outside the popup do not dismiss it, so the cancel button is the only dismissal
        // this class wires up.
        this.isOutsideTouchable = false
        this.animationStyle = R.style.PopWindow

        this.contentView = binding.root

        binding.mainImg.setOnClickListener {
            AdToDetail.toAdDetail(context, openAd)
        }
        // With a null adImgUrl nothing is loaded, yet the image keeps its click handler.
        openAd.adImgUrl?.let {
            GlideUtil.loadPic(context, it, binding.mainImg)
        }

        binding.cancel.setOnClickListener(listener)
    }

    /**
     * Called from the dismiss listener set in init, so the flag reset and close-time save follow
     * any dismiss() call.
     */
    fun onChildDismiss() {
        MainActivity.isPopWindowShowing = false;
        DBManager.getInstance(context).savePopAdCloseTime(openAd.ad_guid);
    }
}
