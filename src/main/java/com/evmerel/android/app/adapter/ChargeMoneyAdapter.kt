/*
 * Shows goods as price tiles, of which at most one is highlighted: the one at selectedPosition,
 * which starts at 0 so the first tile is selected. A tap stores the tapped row's position, rebinds
 * every row so the old tile clears and the new one lights up, then reports the position to
 * clickListener. setList replaces the data with a copy and redraws.
 */
package com.evmerel.android.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.pro.GoodsInfo
import com.evmerel.android.app.databinding.ItemChargeMoneyBinding
import com.solrito.skin.SkinManager

class ChargeMoneyAdapter : RecyclerView.Adapter<ChargeMoneyAdapter.ViewHolder>() {
    var clickListener: ClickListener? = null
    private var context: Context? = null
    private var goodsList: MutableList<GoodsInfo> = mutableListOf()
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding =
            ItemChargeMoneyBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_charge_money, parent, false)
            )
        val holder = ViewHolder(binding)
        // The holder, not a position, is captured, so the position is read at tap time and stays
        // correct after rows move.
        holder.itemView.setOnClickListener { onItemClick(holder, this, it) }
        return holder
    }

    private fun onItemClick(holder: ViewHolder, adapter: ChargeMoneyAdapter, view: View) {
        // Can be RecyclerView.NO_POSITION (-1) while the row is being removed. Then the tap
        // is ignored.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        adapter.selectedPosition = holder.bindingAdapterPosition
        val position = adapter.selectedPosition
        // A full rebind is needed because the previously selected row must also switch back to its
        // unselected look.
        adapter.notifyDataSetChanged()
        adapter.clickListener?.apply { clickListener(position) }
    }

    override fun getItemCount() = goodsList.size
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = goodsList[position]
        holder.binding.idText.text = "¥" + data.actual_price
        // Both branches set image visibility, text colour and background, since a recycled holder
        // may still carry the other state.
        if (selectedPosition == position) {
            holder.binding.image.visibility = View.VISIBLE
            holder.binding.image.playTick(300)
            holder.binding.idText.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
            holder.binding.container.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.charge_money_selected
            )
        } else {
            holder.binding.image.visibility = View.GONE
            holder.binding.idText.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            holder.binding.container.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.charge_money_unselected
            )
        }
    }

    class ViewHolder(val binding : ItemChargeMoneyBinding) : RecyclerView.ViewHolder(binding.root)

    fun setList(list: List<GoodsInfo>) {
        /**
         * selectedPosition is kept; if it is at or past the new size, no tile shows as selected
         * until the next tap.
         */
        goodsList = list.toMutableList()
        notifyDataSetChanged()
    }

    interface ClickListener {
        fun clickListener(position: Int)
    }
}
