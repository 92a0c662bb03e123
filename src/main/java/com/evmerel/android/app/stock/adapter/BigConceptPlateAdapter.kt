/*
 * Builds a vertical list for one concept plate: a fixed info row at position 0, then one row per
 * content module that has data to show. setPlate stores the plate and copies its content_module
 * list into contentModules. getItemCount then prunes modules whose data is missing, so it must run
 * before getItemViewType and onBindViewHolder read contentModules by position. Each module key
 * maps to a view type, and onCreateViewHolder builds the matching holder. onBindViewHolder hands
 * the whole plate to that holder, and also sets module titles and the data for the nested
 * related-project list.
 */
package com.evmerel.android.app.stock.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.ContentModule
import com.evmerel.android.app.stock.viewholder.BigConceptPlateExpertOpinionViewHolder
import com.evmerel.android.app.stock.viewholder.BigConceptPlateInfoViewHolder
import com.evmerel.android.app.stock.viewholder.BigConceptPlateSecondMarketDataViewHolder
import com.evmerel.android.app.stock.viewholder.BigConceptPlateVoteInfoViewHolder
import com.evmerel.android.app.stock.viewholder.RecyclerViewWithTitleViewHolder
import com.evmerel.android.app.util.DensityUtil

class BigConceptPlateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setPlate is called; while null the list has no rows and binding returns without
     * doing anything.
     */
    private var plate: BigConceptPlate? = null
    /**
     * View types are consecutive: info 0, vote 1, expert 2, second market 3, related project 4. A
     * -1 from getItemViewType falls through to a progress row in onCreateViewHolder.
     */
    private var infoViewType = 0
    private val voteViewType = infoViewType + 1
    private val expertViewType = voteViewType + 1
    private val secondMarketViewType = expertViewType + 1
    private val relateProjectViewType = secondMarketViewType + 1
    /**
     * Keys matched against ContentModule.key, both to choose a row type and to decide which
     * modules are removed when their data is empty.
     */
    private val voteKey = "vote"
    private val expertiseKey = "expertise"
    private val secondaryMarketDataKey = "secondary_market_data"
    private val primaryMarketDataKey = "primary_market_data"
    /**
     * Working copy of the plate's modules in their received order. getItemCount removes entries
     * from it, so its size and order decide what appears at positions 1 onward.
     */
    private val contentModules: MutableList<ContentModule> = mutableListOf()
    private var showInfoDivider = true
    fun setPlate(bigConceptPlate: BigConceptPlate, showInfoDivider: Boolean) {
        plate = bigConceptPlate
        this.showInfoDivider = showInfoDivider
        val contentModule = bigConceptPlate.content_module
        if (contentModule != null) {
            contentModules.clear()
            contentModules.addAll(contentModule)
        }
    }

    override fun getItemCount(): Int {
        // No plate means no rows. A plate without modules still shows its info row, so the count
        // is 1.
        val plate = plate ?: return 0
        if (plate.content_module == null || plate.content_module.isEmpty()) {
            return 1
        }
        // Modules without data to show are dropped from the list
        if (plate.vote_info == null || TextUtils.isEmpty(plate.vote_info?.vote_name)) {
            // Only the first module with the key is removed. The break right after remove also
            // ends the loop before the iterator can see the changed list.
            for (value in contentModules) {
                if (voteKey == value.key) {
                    contentModules.remove(value)
                    break
                }
            }
        }
        if (plate.expert_point_post_list == null || plate.expert_point_post_list.isEmpty()) {
            for (value in contentModules) {
                if (expertiseKey == value.key) {
                    contentModules.remove(value)
                    break
                }
            }
        }
        if (plate.concept_plate_info?.shares_list == null || plate.concept_plate_info.shares_list.isEmpty()) {
            for (value in contentModules) {
                if (secondaryMarketDataKey == value.key) {
                    contentModules.remove(value)
                    break
                }
            }
        }
        if (plate.related_project == null || plate.related_project.isEmpty()) {
            for (value in contentModules) {
                if (primaryMarketDataKey == value.key) {
                    contentModules.remove(value)
                    break
                }
            }
        }
        // Example: modules vote, expertise and secondary_market_data with vote_info null leave two
        // modules, so the count is 1 + 2 = 3.
        return 1 + contentModules.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return infoViewType
        }
        // Position p maps to contentModules[p - 1]. Any key other than the three checked, vote
        // included, gets the vote row type. An empty module list yields -1.
        return if (contentModules.isNotEmpty()) {
            val contentModule = contentModules[position - 1]
            if (primaryMarketDataKey == contentModule.key) {
                relateProjectViewType
            } else if (expertiseKey == contentModule.key) {
                expertViewType
            } else if (secondaryMarketDataKey == contentModule.key) {
                secondMarketViewType
            } else {
                voteViewType
            }
        } else {
            -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val plate = plate ?: return
        // Every holder receives the full plate and picks out its own fields. The divider under the
        // info row follows the flag passed to setPlate.
        if (holder is BigConceptPlateInfoViewHolder) {
            holder.bindPlate(plate)
            if (showInfoDivider) {
                holder.binding.divider.visibility = View.VISIBLE
            } else {
                holder.binding.divider.visibility = View.GONE
            }
        } else if (holder is BigConceptPlateVoteInfoViewHolder) {
            holder.bind(plate)
        } else if (holder is BigConceptPlateSecondMarketDataViewHolder) {
            holder.bindPlate(plate)
        } else if (holder is BigConceptPlateExpertOpinionViewHolder) {
            // The expert group's title is the value of the first expertise module still left in
            // contentModules.
            for (value in contentModules) {
                if (expertiseKey == value.key) {
                    holder.binding.expertOpinionGroup.setGroupTitleText(value.value)
                    break
                }
            }
            holder.bind(plate)
        } else if (holder is RecyclerViewWithTitleViewHolder) {
            // The title is taken from the plate's own module list, not the pruned copy. If no
            // primary_market_data module exists, the row is left unbound.
            val contentModule = plate.content_module ?: return
            if (getItemViewType(position) == relateProjectViewType) {
                val contentModule1 =
                    contentModule.firstOrNull { primaryMarketDataKey == it.key } ?: return
                holder.binding.recyclerViewWithTitle.setGroupTitleText(contentModule1.value)
                // Puts 18 dp above and 6 dp below the group title.
                holder.binding.recyclerViewWithTitle.groupTitle?.setPadding(
                    0,
                    DensityUtil.dpToPxInt(18),
                    0,
                    DensityUtil.dpToPx(6f)
                )
                val adapter = holder.binding.recyclerViewWithTitle.contentRecyclerView?.adapter
                // The nested list is only filled when its adapter is a
                // BigConceptPlateRelateProjectAdapter. That adapter's setData does not notify, so
                // notifyDataSetChanged is called here.
                if (adapter is BigConceptPlateRelateProjectAdapter) {
                    plate.related_project?.let {
                        adapter.setData(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Must cover every value getItemViewType can return. The related-project row reuses a
        // generic titled-list holder, created with the string relateProject.
        return when (viewType) {
            infoViewType -> {
                BigConceptPlateInfoViewHolder.create(parent)
            }
            voteViewType -> {
                BigConceptPlateVoteInfoViewHolder.create(parent)
            }
            relateProjectViewType -> {
                RecyclerViewWithTitleViewHolder.create(parent, "relateProject")
            }
            expertViewType -> {
                BigConceptPlateExpertOpinionViewHolder.create(parent)
            }
            secondMarketViewType -> {
                BigConceptPlateSecondMarketDataViewHolder.create(parent)
            }
            else -> {
                // Reached for -1, when there are no modules, and for any type not matched above.
                ProgressBarViewHolder.createFullWidth(parent)
            }
        }
    }
}
