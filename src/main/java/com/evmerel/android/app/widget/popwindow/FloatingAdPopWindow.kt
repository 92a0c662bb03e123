/*
 * Shows a floating ad image for an OpenAd on a plain PopupWindow that is focusable, unclipped,
 * animated with the PopWindow style and not closed by outside touches. Tapping the image opens the
 * ad's detail and leaves the window open, while cancel dismisses it. The dismiss listener then
 * clears MainActivity's popup flag and saves the ad's close time.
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
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.widget.DebouncedClickListener

class FloatingAdPopWindow(private val context: Context, private val openAd: OpenAd) : PopupWindow(context)  {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val binding: FloatingAdBinding = FloatingAdBinding.inflate(inflater)

    /**
     * This only dismisses, leaving cleanup to the dismiss listener; unlike AddDataPopWindow, it
     * tracks no close event.
     */
    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            dismiss()
        }
    }

    init {
        Logger.logTrace("popupwindow", javaClass.simpleName)
        isClippingEnabled = false

        isFocusable = true
        // An empty ColorDrawable gives the window a transparent background.
        setBackgroundDrawable(ColorDrawable())
        setOnDismissListener {
            onDismissed()
        }
        isOutsideTouchable = false

        animationStyle = R.style.PopWindow
        contentView = binding.root
        binding.mainImg.setOnClickListener{
            onImageClicked(it)
        }
        openAd.adImgUrl?.let {
            GlideUtil.loadPic(context, it, binding.mainImg)
        }
        binding.cancel.setOnClickListener(clickListener)
    }

    private fun onDismissed(){
        onAdDismissed()
    }


    /**
     * The popup stays open after the detail is opened.
     */
    private fun onImageClicked(it: View?){
        AdToDetail.toAdDetail(context, openAd)
    }

    /**
     * This is public, so it can also be called from outside this class; the close time is keyed by
     * ad_guid.
     */
    fun onAdDismissed() {
        MainActivity.isPopWindowShowing = false
        DBManager.getInstance(context).savePopAdCloseTime(openAd.ad_guid)
    }
}
