/*
 * Shows key/value rows with two values each in a RecyclerView, and draws the first row as a header
 * with its own layout. getItemViewType marks position 0 as TITLE and every other position as TEXT.
 * onCreateViewHolder picks the layout from that type, and onBindViewHolder casts the holder back
 * using the same test, so the two must agree. Both kinds of row fill their text views through
 * setValue, and mList is read on every count and bind.
 */
package com.evmerel.android.app.stock.market.widget.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.StockItemTitle3Binding

class Form3Adapter(var mContext: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mList: List<KeyValueItem>? = null

    private var TITLE = 0
    public val TEXT = 1

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * For example, a list of three items gives types 0, 1 and 1; a null or empty list has no rows,
     * so no title is drawn.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TITLE
        }
        return TEXT
    }

    override fun onBindViewHolder(holder2: RecyclerView.ViewHolder, position: Int) {
        val item = mList?.get(position)
        if (getItemViewType(position) == TITLE) {
            val holder = holder2 as Companion.TitleViewHolder
            holder?.key?.text = item?.key
            setValue(holder?.value, item?.value)
            setValue(holder?.value2, item?.value2)
        }

        if (getItemViewType(position) == TEXT) {

            val holder = holder2 as Companion.ViewHolder
            holder?.key?.text = item?.key
            setValue(holder?.value, item?.value)
            setValue(holder?.value2, item?.value2)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == TITLE) {
            // The title row is inflated through view binding with the parent's context. Text rows
            // use mContext and find their views by id.
            val binding = StockItemTitle3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Companion.TitleViewHolder(binding)
        }

        val view = LayoutInflater.from(mContext).inflate(R.layout.stock_item_text3, parent, false)
        return Companion.ViewHolder(view)
    }

    /**
     * Null, empty text and the literal "null" are all treated alike and shown as "--".
     */
    fun setValue(view: TextView?, s: String?) {
        if ("null" == s || s == null || "" == s) {
            view?.text = "--"
        } else {
            view?.text = s
        }
    }

    companion object {
        class TitleViewHolder(val binding: StockItemTitle3Binding) : RecyclerView.ViewHolder(binding.getRoot()) {
            var key: TextView? = binding.key
            var value: TextView? = binding.value
            var value2: TextView? = binding.value2
        }


        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var key: TextView? = view.findViewById(R.id.key)
            var value: TextView? = view.findViewById(R.id.value)
            var value2: TextView? = view.findViewById(R.id.value2)
        }
    }

}
