/*
 * Binds a paid special column card: title, cover, tag, update status, description and, optionally,
 * a renewal row. The click handler set in create resolves the column at the current adapter
 * position through the required listener and opens its detail screen. bind fills the views from
 * the data each time and sets the visibilities it toggles in both branches, so a recycled card
 * does not keep its earlier state.
 */
package com.evmerel.android.app.payspecialcolumn.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemPaySpecialColumnBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment

class PaySpecialColumnViewHolder(
    val binding: ItemPaySpecialColumnBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object PaySpecialColumnViewHolderFactory {
        fun create(
            parent: ViewGroup,
            listener: ItemClickListener
        ): PaySpecialColumnViewHolder {
            val binding = ItemPaySpecialColumnBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pay_special_column, parent, false)
            )
            val viewHolder = PaySpecialColumnViewHolder(binding)

            viewHolder.itemView.setOnClickListener {
                // The position is read at click time so the current binding is used. A null result
                // from the listener leaves the click without effect.
                val position = viewHolder.bindingAdapterPosition
                listener.getPaySpecialColumn(
                    position
                )?.let { paySpecialColumn ->
                    PaySpecialColumnDetailFragment.newInstance(paySpecialColumn.guid).start(
                        parent.context
                    )
                }
            }

            return viewHolder
        }
    }

    fun bind(data: PaySpecialColumn, showRenew: Boolean) {
        // Title
        binding.title.text = data.title

        // Cover image
        val imageUrl = if (TextUtils.isEmpty(data.normalCoverImageUrl)) {
            data.coverImageUrl
        } else {
            data.normalCoverImageUrl
        }
        GlideUtil.loadPic(
            binding.image.context,
            imageUrl,
            binding.image
        )

        // PaySpecialColumn Tag
        binding.paySpecialColumnTag.text = "示例VIP"

        // Update
        binding.updateInfo.visibility = View.VISIBLE
        // Without an update-frequency string, both the frequency text and its divider are hidden
        // so the update count stands alone. Otherwise both are shown with the string.
        if (TextUtils.isEmpty(data.updateStatusWithUpdateFrequency)) {
            binding.updateFrequency.visibility = View.GONE
            binding.updateDivider.visibility = View.GONE
        } else {
            binding.updateFrequency.visibility = View.VISIBLE
            binding.updateDivider.visibility = View.VISIBLE
            binding.updateFrequency.text = data.updateStatusWithUpdateFrequency
        }
        binding.updateNum.text = data.updateNums

        // Description
        binding.description.text = data.description

        // Time end
        if (showRenew) {
            binding.timeLayout.visibility = View.VISIBLE
            binding.timeEnd.text = data.renewTimeString
            binding.renew.visibility = View.VISIBLE
            binding.renew.text = "查看详情"
        } else {
            // Only the time layout is hidden here; the renew label's own visibility is left as it
            // was.
            binding.timeLayout.visibility = View.GONE
        }

    }

    interface ItemClickListener {
        fun getPaySpecialColumn(position: Int): PaySpecialColumn?
    }

}
