/*
 * Binds a mutable list of key/value rows to a RecyclerView with one layout, which defaults to
 * stock_item_old. Besides the full bind, it supports a partial bind. When the first payload is
 * "updateData", only the value text is rewritten and the key is left alone.
 */
package com.evmerel.android.app.stock.market.widget.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R

class FormAdapter : RecyclerView.Adapter<FormAdapter.Companion.ViewHolder> {

    var mContext: Context? = null
    var layoutId = R.layout.stock_item_old
    /**
     * The list starts empty rather than null, so count and bind need no null checks. Callers
     * change its contents and then notify the adapter.
     */
    var mList: MutableList<KeyValueItem> = ArrayList<KeyValueItem>();

    constructor(context: Context, layoutId: Int) : super() {
        this.mContext = context
        this.layoutId = layoutId

    }

    constructor(context: Context?) : super() {
        this.mContext = context

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
        return Companion.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int) {
        val item: KeyValueItem = mList.get(position);
        holder.key?.text = item.key
        if ("null" == item.value || item.value == null) {
            holder.value?.text = "--"
        } else {
            holder.value?.text = item.value
        }
    }
    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, which is what RecyclerView passes when no
        // payload was given.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if(payloads.first() == "updateData"){
                val item: KeyValueItem = mList.get(position);
                // The value is rewritten only when the holder still shows this item's key; if the
                // key text differs, the row is left as it is.
                if(holder.key?.text == item?.key) {
                    if ("null" == item.value || item.value == null) {
                        holder.value?.text = "--"
                    } else {
                        holder.value?.text = item?.value
                    }
                }
            }
        }
    }
    override fun getItemCount(): Int {
        return mList.size
    }


    companion object {
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var key: TextView? = view.findViewById(R.id.key)
            var value: TextView? = view.findViewById(R.id.value)
        }
    }
}
