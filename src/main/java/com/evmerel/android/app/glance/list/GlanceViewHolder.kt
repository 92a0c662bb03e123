/*
 * Renders one Glance row. bind18 fills the title, a line with the update time and read count, and
 * the image, and it stores the Glance as a view tag under R.id.root. A tap on the row first
 * reports through zhugeListener and then reads that tag back to open GlanceDetailFragment. When
 * showGroup is set, an optional header group links to the full GlanceListFragment.
 */
package com.evmerel.android.app.glance.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.databinding.ItemGlanceBinding
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateUtils

class GlanceViewHolder(val binding: ItemGlanceBinding): LifecycleViewHolder(binding.root) {
    /**
     * The context of the inflated row, used to start fragments and for Glide loads.
     */
    private val context = itemView.context

    private fun onOpenListClick(view: View) {
        GlanceListFragment().start(context)
    }

    private fun onItemClick(glance: Glance, view: View) {
        // The Glance opened comes from the tag set in bind18, not from the glance argument. A row
        // whose tag is not a Glance still reports the click but opens nothing.
        val item = itemView.getTag(R.id.root)

        // glance is passed where RecommendData is expected, so a Glance can serve as one.
        zhugeListener?.event(glance)
        if(item is Glance){
            GlanceDetailFragment
                    .newInstance(item.guid)
                    .start(context)
        }
    }

    fun bind18(glance: Glance, showGroup: Boolean) {
        // The else branch hides the group again, so a recycled row that once showed it does not
        // keep it.
        if (showGroup) {
            binding.groupLayout.visibility = View.VISIBLE
            binding.seeMore.setOnClickListener {
                onOpenListClick(it)
            }
        } else {
            binding.groupLayout.visibility = View.GONE
        }

        binding.title.text = glance.title

        val builder = StringBuilder()
        // time_content_updated is multiplied by 1000 before formatting, so it is treated as
        // seconds and turned into milliseconds, e.g. 1500 becomes 1500000.
        builder.append("更新于：").append(DateUtils.formatIsoDate(glance.time_content_updated * 1000)).append("  ")
        // A read count of 0 drops the heat part entirely, and the text then ends with the two
        // spaces.
        if (glance.number_of_reads != 0) {
            builder.append("热度：").append(glance.number_of_reads)
        }
        binding.time.text = builder

        GlideUtil.loadPic(GlideOptions()
                .context(context)
                .url(glance.imageUrl)
                .imageView(binding.image))

        // Read back by onItemClick under the same key.
        itemView.setTag(R.id.root, glance)

        itemView.setOnClickListener{
            onItemClick(glance, it)
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): GlanceViewHolder {
            // attachToRoot is false so RecyclerView can add the view itself, while parent still
            // supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_glance, parent, false)
            return GlanceViewHolder(ItemGlanceBinding.bind(view))
        }
    }
}
