/*
 * Binds a list of PaySpecialColumn entries into fixed-width cells; a null list gives zero items.
 * Each cell's width is set once, when the holder is created, to one third of the screen width
 * minus 30dp. bind shows a badge only when superscrip_text is non-empty, then sets the title and
 * loads the logo through GlideUtil. A click records the column under a fixed label and opens its
 * detail page by guid.
 */
package com.evmerel.android.app.stock.adapter.keguvip

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemKeguVipGridBinding
import com.evmerel.android.app.finclip.startKeguVIPDetail
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.zhuge.clickPaySpecialColumn

class KeguVIPGridAdapter: RecyclerView.Adapter<KeguVIPGridAdapter.ViewHolder>() {
    var list: MutableList<PaySpecialColumn>? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list?.let { holder.bind(it[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(ItemKeguVipGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list?.size ?: 0

    class ViewHolder(val binding: ItemKeguVipGridBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.container.layoutParams.apply {
                // Integer division. Example: a 1080px screen, with Dp2Px(30) = 90 at density 3,
                // gives (1080 − 90) / 3 = 330px.
                width = (ScreenSizeUtil.SCREEN_WIDTH - ScreenSizeUtil.Dp2Px(30)) / 3
                // The params are assigned back so the container picks up the new width.
                binding.container.layoutParams = this
            }
        }

        fun bind(item: PaySpecialColumn) {
            // Both branches set visibility, because a recycled holder may still show the badge
            // from its previous item.
            if (!TextUtils.isEmpty(item.superscrip_text)) {
                binding.badge.visibility = View.VISIBLE
                binding.badge.text = item.superscrip_text
            } else {
                binding.badge.visibility = View.GONE
            }
            binding.title.text = item.title
            GlideUtil.loadPic(binding.root.context, item.logoImageStr, binding.logo)
            // The listener is replaced on every bind, so it always uses the item currently bound.
            binding.root.setOnClickListener { view ->
                onItemClicked(item, this, view)
            }
        }

        companion object {
            private fun onItemClicked(
                item: PaySpecialColumn,
                viewHolder: ViewHolder,
                view: View,
            ) {
                clickPaySpecialColumn(item, "顶部付费专栏")
                startKeguVIPDetail(viewHolder.binding.root.context, item.guid)
            }
        }
    }
}
