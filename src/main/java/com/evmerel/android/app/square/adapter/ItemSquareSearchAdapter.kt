/*
 * Shows a list of hot search words followed, only when the list is not empty, by one trailing row
 * with a fixed label, and reports a tap on any row by its position to the registered listener. The
 * list is kept by reference from setList, which calls no notify method.
 */
package com.evmerel.android.app.square.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.square.viewholder.ItemSquareSearchViewHolder

class ItemSquareSearchAdapter : RecyclerView.Adapter<ItemSquareSearchViewHolder>() {
    private var items:MutableList<HotEntity.HotBean> = mutableListOf()
    private var clickListener:ItemSquareSearchClickListener? = null

    interface ItemSquareSearchClickListener{
        fun itemClick(index:Int)
    }

    // The position equal to items.size is the trailing "more" entry
    private fun handleItemClick(holder: ItemSquareSearchViewHolder, adapter: ItemSquareSearchAdapter, view: View?) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is detached or
        // pending an update, so such taps fail the range check and are dropped.
        val index = holder.bindingAdapterPosition
        // The upper bound includes items.size so that taps on the trailing row pass through with
        // index equal to the list size.
        if(index >=0 && index <= adapter.items.size){
            adapter.clickListener?.itemClick(index)
        }
    }

    override fun onBindViewHolder(holder: ItemSquareSearchViewHolder, position: Int) {
        // With 5 words, positions 0 to 4 show the words and position 5 shows the fixed label.
        if(position == items.size){
            holder.binding.hotSearchText.text = "更多热搜"
        }else{
            val info = items[position]
            holder.binding.hotSearchText.text = info.word
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemSquareSearchViewHolder {
        return ItemSquareSearchViewHolder.Factory.create(parent).apply {
            // The listener is attached once per holder and reads the position only at click time,
            // so it stays correct after the holder is rebound to another row.
            binding.hotSearchText.setOnClickListener { view->
                handleItemClick(this,this@ItemSquareSearchAdapter,view)
            }
        }
    }

    override fun getItemCount(): Int {
        // 3 words give 4 rows; an empty list gives 0 rows, so no lone label row appears.
        return if(items.size > 0) items.size + 1 else items.size
    }

    fun setClickListener(listener: ItemSquareSearchClickListener){
        clickListener = listener
    }

    fun setList(list: MutableList<HotEntity.HotBean>){
        items = list
    }
}
