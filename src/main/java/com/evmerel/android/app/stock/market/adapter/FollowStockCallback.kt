/*
 * Handles the reply to a follow or unfollow request for one search-result stock. On success it
 * flips the stock's following flag from the state captured before the request and shows a toast.
 * It then redraws only that row's star through the "stockUpdate" payload and posts a
 * "stockOptionalChange" event.
 */
package com.evmerel.android.app.stock.market.adapter

import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ToastUtils2

class FollowStockCallback(
    private val following: Boolean?,
    private val stock: Stock?,
    private val adapter: SearchContentAdapter,
    private val position: Int
) : BaseSubscriber<TResult<Any>>() {
    override fun onNext(tResult: TResult<Any>?) {
        super.onNext(tResult)
        // A null following counts as not following, so the stock becomes followed.
        if (following == true) {
            stock?.isCurrentUserFollowing = false
            ToastUtils2.showShortCharSequence("取消自选成功")
        } else {
            stock?.isCurrentUserFollowing = true
            ToastUtils2.showShortCharSequence("添加自选成功")
        }
        adapter.notifyItemChanged(position,"stockUpdate")
        LiveDataUtils.post("stockOptionalChange")
    }
}
