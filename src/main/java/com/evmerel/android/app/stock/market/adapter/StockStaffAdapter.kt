/*
 * Binds Staff entries to rows showing an avatar loaded through GlideUtil, a line with name and
 * duties, and a description. Callers replace the list field directly and must notify the adapter
 * afterwards.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.Staff
import com.evmerel.android.app.databinding.StockItemStaffBinding
import com.evmerel.android.app.network.glide.GlideUtil

class StockStaffAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list: List<Staff> = mutableListOf()

    override fun getItemCount(): Int = list.size

    /**
     * The cast holds because onCreateViewHolder only ever creates StaffViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StaffViewHolder).bindStaff(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = StockItemStaffBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StaffViewHolder(binding)
    }

    class StaffViewHolder(
        val binding: StockItemStaffBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindStaff(staff: Staff) {
            val context = binding.root.context
            GlideUtil.loadPic(context, staff.avatar_image, binding.avatar)
            // Name and duties are joined with " | ". If either field is null, the string template
            // writes the text "null" in its place.
            binding.nameAndWork.text = "${staff.name} | ${staff.duties}"
            binding.description.text = staff.description
        }
    }
}
