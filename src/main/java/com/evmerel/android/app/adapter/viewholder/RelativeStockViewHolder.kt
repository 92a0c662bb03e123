/*
 * Shows one related-stock row: the name, the signed percent change coloured by its sign, and a
 * follow icon that reflects isCurrentUserFollowing. Tapping the icon sends a request to flip the
 * follow state, going through the login flow first when nobody is logged in. On a successful
 * response the Stock object itself is updated, then the icon, a toast and a "stockOptionalChange"
 * event follow, so another screen can reload its list.
 */
package com.evmerel.android.app.adapter.viewholder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.RelatedStockItemBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.imageResource
import org.json.JSONObject

class RelativeStockViewHolder(val binding: RelatedStockItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The click listener is replaced on every bind, and its lambda captures this stock, so a
     * recycled holder always acts on the row it currently shows.
     */
    fun bind(stock: Stock) {
        binding.stockName.text = stock.stockname
        binding.stockRate.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate)
        StockStyleUtil.setChangeTextColorSafe(binding.stockRate, stock.hexmFloatRate)
        // The added icon shows only when isCurrentUserFollowing equals true; any other value shows
        // the add icon.
        binding.addStock.imageResource =
            if (stock.isCurrentUserFollowing == true)
                R.drawable.ic_stock_added
            else
                R.drawable.ic_stock_add

        binding.addStock.setOnClickListener {
            // 如果没有登陆，跳登陆页面
            if (AppCommonUtils.isLoggedIn()) {
                postStockInterest(stock, binding.addStock)
            } else {
                VerifyLoginUtil.initVerify(
                    binding.root.context,
                    "科股详情",
                    object : VerifyLoginUtil.EmptyLoginOperationListener() {
                        // After a login from this tap succeeds, the same toggle is sent, so the
                        // user's original action still completes.
                        override fun loginSuccess() {
                            super.loginSuccess()
                            postStockInterest(stock, binding.addStock)
                        }
                    })
            }
        }
    }

    /**
     * Refreshes only the rate and the icon, leaving the name and the click listener from bind in
     * place, for updates to an already bound row.
     */
    fun updateRateAndIcon(stock: Stock) {
        binding.stockRate.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate)
        StockStyleUtil.setChangeTextColorSafe(binding.stockRate, stock.hexmFloatRate)
        binding.addStock.imageResource =
            if (stock.isCurrentUserFollowing == true)
                R.drawable.ic_stock_added
            else
                R.drawable.ic_stock_add
    }

    private fun postStockInterest(stock: Stock, view: ImageView) {
        // 添加请求内容
        val jsonObj = JSONObject()
        // bo is the requested new state, the inverse of the current one; it is written back to the
        // stock only in onNext.
        val bo = !stock.isCurrentUserFollowing
        // The body is a one-key object keyed by the stock code; for a stock not yet followed it
        // becomes {"<code>": true}.
        jsonObj.put(stock.stockcode.toString(), bo)
        val jsonStr = jsonObj.toString()
        val body = jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())

        // 发送情况
        Api.createRX(StockService::class.java).postStockInterest(body)
            .to(RxLife.to(view))
            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                override fun onNext(response: TResult<Any>?) {
                    super.onNext(response)
                    // Updating the shared Stock in place lets a later bind or updateRateAndIcon
                    // show the new state without a reload.
                    stock.isCurrentUserFollowing = bo
                    if (stock.isCurrentUserFollowing == true) {
                        view.imageResource = R.drawable.ic_stock_added
                        ToastUtils2.showShortText2("添加自选成功")
                    } else {
                        view.imageResource = R.drawable.ic_stock_add
                        ToastUtils2.showShortText2("取消自选成功")
                    }
                    //发送事件告知自选股页面更新
                    LiveDataUtils.post("stockOptionalChange")
                }
            })
    }
}
