/*
 * Shows the stock section of the search results as a titled list that cannot scroll, with each
 * stock drawn by OptionalHotStockViewHolder. Callers build the row with create(parent) and pass
 * results to updateStocks, which swaps the child adapter's list and rebinds every row. Tapping a
 * stock opens its detail screen and records a tracking event. Tapping the follow control either
 * starts login or posts a follow or unfollow request. The stock's following flag flips only after
 * that request succeeds.
 */
package com.evmerel.android.app.search.viewHolder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemHotStockBinding
import com.evmerel.android.app.databinding.ItemSearchRecyclerViewWithTitleBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.market.adapter.OptionalHotStockViewHolder
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale

class SearchStockViewHolder(val binding: ItemSearchRecyclerViewWithTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = itemView.context

    /**
     * Created lazily, but the init block reads it, so it exists as soon as the holder is built.
     */
    private val adapter: SearchStockChildAdapter by lazy { SearchStockChildAdapter() }

    init {
        // The child list is vertical and its layout manager is told not to scroll, so the rows sit
        // inside the outer search list.
        var linearLayoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        linearLayoutManager.setScrollEnabled(false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.isEnabled = false
        binding.recyclerView.adapter = adapter
        binding.tag.text = "股票"
    }

    /**
     * Keeps the passed list reference rather than a copy and redraws every row, since no diff is
     * done.
     */
    fun updateStocks(stocks: List<Stock>) {
        adapter.list = stocks
        adapter.notifyDataSetChanged()
    }

    class SearchStockChildAdapter : RecyclerView.Adapter<OptionalHotStockViewHolder>() {

        /**
         * Starts empty, so the section shows no rows until updateStocks is called.
         */
        var list: List<Stock> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionalHotStockViewHolder {
            val binding = ItemHotStockBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_hot_stock, parent, false)
            )
            return OptionalHotStockViewHolder(binding)
        }

        /**
         * Both click handlers are set again on every bind and read the position when clicked, so a
         * moved row still maps to the right stock.
         */
        override fun onBindViewHolder(holder: OptionalHotStockViewHolder, position: Int) {
            holder.bindStock(list[position], "")
            holder.binding.selectedStatus.setOnClickListener(View.OnClickListener { v: View -> onFollowClick(holder, this, v) })
            holder.itemView.setOnClickListener(View.OnClickListener { v: View -> onItemClick(holder, this, v) })
        }

        private fun onFollowClick(holder: OptionalHotStockViewHolder, adapter: SearchStockChildAdapter, v: View) {
            val layoutPosition = holder.bindingAdapterPosition
            // NO_POSITION means the row is being removed or its position is not yet known, so the
            // tap is ignored.
            if (layoutPosition == RecyclerView.NO_POSITION) return
            // A missing or empty user key means nobody is logged in: the login flow starts and no
            // request is sent.
            if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                VerifyLoginUtil.startVerifyLogin(holder.itemView.context)
            } else {
                // Both branches call toggleFollow, which reads the flag itself to decide between
                // follow and unfollow.
                if (adapter.list[layoutPosition].isCurrentUserFollowing) {
                    //自选中，取消自选
                    adapter.toggleFollow(layoutPosition, holder.itemView.context)
                } else {
                    //未自选，可进行加入自选
                    adapter.toggleFollow(layoutPosition, holder.itemView.context)
                }
            }
        }

        private fun onItemClick(holder: OptionalHotStockViewHolder, adapter: SearchStockChildAdapter, v: View) {
            val layoutPosition = holder.bindingAdapterPosition
            if (layoutPosition == RecyclerView.NO_POSITION) return
            var stock = adapter.list[layoutPosition]
            // Expects the code to start with a two-letter market prefix, which is lowercased, e.g.
            // "SH600000" becomes "sh600000".
            val stockId = stock.code?.substring(0, 2)?.lowercase(Locale.getDefault()) + stock.code?.substring(2)
            StockDetailFragment.launch(holder.itemView.context, stockId)
            ZhugeUtil.getInstance().trackWithAttrs("【搜索】搜索页-点击搜索结果", "搜索结果类型", "股票", "搜索结果名称", stock.stockname, "搜索结果ID", stock.code)
        }

        /**
         * Sends a JSON map from the stock id to the wanted state, the opposite of the current
         * flag, e.g. {"sh600000": false} for a stock that is followed now.
         */
        private fun toggleFollow(position: Int, context: Context) {
            val stock = this.list[position]
            // the two-letter market prefix is sent in lower case
            val stockId = stock.code?.substring(0, 2)
                ?.lowercase(Locale.getDefault()) + stock.code?.substring(2)
            val isFollowing = stock.isCurrentUserFollowing
            val obj = JSONObject()
            if (isFollowing) {
                obj.put(stockId, false)
            } else {
                obj.put(stockId, true)
            }
            val body = obj.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The local flag stays as it was until StockFollowSubscriber gets a successful
            // response.
            Api.createRX(StockService::class.java)
                .postStockInterest(body)
                .subscribe(StockFollowSubscriber(isFollowing, stock, this, position))
        }

        /**
         * Holds the flag value from before the request plus the stock and position captured when
         * the request was sent.
         */
        class StockFollowSubscriber(private val following: Boolean, private val stock: Stock, private val adapter: SearchStockChildAdapter, private val position: Int) : BaseSubscriber<TResult<Any>>() {
            override fun onNext(voidTResult: TResult<Any>?) {
                super.onNext(voidTResult)
                // `following` is the old state, so on success the flag becomes its opposite.
                if (following) {
                    stock.isCurrentUserFollowing = false
                    ToastUtils2.showShortCharSequence("取消自选成功")
                } else {
                    stock.isCurrentUserFollowing = true
                    ToastUtils2.showShortCharSequence("添加自选成功")
                }
                // This adapter does not override the payload form of onBindViewHolder, so the row
                // is rebound in full with the updated flag.
                adapter.notifyItemChanged(position, "stockUpdate")
                // Posts a change event so observers of this key elsewhere can reload their
                // followed stocks.
                LiveDataUtils.post("stockOptionalChange")
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): SearchStockViewHolder {
            val binding = ItemSearchRecyclerViewWithTitleBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_recycler_view_with_title, parent, false)
            )
            return SearchStockViewHolder(binding)
        }
    }
}
