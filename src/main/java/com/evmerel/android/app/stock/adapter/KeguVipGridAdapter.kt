/*
 * Shows paid special columns as grid cells, each with an optional badge, a title and a logo. The
 * cell width is fixed once per holder at creation, and bind fills the content and sets a click
 * that logs a tracking event and opens the column's detail fragment. The caller assigns list and
 * must notify the adapter itself.
 */
package com.evmerel.android.app.stock.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemKeguVipGridBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.zhuge.PaySpecialColumnTracker

class KeguVipGridAdapter(private val context: Context?) : RecyclerView.Adapter<KeguVipGridAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemKeguVipGridBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Width is a third of the screen width minus 30dp, using integer division. Example: if the
         * screen is 1080 px and dpToPxInt(30) returns 90, each cell is (1080 − 90) / 3 = 330 px.
         */
        init {
            val lpContainer = binding.container.layoutParams
            lpContainer.width =
                (ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPxInt(30)) / 3
            binding.container.layoutParams = lpContainer
        }

        fun bind(item: PaySpecialColumn) {
            // The badge is hidden when the text is null or empty, so a recycled cell never shows
            // an earlier item's badge.
            if (!TextUtils.isEmpty(item.superscrip_text)) {
                binding.badge.visibility = View.VISIBLE
                binding.badge.text = item.superscrip_text
            } else {
                binding.badge.visibility = View.GONE
            }
            binding.title.text = item.title

            GlideUtil.loadPic(binding.root.context, item.logoImageStr, binding.logo)

            // The listener is replaced on every bind, so it always captures the item currently
            // shown.
            binding.root.setOnClickListener {
                //专栏VIP点击埋点
                PaySpecialColumnTracker.trackColumnVipClick(
                    item,
                    "顶部付费专栏"
                )
                PaySpecialColumnDetailFragment.newInstance(item.guid).start(binding.root.context)
            }
        }
    }

    /**
     * Setting this does not refresh the grid on its own.
     */
    var list: List<PaySpecialColumn>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemKeguVipGridBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list means nothing is bound for that position.
        val data = list?.get(position) ?: return
        holder.bind(data)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }
}
