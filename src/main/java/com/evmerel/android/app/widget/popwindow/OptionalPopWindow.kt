/*
 * Shows a popup over a company row whose image has two tap zones. The left zone asks StockService
 * to move the company to the top. The right zone sends a follow update that turns following off.
 * Each request is tied to contentView through RxLife, and its reply goes to TopStickSubscriber or
 * CancelOptionalSubscriber. Those subscribers read the internal binding and listener to re-enable
 * clicks and report back. showAboveView measures the content and centres it on the anchor.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.databinding.PopWindowOptionalBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.widget.OptionalImageView
import com.evmerel.android.app.util.LoadingDialogHelper
import com.rxjava.rxlife.RxLife
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 自选PopupWindow
 */
class OptionalPopWindow(val context: Context, val company: Company) :
    PopupWindow(context) {

    /**
     * Internal so the subscribers in this package can reach popBg.
     */
    internal val binding = PopWindowOptionalBinding.inflate(LayoutInflater.from(context))

    /**
     * Null means requests still run but nobody is told of the result.
     */
    internal var listener: OnOperationListener? = null

    interface OnOperationListener {
        fun onCancelOptional(window: OptionalPopWindow)

        fun onTopStick(window: OptionalPopWindow)
    }

    init {
        contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.popBg.setListener(object : OptionalImageView.ClickOptionalImageViewListener {
            override fun clickLeft() {//置顶
                // guid!! throws if the company has no guid, before any request is made.
                Api.createRX(StockService::class.java)
                    .postCompanyTop(company.guid!!)
                    .to(RxLife.to(contentView))
                    .subscribe(TopStickSubscriber(this@OptionalPopWindow))
            }

            override fun clickRight() {//取消自选
                val loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
                // Blocks repeat taps while the cancel request is in flight. Clicks are turned back
                // on in CancelOptionalSubscriber.onNext and onError.
                binding.popBg.setClickable(false)


                val jsonObject = JSONObject()
                // Builds a body of the form {"<guid>": false}, where false means stop following.
                jsonObject.put(company.guid!!, false)
                val body = jsonObject.toString().toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
                Api.createRX(IdentityAndInterest::class.java)
                    .postInterestFollow(body)
                    .to(RxLife.to(contentView))
                    .subscribe(CancelOptionalSubscriber(this@OptionalPopWindow, loadingDialog))
            }
        })
    }

    fun showAboveView(view: View) {
        // Zero specs are UNSPECIFIED, so the popup gets its natural size even though it is not
        // shown yet.
        contentView.measure(0, 0)
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Example: an anchor at x=100 and width 200 with a popup width of 120 gives x = 100+100-60
        // = 140. An anchor top of 500 with a popup height of 80 gives y = 460, so the popup
        // straddles the anchor's top edge.
        showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            location[0] + view.width / 2 - width / 2,
            location[1] - height / 2
        )
    }

    fun setOnOperationListener(listener: OnOperationListener) {
        this.listener = listener
    }

}
