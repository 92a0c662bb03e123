/*
 * Displays a single paid special column as a rounded-corner image with a pro-exclusive badge.
 * create sets a click handler that looks up the column at the holder's current position through
 * the listener and opens its detail screen by guid. bind only loads the image and badge, so the
 * listener must still be able to return the column for that position when it is clicked.
 */
package com.evmerel.android.app.payspecialcolumn.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemSinglePaySpecialColumnBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment

class PaySpecialColumnSingleViewHolder(
    val binding: ItemSinglePaySpecialColumnBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object PaySpecialColumnSingleViewHolderFactory {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            listener: GetInfoListener?
        ): PaySpecialColumnSingleViewHolder {
            val binding = ItemSinglePaySpecialColumnBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_single_pay_special_column, parent, false)
            )
            val viewHolder = PaySpecialColumnSingleViewHolder(binding)

            viewHolder.itemView.setOnClickListener {
                // The position is read at click time, not at creation, so it matches the item
                // currently bound. While the adapter is updating it can be NO_POSITION (-1), and
                // the listener decides what to return then.
                val position = viewHolder.bindingAdapterPosition
                // Nothing opens if the listener is null, returns null, or the column's guid is
                // null.
                listener?.getPaySpecialColumn(
                    position
                )?.guid?.let { guid ->
                    PaySpecialColumnDetailFragment.newInstance(guid).start(
                        parent.context
                    )
                }
            }

            return viewHolder
        }
    }

    fun bind(paySpecialColumn: PaySpecialColumn) {
        // Load image
        val imageUrl = if (TextUtils.isEmpty(paySpecialColumn.bigImageUrl)) {
            paySpecialColumn.coverImageUrl
        } else {
            paySpecialColumn.bigImageUrl
        }
        GlideUtil.loadPic(
            GlideOptions()
                .context(binding.root.context)
                .url(imageUrl)
                .imageView(binding.image)
                .radius(GlideUtil.DEFAULT_ROUND_CORNERS)
        )

        // ProExclusive tag
        binding.isProExclusive.setImageResource(paySpecialColumn.proExclusiveBigRes)
    }

    interface GetInfoListener {
        fun getPaySpecialColumn(position: Int): PaySpecialColumn?
    }

}
