/*
 * Fills one purchased special-column row from a MileLinColumn with a cover, a title and a
 * membership status line. create inflates item_bought_special_column, and bind rewrites the image,
 * name and time views on every call, so a reused holder shows only the current column.
 */
package com.evmerel.android.app.book.viewholder.bought

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.databinding.ItemBoughtSpecialColumnBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil

class BoughtMileLinColumnViewHolder(val binding: ItemBoughtSpecialColumnBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(mileLinColumn: MileLinColumn) {

        // A null or empty cover URL falls back to GlideUtil.defaultBg; otherwise the corners get a
        // 4dp radius converted to pixels by DensityUtil.
        if (TextUtils.isEmpty(mileLinColumn.getCoverImageUrl())) {
            GlideUtil.loadRoundedRectanglePic(
                context,
                GlideUtil.defaultBg,
                binding.image
            )
        } else {
            GlideUtil.loadRoundedRectanglePic(
                context,
                mileLinColumn.getCoverImageUrl()!!,
                binding.image,
                DensityUtil.dpToPx(4f)
            )
        }
        binding.name.text = mileLinColumn.title

        // status is null when user_classic_reading_vip is missing; Kotlin's nullable equals then
        // returns false for both checks, and the row takes the empty-text branch.
        val index =
            mileLinColumn.user_classic_reading_vip?.status

        if (index.equals("out_of_date")) {
            binding.time.text = "已过期"
        } else if (index.equals("is_vip")) {
            // time_end is multiplied by 1000 before DateUtils.formatIsoDate, so 60 becomes 60000.
            // A null time_end makes let return null, and the text is set to null.
            binding.time.text =
                mileLinColumn.user_classic_reading_vip?.time_end?.let {
                    "有效期至${DateUtils.formatIsoDate(it * 1000)}"
                }
        } else {
            // Clearing the text matters here: without it, a recycled holder would keep the
            // previous column's status line.
            binding.time.text = ""
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup
        ): BoughtMileLinColumnViewHolder {
            val binding = ItemBoughtSpecialColumnBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_bought_special_column, parent, false))
            return BoughtMileLinColumnViewHolder(
                binding
            )
        }
    }
}
