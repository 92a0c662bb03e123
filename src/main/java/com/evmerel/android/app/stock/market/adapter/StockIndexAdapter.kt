/*
 * Binds a list of StockIndex items to GridIndexViewHolder cells and supports partial rebinding
 * through payloads. Callers change items and then notify the adapter. A notification carrying
 * "updateData" refreshes only the price through bindPrice, while a notification without payload
 * runs the full bind.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.FragmentBigPlateAllTopItemBinding
import com.evmerel.android.app.stock.market.widget.grid.GridIndexViewHolder
import com.google.gson.JsonObject

class StockIndexAdapter : RecyclerView.Adapter<GridIndexViewHolder>() {

    var items = ArrayList<StockIndex>()
    private val jsonObjects = HashMap<String, JsonObject>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GridIndexViewHolder, position: Int) {
        val index = items[position]
        holder.bind(index)
    }

    /**
     * Only the last payload is checked, so when RecyclerView merges several payloads into one
     * bind, the earlier ones are dropped. A payload with no matching branch leaves the holder
     * unchanged.
     */
    override fun onBindViewHolder(holder: GridIndexViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val payload = payloads.last()
            if (payload == "updateData") {
                val index = items[position]
                holder.bindPrice(index)
            }
            if (payload == "updateMiniData") {
                val index = items[position]
                val stockCode = index.code
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridIndexViewHolder {
        val binding = FragmentBigPlateAllTopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = GridIndexViewHolder(binding)
        return holder
    }

    /**
     * Stores the JsonObject under code, and a repeated code overwrites the earlier entry.
     */
    fun putJsonObject(code: String, jsonObject: JsonObject) {
        jsonObjects[code] = jsonObject
    }
}
