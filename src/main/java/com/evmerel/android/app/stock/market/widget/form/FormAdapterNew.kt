/*
 * Binds a list of KeyValueItem rows into a RecyclerView, showing each key and value in an inflated
 * layout and coloring the value according to its key. Callers assign mList and pprice, then notify
 * the adapter. Three keys compare their value against pprice through setDataAndColor, while the
 * other keys get a fixed color. A missing value shows "--" in black. A rebind with an "updateData"
 * payload repeats only the value logic, and skips rows whose shown key no longer matches.
 */
package com.evmerel.android.app.stock.market.widget.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.solrito.skin.SkinManager

class FormAdapterNew : RecyclerView.Adapter<FormAdapterNew.Companion.ViewHolder> {
    /**
     * Default row layout; the two-argument constructor replaces it, while the single-argument one
     * keeps it.
     */
    var layoutId: Int = R.layout.stock_item_text
    var mList: List<KeyValueItem> = ArrayList()
    var mContext: Context? = null
    /**
     * Reference price for setDataAndColor; while it is null, that method leaves the value's text
     * color untouched.
     */
    var pprice: String? = null

    constructor(context: Context,layoutId:Int) {
        this.mContext = context
        this.layoutId=layoutId
    }

    constructor(mContext: Context?) {
        this.mContext = mContext
    }

    companion object {
        /**
         * Both views are looked up by id, so they may be null when the layout lacks those ids;
         * every use below goes through safe calls.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var key: TextView? = view.findViewById(R.id.key)
            var value: TextView? = view.findViewById(R.id.value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder {
        // Inflates with mContext rather than the parent's context, so mContext must be set before
        // any row is created.
        val view = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
        return Companion.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int) {
        val item = mList[position]
        holder.key?.text=item.key
        // A real null and the literal string "null" both count as missing, so a value stringified
        // from null still shows the placeholder.
        if ("null" != item.value && null != item.value ) {
            holder.value?.text = item.value
            // Every branch assigns a color, so a recycled view does not keep the previous row's
            // color, except setDataAndColor when pprice is null.
            when(item.key){
                "今开"->{
                    setDataAndColor(item.value,pprice,holder.value)
                }
                "平盘"->{
                    holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
                }
                "上涨"->{
                    holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_red))
                }
                "下跌"->{
                    holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_green))
                }
                "最高"->{
                    setDataAndColor(item.value,pprice,holder.value)
                }
                "最低"->{
                    setDataAndColor(item.value,pprice,holder.value)
                }
                else ->{
                    holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                }
            }
        } else {
            holder.value?.text = "--"
            holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        }
    }

    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // When several updates were merged into one rebind, only the most recent payload is
            // acted on.
            val what = payloads.last()
            if ("updateData" == what) {
                val item = mList[position]
                // partial update: only refresh the value while the row still shows the same key
                if(holder.key?.text==item.key){
                    if ("null" != item.value && null != item.value ) {
                        holder.value?.text = item.value
                        when(item.key){
                            "今开"->{
                                setDataAndColor(item.value,pprice,holder.value)
                            }
                            "平盘"->{
                                holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
                            }
                            "上涨"->{
                                holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_red))
                            }
                            "下跌"->{
                                holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_green))
                            }
                            "最高"->{
                                setDataAndColor(item.value,pprice,holder.value)
                            }
                            "最低"->{
                                setDataAndColor(item.value,pprice,holder.value)
                            }
                            else ->{
                                holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                            }
                        }
                    } else {
                        holder.value?.text = "--"
                        holder.value?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                    }
                }
            }
        }
    }

    // colors the value red when above the reference price, green when below, black otherwise
    private fun setDataAndColor(value: String?, price: String?, view: TextView?) {
        if (value != null && price != null) {
            try {
                // For value "10.5" and price "10.2", diff is 0.3 and the text turns red; "9.9"
                // gives -0.3 and turns green; equal numbers give black.
                val diff = value.toDouble() - price.toDouble()
                when {
                    diff > 0 -> view?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_red))
                    diff < 0 -> view?.setTextColor(SkinManager.getInstance().getColor(R.color.stock_green))
                    else -> view?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                view?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            }
        }
    }

    override fun getItemCount(): Int {
        // Reassigning mList changes this count only; the view catches up after a notify call.
        return mList.size
    }
}
