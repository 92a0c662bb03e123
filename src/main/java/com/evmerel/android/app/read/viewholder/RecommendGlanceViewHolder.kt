/*
 * Renders one glance card in a recommendation list: a cover image, a title with a trailing arrow,
 * an update-time line and a nested list of related content. The isTimeLine flag, fixed at
 * construction, picks the nested list's adapter. bind35 later branches on that adapter's type to
 * set the decoration and data. bind35 also stores the glance as a tag on the content area, and the
 * click handler reads it back to open the detail page. The see-all control opens the glance list.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemRecommendGlanceBinding
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.glance.detail.GlanceFlowListAdapter
import com.evmerel.android.app.glance.detail.GlanceTimeLineListAdapter
import com.evmerel.android.app.glance.list.GlanceListFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.decoration.timeline.TimelineDecoration
import com.solrito.skin.SkinManager

class RecommendGlanceViewHolder(private val mBinding: ItemRecommendGlanceBinding, private val isTimeLine: Boolean) :
    RecyclerView.ViewHolder(mBinding.root) {
    private val context: Context = itemView.context

    init {
        mBinding.relateDataList.layoutManager = LinearLayoutManager(context)
        // The adapter chosen here is not replaced anywhere in this holder, so bind35's type checks
        // always take the branch that matches isTimeLine.
        if (isTimeLine) {
            val listAdapter = GlanceTimeLineListAdapter()
            listAdapter.compact = true
            mBinding.relateDataList.adapter = listAdapter
            mBinding.relateDataList.setPadding(0, ScreenUtils2.dpToPx(12f), 0, 0)
        } else {
            val listAdapter = GlanceFlowListAdapter()
            mBinding.relateDataList.adapter = listAdapter
        }
        mBinding.contentLayout.setOnClickListener { view: View ->
            onGlanceClick(view)
        }
        mBinding.lookAll.setOnClickListener { view: View ->
            onMoreClick(this, view)
        }
    }

    fun bind35(glance: Glance) {
        GlideUtil.loadPic(context, glance.imageUrl, mBinding.glanceImage)
        mBinding.glanceTitle.setTextAndImage(glance.title, SkinManager.getInstance().getDrawable(R.drawable.ic_arrow_d_333_n_cecece))
        mBinding.glanceTitle.setImageEndTextColor(SkinManager.getInstance().getColor(R.color.black))
        // The heat count is appended only when reads are positive; zero or negative counts show
        // just the relative update time.
        if (glance.number_of_reads > 0) {
            // The stored update time is multiplied by 1000 before formatting, so 1,000 becomes
            // 1,000,000.
            mBinding.updateTime.text =
                DateFormatHelper.formatRelativeTime(glance.time_content_updated * 1000) + "更新  " + NumberFormatUtil.formatWanCount(
                    glance.number_of_reads
                ) + "热度"
        } else {
            mBinding.updateTime.text =
                DateFormatHelper.formatRelativeTime(glance.time_content_updated * 1000) + "更新"
        }
        val adapter = mBinding.relateDataList.adapter
        if (adapter is GlanceTimeLineListAdapter) {
            // Each bind adds exactly one decoration. Removing the one at index 0 first keeps a
            // recycled holder at a single decoration instead of stacking one per bind: the count
            // is 1 before, 0 after removal, and 1 after adding.
            if (mBinding.relateDataList.itemDecorationCount > 0) {
                mBinding.relateDataList.removeItemDecorationAt(0)
            }
            mBinding.relateDataList.addItemDecoration(
                TimelineDecoration(
                    1,
                    SkinManager.getInstance().getColor(R.color.colorAccent)
                )
            )
            // toMutableList gives the adapter its own list, so later changes to the adapter's list
            // do not alter the glance's list.
            adapter.list = glance.recommend_content_list.toMutableList()
            adapter.notifyDataSetChanged()
        } else if (adapter is GlanceFlowListAdapter) {
            if (mBinding.relateDataList.itemDecorationCount > 0) {
                mBinding.relateDataList.removeItemDecorationAt(0)
            }
            mBinding.relateDataList.addItemDecoration(
                DividerItemDecorationTwo(1, 0.5f, R.color.shape_out, false, 15f)
            )
            adapter.list = glance.recommend_content_list.toMutableList()
            adapter.notifyDataSetChanged()
        }
        // The click handler on contentLayout reads this tag back, so it must be set on every bind
        // to point at the glance currently shown.
        mBinding.contentLayout.setTag(R.id.root, glance)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, isTimeLine: Boolean): RecommendGlanceViewHolder {
            return RecommendGlanceViewHolder(
                ItemRecommendGlanceBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_recommend_glance,
                        parent,
                        false
                    )
                ),
                isTimeLine
            )
        }

        /**
         * Opens the detail page only when the clicked view carries a Glance under this key. Any
         * other tag, or none, is ignored.
         */
        private fun onGlanceClick(view: View) {
            val tag = view.getTag(R.id.root)
            if (tag is Glance) {
                val fragment = GlanceDetailFragment.newInstance(tag.guid)
                fragment.start(view.context)
            }
        }

        /**
         * Opens the full glance list from the holder's context. The result is the same whichever
         * glance is bound.
         */
        private fun onMoreClick(glanceViewHolder: RecommendGlanceViewHolder, view: View) {
            val fragment = GlanceListFragment()
            fragment.start(glanceViewHolder.context)
        }
    }
}
