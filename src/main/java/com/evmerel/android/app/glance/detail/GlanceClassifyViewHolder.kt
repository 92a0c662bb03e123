/*
 * Binds one glance classify group into a row that shows its title above a nested vertical
 * RecyclerView. bind16 takes one of two paths on the classify type: "timeline" feeds
 * timelineAdapter and adds a TimelineDecoration in the skin's accent colour, and any other type
 * feeds detailAdapter and adds a divider decoration. The two adapters live as long as the holder
 * and are reused when it is rebound, so each bind overwrites their list, totalCount and classify
 * and replaces the first item decoration. The Factory inflates item_glance_classify without
 * attaching it to the parent.
 */
package com.evmerel.android.app.glance.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.databinding.ItemGlanceClassifyBinding
import com.evmerel.android.app.glance.bean.GlanceClassify
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.decoration.timeline.TimelineDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.solrito.skin.SkinManager

/**
 * 一览详情 栏目
 *
 */
class GlanceClassifyViewHolder(val binding: ItemGlanceClassifyBinding) :
    LifecycleViewHolder(binding.root) {

    /**
     * Taken from itemView so the layout manager built in bind16 uses the holder's own context.
     */
    private val context = itemView.context
    /**
     * Created once per holder; a recycled holder keeps these instances and bind16 replaces their
     * data rather than creating new adapters.
     */
    val detailAdapter = GlanceDetailContentListAdapter()
    val timelineAdapter = GlanceTimeLineListAdapter()

    fun bind16(glanceClassify: GlanceClassify) {
        val title = glanceClassify.title
        binding.groupTitle.text = title
        // A fresh layout manager is set on every bind, so a recycled holder does not keep scroll
        // state from its previous group.
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        if (glanceClassify.type == "timeline") {
            // When multi_content_list is null, the adapter gets an empty list along with this
            // classify's count and classify.
            timelineAdapter.list = glanceClassify.multi_content_list?.toMutableList() ?: mutableListOf()
            timelineAdapter.totalCount = glanceClassify.multi_content_count
            timelineAdapter.classify = glanceClassify
            binding.recyclerView.adapter = timelineAdapter
            // Each bind adds exactly one decoration, so removing the one at index 0 first keeps
            // decorations from stacking when a recycled holder is bound again.
            if (binding.recyclerView.itemDecorationCount > 0) {
                binding.recyclerView.removeItemDecorationAt(0)
            }
            binding.recyclerView.addItemDecoration(
                TimelineDecoration(
                    RecyclerView.VERTICAL,
                    SkinManager.getInstance().getColor(R.color.colorAccent)
                )
            )
        } else {
            binding.recyclerView.setPadding(0, 0, 0, ScreenUtils2.TEN_DP)
            if (binding.recyclerView.itemDecorationCount > 0) {
                binding.recyclerView.removeItemDecorationAt(0)
            }
            // Only a non-null list replaces the adapter's data and adds a divider; with a null
            // list the adapter keeps whatever it held before and the row has no decoration.
            glanceClassify.multi_content_list?.let {
                detailAdapter.list = it.toMutableList()
                detailAdapter.totalCount = glanceClassify.multi_content_count
                detailAdapter.classify = glanceClassify
                // The boolean is true while the adapter shows its extra load-more row, e.g. 5
                // items loaded of 12 gives true, 12 of 12 gives false.
                binding.recyclerView.addItemDecoration(
                    DividerItemDecorationTwo(
                        DividerItemDecoration.VERTICAL,
                        0.5f,
                        R.color.shape_out,
                        detailAdapter.list.size < detailAdapter.totalCount,
                        15f
                    )
                )
            }

            // The cast requires the RecyclerView's parent in item_glance_classify to be a
            // LinearLayout; any other parent throws ClassCastException here.
            val layoutParams = binding.recyclerView.layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = 0
            binding.recyclerView.adapter = detailAdapter

        }

    }


    companion object Factory {

        @JvmStatic
        fun from(parent: ViewGroup): GlanceClassifyViewHolder {
            // Same result as create; @JvmStatic lets Java callers reach it without the companion
            // reference.
            return create(parent)
        }

        fun create(parent: ViewGroup): GlanceClassifyViewHolder {
            // Inflated with attachToRoot false so the RecyclerView attaches the row itself while
            // the parent still supplies layout params.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_glance_classify, parent, false)
            val binding = ItemGlanceClassifyBinding.bind(view)
            return GlanceClassifyViewHolder(binding)
        }
    }


}
