/*
 * Renders one StockIndex's detail strings as a strip of TextView cells with the same sizing, click
 * handling and data flow as IndexItemAAdapter, but colours cells differently. Positions 0 to 2
 * follow the string at index 1, positions 5 and 6 are compared numerically against index 7 by
 * setDataAndColor, and every other cell is black from the skin. setDetailBeans must be called
 * before the strip is shown, and stock must be set for taps to open IndexDetailFragment.
 */
package com.evmerel.android.app.stock.widget.optiontable.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.solrito.skin.SkinManager

import org.greenrobot.eventbus.EventBus

class IndexItemHAdapter(private val mContext: Context) :
    RecyclerView.Adapter<IndexItemHAdapter.ItemViewHolder>() {
    var FIRST = 0
        private set
    val LAST = 1
    val NORMAL = 2
    var stock: StockIndex? = null
    private var detailBeans: List<String>? = null
    override fun getItemCount(): Int {
        return detailBeans!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_content_detail, parent, false)
        val itemHolder = ItemViewHolder(view)
        if (viewType == FIRST) {
            itemHolder.mTabView.layoutParams.width = ScreenSizeUtil.Dp2Px(75)
        } else if (viewType == LAST) {
            itemHolder.mTabView.layoutParams.width = ScreenSizeUtil.Dp2Px(115)
            itemHolder.mTabView.setPadding(0, 0, ScreenSizeUtil.DP_15, 0)
        }
        // stock is read when the cell is tapped, not captured here, so a recycled cell follows
        // whatever the owning row last set.
        itemHolder.itemView.setOnClickListener{ openIndexDetail(view)}
        return itemHolder
    }

    private fun openIndexDetail(view: View){
        stock?.stockcode?.let {
            IndexDetailFragment.newInstance(it,stock?.exchange_en).start(view.context)
            EventBus.getDefault().post(MarketZhugeEvent("A股股票"))
        }
    }
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            FIRST
        } else if (position == itemCount - 1) {
            LAST
        } else {
            NORMAL
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (null != detailBeans) {
            // Index 7 is shown without a leading minus, but setDataAndColor below still compares
            // against its raw signed text.
            if (position == 7) {
                holder.mTabView.text = detailBeans!![position].removePrefix("-")
            } else {
                holder.mTabView.text = detailBeans!![position]
            }
            // Read for every position, so any bind needs at least two entries.
            val percent = detailBeans!![1]
            when (position) {
                0, 1, 2 -> PercentUtil.setColor(holder.mTabView, percent)
                // Example: index 5 is "12.5" and index 7 is "12.0", giving a diff of 0.5, so the
                // cell turns stock_red; "11.8" gives -0.2 and stock_green.
                5, 6 -> setDataAndColor(
                    detailBeans!![position],
                    detailBeans!![7],
                    holder.mTabView
                )
                else -> holder.mTabView.setTextColor(
                    SkinManager.getInstance().getColor(R.color.black)
                )
            }
        }
    }
    /**
     * Colours textView by the sign of priceString minus ppriceString: red above zero, green below,
     * black when equal. When either string is null it returns without setting any colour, leaving
     * the current one in place.
     */
    private fun setDataAndColor(priceString: String?, ppriceString: String?, textView: TextView?){
        if (priceString!=null && ppriceString!=null){
            try {
                val diff = priceString.toDouble() - ppriceString.toDouble()
                if (diff > 0.0) {
                    textView?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_red))
                } else if (diff < 0.0) {
                    textView?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_green))
                } else
                    textView?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            }catch (e:Exception){
                e.printStackTrace()
                textView?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            }

        }
    }
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTabView: TextView = itemView.findViewById(R.id.tabView)
    }

    fun setDetailBeans(detailBeans: List<String>?) {
        this.detailBeans = detailBeans
        notifyDataSetChanged()
    }

}
