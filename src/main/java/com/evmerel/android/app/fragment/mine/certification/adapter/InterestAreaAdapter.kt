/*
 * Shows interest areas as rows of text and reports taps by position. Callers supply the data with
 * setList and one click listener. Each view holder gets its click handler once, when it is
 * created, and reads its current adapter position at tap time rather than keeping the position it
 * was bound with.
 */
package com.evmerel.android.app.fragment.mine.certification.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.certification.InterestArea
import com.evmerel.android.app.databinding.ItemInterestAreaBinding

class InterestAreaAdapter : RecyclerView.Adapter<InterestAreaAdapter.InterestAreaViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var interestAreas: List<InterestArea> = mutableListOf()

    fun addOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun setList(list: List<InterestArea>) {
        // Replaces the list reference without copying it and calls no notify method, so rows
        // change only on the next rebind.
        this.interestAreas = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestAreaViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemInterestAreaBinding.inflate(layoutInflater, parent, false)
        return InterestAreaViewHolder(binding).also { holder ->
            holder.itemView.setOnClickListener {
                // Read at tap time, so it follows moved rows; it can be RecyclerView.NO_POSITION
                // while a row is being removed, and that value is passed on unchanged.
                val position = holder.bindingAdapterPosition
                onItemClickListener?.addOnItemClickListener(position)
            }
        }
    }

    override fun onBindViewHolder(holder: InterestAreaViewHolder, position: Int) {
        holder.setAreaText(interestAreas[position].area)
    }

    override fun getItemCount(): Int {
        return interestAreas.size
    }

    inner class InterestAreaViewHolder(private val binding: ItemInterestAreaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setAreaText(string: String) {
            binding.text.text = string
        }
    }

    interface OnItemClickListener {
        fun addOnItemClickListener(position: Int)
    }
}
