/*
 * Binds a list of key/value rows to a RecyclerView, inflating one layout per row that is chosen at
 * construction and defaults to stock_item_text. The caller assigns mList, and the adapter reads it
 * on every count and bind. Each holder records the inflated gravity of its value view, so bind can
 * switch a row between left alignment and its original alignment.
 */
package com.evmerel.android.app.stock.market.widget.form

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R

class Form2Adapter : RecyclerView.Adapter<Form2Adapter.Companion.ViewHolder> {
    var mContext: Context? = null

    var mList: List<KeyValueItem>? = null
    var layoutId: Int = R.layout.stock_item_text


    constructor(context: Context, layoutId: Int) {
        this.mContext = context
        this.layoutId = layoutId
    }

    constructor(mContext: Context?) {
        this.mContext = mContext
    }

    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int) {
        val item = mList?.get(position)
        holder.key?.text = item?.key
        // Only the literal text "null" becomes "--"; a real null value is passed to setText as it
        // is.
        if ("null" == item?.value) {
            holder.value?.text = "--"
        } else {
            holder.value?.text = item?.value
        }
        // Only rows from index 8 onward set left gravity on the value; earlier rows use the
        // gravity the value view had when the layout was inflated.
        if( position>7){
            holder.value?.gravity = Gravity.LEFT
        } else {
            holder.defaultGravity?.let { holder.value?.gravity = it }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
        return Companion.ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    companion object {
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var key: TextView? = view.findViewById(R.id.key)
            var value: TextView? = view.findViewById(R.id.value)
            /**
             * This is read once when the holder is built, before any bind changes it. A holder set
             * to LEFT at position 8 or later can then get its original gravity back when it is
             * reused for an earlier row.
             */
            val defaultGravity: Int? = value?.gravity
        }
    }
}
