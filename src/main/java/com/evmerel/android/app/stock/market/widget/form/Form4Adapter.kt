/*
 * Shows key/value rows with three values each in a RecyclerView, and draws the first row as a
 * header with its own layout. getItemViewType marks position 0 as TITLE and every other position
 * as TEXT. onCreateViewHolder inflates a layout for that type, and onBindViewHolder casts the
 * holder back using the same test, so the two must stay in step. Every value view on both kinds of
 * row is filled through setValue, and mList is read on every count and bind.
 */
package com.evmerel.android.app.stock.market.widget.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.StockItemTitle4Binding

class Form4Adapter(var mContext: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mList: List<KeyValueItem>? = null

    private var TITLE = 0
    public val TEXT = 1

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * For example, a list of four items gives types 0, 1, 1 and 1; a null or empty list gives no
     * rows at all.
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
            // The cast relies on onCreateViewHolder having made a TitleViewHolder for the same
            // type; if the two disagree, the cast throws ClassCastException.
            val holder = holder2 as Companion.TitleViewHolder
            holder?.key?.text = item?.key
            setValue(holder?.value, item?.value)
            setValue(holder?.value2, item?.value2)
            setValue(holder?.value3, item?.value3)
        }

        if (getItemViewType(position) == TEXT) {

            val holder = holder2 as Companion.ViewHolder
            holder?.key?.text = item?.key
            setValue(holder?.value, item?.value)
            setValue(holder?.value2, item?.value2)
            setValue(holder?.value3, item?.value3)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == TITLE) {
            val binding = StockItemTitle4Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Companion.TitleViewHolder(binding)
        }

        val view = LayoutInflater.from(mContext).inflate(R.layout.stock_item_text4, parent, false)
        return Companion.ViewHolder(view)
    }

    /**
     * Null, empty text or the literal "null" is shown as "--"; any other text is shown unchanged.
     */
    fun setValue(view: TextView?, s: String?) {
        if ("null" == s || s == null || "" == s) {
            view?.text = "--"
        } else {
            view?.text = s
        }
    }

    companion object {
        class TitleViewHolder(val binding: StockItemTitle4Binding) : RecyclerView.ViewHolder(binding.getRoot()) {
            var key: TextView? = binding.key
            var value: TextView? = binding.value
            var value2: TextView? = binding.value2
            var value3: TextView? = binding.value3
        }


        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var key: TextView? = view.findViewById(R.id.key)
            var value: TextView? = view.findViewById(R.id.value)
            var value2: TextView? = view.findViewById(R.id.value2)
            var value3: TextView? = view.findViewById(R.id.value3)
        }
    }

}
