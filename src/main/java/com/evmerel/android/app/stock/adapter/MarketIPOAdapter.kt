/*
 * Shows a list of IPO audit news items, each with its title, and shows a date header only on the
 * first item of each run of equal dates. A tap reads the item stored in the row's view tag and
 * asks UniAppUtil to open a company info page for it, using the app id taken from the page jump
 * settings. setItemData has to run before rows bind, because holders only receive the id in
 * bindData.
 */
package com.evmerel.android.app.stock.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.bean.PageJumpSetting
import com.evmerel.android.app.bean.stock.IPOAuditNews
import com.evmerel.android.app.databinding.ItemMarketIpoChildBinding
import com.evmerel.android.app.uniapp.UniAppUtil
import com.evmerel.android.app.util.GsonUtil

class MarketIPOAdapter :
    BaseRecyclerAdapterWithoutProgress<IPOAuditNews.Data, MarketIPOAdapter.MarketIPOViewHolder>() {

    private var uniAppId: String? = null

    override fun onBindViewHolder(holder: MarketIPOViewHolder, position: Int) {
        holder.bindData(list[position], uniAppId)
        if (position == 0) {
            holder.binding.dateLayout.visibility = View.VISIBLE
            holder.binding.date.text = list[position].date
        } else {
            // Headers assume the list is grouped by date: dates A, A, B show headers at positions
            // 0 and 2 only. Rows are recycled, so every branch sets the visibility explicitly.
            if (list[position - 1].date == list[position].date) {
                holder.binding.dateLayout.visibility = View.GONE
            } else {
                holder.binding.dateLayout.visibility = View.VISIBLE
                holder.binding.date.text = list[position].date
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketIPOViewHolder {
        return MarketIPOViewHolder.newInstance(parent)
    }

    /**
     * itemData is turned into JSON. If it has no page_jump_setting object, uniAppId keeps its
     * previous value.
     */
    fun setItemData(itemData: Any) {
        val data = GsonUtil.ObjectToJSONObject(itemData)
        if (data.has("page_jump_setting")) {
            val pageJumpObject = data.optJSONObject("page_jump_setting")
            if (pageJumpObject != null) {
                val pageJumpSetting = GsonUtil.getInstance()
                    .fromJson(pageJumpObject.toString(), PageJumpSetting::class.java)
                uniAppId = pageJumpSetting.appId
            }
        }
    }

    class MarketIPOViewHolder(val binding: ItemMarketIpoChildBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This is copied from the adapter on each bind, so the listener set once in init uses the
         * id from the latest bind.
         */
        private var uniAppId: String? = null

        init {
            binding.root.setOnClickListener {
                val data = it.getTag(R.id.root)
                if (data is IPOAuditNews.Data) {
                    val context = it.context
                    if (context != null && context is BaseActivity) {
                        // If the context is not a BaseActivity, the tap does nothing. The page
                        // path carries the item's guid and exchange as query values.
                        UniAppUtil.getInstance(context).requestUniAppInfo(
                            context,
                            uniAppId,
                            "pages/info/companyInfo?guid=${data.guid}&exchange=${data.exchange}"
                        )
                    }
                }
            }
        }

        companion object {

            fun newInstance(parent: ViewGroup): MarketIPOViewHolder {
                val binding = ItemMarketIpoChildBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_market_ipo_child, parent, false)
                )

                return MarketIPOViewHolder(binding)
            }
        }

        fun bindData(news: IPOAuditNews.Data, uniAppId: String?) {
            binding.title.text = news.title
            this.uniAppId = uniAppId
            // The listener reads this tag. It is replaced on every bind, so a recycled row opens
            // the item it shows now.
            itemView.setTag(R.id.root, news)
        }
    }
}
