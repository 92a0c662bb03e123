/*
 * Renders one stock's quote values as a horizontal row of text cells, taking each cell's text from
 * optionItems by position. Setting optionItems rebinds every cell, and onBindViewHolder writes
 * each cell's text and picks its color. getItemViewType and onCreateViewHolder give the first and
 * last cells fixed widths that differ from the middle ones. The stock field is read only when a
 * cell is clicked, to open that stock's detail screen, so it should be set alongside optionItems.
 */
package com.evmerel.android.app.stock.widget.optiontable.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.ScreenUtils2

class StockItemAdapter(private val context: Context) : RecyclerView.Adapter<StockItemAdapter.ItemViewHolder>() {
    var stock: Stock? = null
    /**
     * Replacing the list rebinds every cell, so callers do not need to notify the adapter
     * themselves.
     */
    var optionItems: List<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tabView: TextView = itemView.findViewById(R.id.tabView)
        /**
         * Captured once when the holder is created, before any bind recolors the view, so later
         * binds can restore the layout's original colors.
         */
        val defaultTextColors = tabView.textColors
    }

    /**
     * These values are returned by getItemViewType and read only in onCreateViewHolder, to choose
     * a cell width.
     */
    val firstViewType = 0
    val lastViewType = 1
    val middleViewType = 2

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        optionItems?.let {
            holder.tabView.text = it[position]
            // Every bind reads index 1, so the list must hold at least two entries; the first and
            // second cells are both colored from this same value.
            val currentStr = it.get(1)
            // Reset first because a recycled holder keeps the color of its previous position;
            // positions without a case below keep these default colors.
            holder.tabView.setTextColor(holder.defaultTextColors)
            when (position) {
                //"现价"按涨跌幅着色
                0 -> {
                    StockStyleUtil.setChangeTextColorFromString(holder.tabView, currentStr)
                }
                //"涨跌幅"赋值
                1 -> {
                    StockStyleUtil.setChangeTextColorFromString(holder.tabView, currentStr)
                }
                // Cells 4, 5 and 6 compare their own number with index 7, which the header row
                // labels as the previous close: above it is red, below it green, equal gray. For
                // example, "10.5" against "10.2" turns red. An unparsable value, or a list shorter
                // than eight entries, falls into the empty catch and leaves the default color.
                4 -> {
                    try {
                        val low = it[position].toFloat()
                        val previousClose = it[7].toFloat()
                        if (low > previousClose) {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_red))
                        } else if (low < previousClose) {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_green))
                        } else {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_gray))
                        }
                    } catch(e: Exception) {
                    }
                }
                // Same comparison as cell 4, applied to cell 5.
                5 -> {
                    try {
                        val high = it[position].toFloat()
                        val previousClose = it[7].toFloat()
                        if (high > previousClose) {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_red))
                        } else if (high < previousClose) {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_green))
                        } else {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_gray))
                        }
                    } catch(e: Exception) {
                    }
                }
                // Same comparison again, for cell 6.
                6 -> {
                    try {
                        val today = it[position].toFloat()
                        val previousClose = it[7].toFloat()
                        if (today > previousClose) {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_red))
                        } else if (today < previousClose) {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_green))
                        } else {
                            holder.tabView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.stock_gray))
                        }
                    } catch (ex : Exception) {
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_content_detail, parent, false)
        val holder = ItemViewHolder(itemView)
        when (viewType) {
            firstViewType -> {
                // The first cell is fixed at 75dp by setting the width on the inflated layout
                // params before the view is attached.
                holder.tabView.layoutParams.width = ScreenUtils2.dpToPxInt(75)
            }
            lastViewType -> {
                // The last cell is 115dp wide with end padding; middle cells keep the layout's own
                // width.
                holder.tabView.layoutParams.width = ScreenUtils2.dpToPxInt(115)
                holder.tabView.setPadding(0, 0, ScreenUtils2.FIFTEEN_DP, 0)
            }
        }
        holder.itemView.setOnClickListener {
            // The stock is read when the click happens, so the cell opens whichever stock the
            // adapter holds at that moment; without a stock code the click does nothing.
            stock?.stockcode?.let { code ->
                StockDetailFragment.newInstance(code, stock?.marketType).start(itemView.context)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // optionItems must be set before the RecyclerView asks for a count.
        return optionItems!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is checked first, so a one-item list gets the first width. With 12 items, 0
        // is first, 11 is last and 1 to 10 are middle.
        return if (position == 0) {
            firstViewType
        } else if (position == itemCount - 1) {
            lastViewType
        } else {
            middleViewType
        }
    }
}
