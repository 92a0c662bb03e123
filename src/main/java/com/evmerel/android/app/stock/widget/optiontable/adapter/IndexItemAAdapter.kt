/*
 * Shows one StockIndex's detail strings as a horizontal strip of TextView cells, one cell per
 * string. The owning row sets stock and then calls setDetailBeans, which swaps the list and
 * redraws every cell. Position decides both a cell's width, through its view type, and its text
 * colour in onBindViewHolder. Tapping any cell opens IndexDetailFragment for whatever stock is set
 * at that moment.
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

class IndexItemAAdapter(private val mContext: Context) :
    RecyclerView.Adapter<IndexItemAAdapter.ItemViewHolder>() {
    var FIRST = 0
        private set
    val LAST = 1
    val NORMAL = 2
    var stock: StockIndex? = null
    /**
     * getItemCount dereferences this with !!, so setDetailBeans must be called before the
     * RecyclerView first asks for the count.
     */
    private var detailBeans: List<String>? = null
    override fun getItemCount(): Int {
        return detailBeans!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_content_detail, parent, false)
        val itemHolder = ItemViewHolder(view)
        // RecyclerView reuses holders only within one view type, so sizing once here lasts: 75dp
        // for the first cell, 115dp plus 15dp right padding for the last, and the layout width for
        // all others.
        if (viewType == FIRST) {
            itemHolder.mTabView.layoutParams.width = ScreenSizeUtil.Dp2Px(75)
        } else if (viewType == LAST) {
            itemHolder.mTabView.layoutParams.width = ScreenSizeUtil.Dp2Px(115)
            itemHolder.mTabView.setPadding(0, 0, ScreenSizeUtil.DP_15, 0)
        }
        // The handler reads stock when tapped rather than capturing it now, so a recycled cell
        // follows whatever stock the row last set.
        itemHolder.itemView.setOnClickListener{ openIndexDetail(view)}
        return itemHolder
    }

    private fun openIndexDetail(view: View){
        // Does nothing when stock or its stockcode is null; otherwise it starts the fragment with
        // the code and exchange_en and posts a MarketZhugeEvent on the default EventBus.
        stock?.stockcode?.let {
            IndexDetailFragment.newInstance(it,stock?.exchange_en).start(view.context)
            EventBus.getDefault().post(MarketZhugeEvent("A股股票"))
        }
    }
    /**
     * Example with 14 strings: 0 is FIRST, 13 is LAST and 1 to 12 are NORMAL; a single string
     * yields FIRST because that test runs first.
     */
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
            // Only index 7 loses a leading minus on screen; its colour below still comes from the
            // signed string.
            if (position == 7) {
                holder.mTabView.text = detailBeans!![position].removePrefix("-")
            } else {
                holder.mTabView.text = detailBeans!![position]
            }

            // Index 1 is read for every position, so any bind needs at least two entries;
            // positions 0 to 2 take its colour, 4, 7 and 11 to 13 their own value, and the rest
            // get black from the skin.
            val percent = detailBeans!![1]
            when (position) {
                0, 1, 2 -> PercentUtil.setColor(holder.mTabView, percent)
                4 -> PercentUtil.setColor(holder.mTabView, detailBeans!![4])
                7 -> PercentUtil.setColor(holder.mTabView, detailBeans!![7])
                11, 12, 13 -> PercentUtil.setColor(holder.mTabView, detailBeans!![position])
                else -> holder.mTabView.setTextColor(
                    SkinManager.getInstance().getColor(R.color.black)
                )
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
