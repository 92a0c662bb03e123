/*
 * Lists organization areas by display name and marks one selected row by text color: black for the
 * selected row and a lighter color for the rest. The selection lives only in selectedPosition.
 * setSelectedPosition redraws just the old and new rows, and both bind paths apply the same color
 * rule.
 */
package com.evmerel.android.app.fragment.mine.certification.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.certification.Area
import com.evmerel.android.app.databinding.ItemOrganizationAreaBinding
import com.solrito.skin.SkinManager

class OrganizationAreaAdapter : RecyclerView.Adapter<OrganizationAreaAdapter.OrganizationAreaViewHolder>() {
    private lateinit var context: Context
    private var areas: List<Area> = mutableListOf()
    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    fun setList(list: List<Area>) {
        this.areas = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationAreaViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemOrganizationAreaBinding.inflate(layoutInflater, parent, false)
        return OrganizationAreaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrganizationAreaViewHolder, position: Int) {
        holder.setAreaName(areas[position].showName)
        if (position == selectedPosition) {
            holder.binding.areaText.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        } else {
            holder.binding.areaText.setTextColor(SkinManager.getInstance().getColor(R.color.text_black_light))
        }
    }

    override fun onBindViewHolder(
        holder: OrganizationAreaViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default payload bind delegates to the full bind, so the name is set again before the
        // color rule runs a second time.
        super.onBindViewHolder(holder, position, payloads)
        if (position == selectedPosition) {
            holder.binding.areaText.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        } else {
            holder.binding.areaText.setTextColor(SkinManager.getInstance().getColor(R.color.text_black_light))
        }
    }

    override fun getItemCount(): Int {
        return areas.size
    }

    /**
     * Example: with row 0 selected, setSelectedPosition(3) notifies row 0 and then row 3, so 0
     * turns light and 3 turns black. Passing the current position notifies that row twice, and no
     * bounds check is made.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        val preSelectedPosition = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(preSelectedPosition)
        notifyItemChanged(this.selectedPosition)

    }

    inner class OrganizationAreaViewHolder(val binding: ItemOrganizationAreaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setAreaName(string: String) {
            binding.areaText.text = string
        }
    }
}
