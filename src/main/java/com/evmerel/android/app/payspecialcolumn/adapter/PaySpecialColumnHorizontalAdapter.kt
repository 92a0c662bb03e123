/*
 * Shows pay special columns as cards whose width is the screen width minus 90 dp. setPageName
 * chooses which tracker fires when a view holder asks its listener for the column at a position.
 * setList swaps the list that getItemCount and onBindViewHolder read. Set both before items are
 * shown, because neither call refreshes the RecyclerView.
 */
package com.evmerel.android.app.payspecialcolumn.adapter

import android.view.ViewGroup
import androidx.annotation.StringDef
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnViewHolder
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.zhuge.ProHomeTracker
import com.evmerel.android.app.zhuge.trackPaidColumnListSwipe

class PaySpecialColumnHorizontalAdapter :
    RecyclerView.Adapter<PaySpecialColumnViewHolder>() {
    companion object {
        const val PAGE_RECOMMEND = "pageRecommend"
        const val PAGE_PRO = "pagePro"
    }

    /**
     * This is a lint-level constraint, so only PAGE_RECOMMEND or PAGE_PRO should be passed. With
     * null or any other value, the listener fires no tracker.
     */
    @StringDef(PAGE_RECOMMEND, PAGE_PRO)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PageName

    @PageName
    private var pageName: String? = null

    fun setPageName(@PageName pageName: String?) {
        this.pageName = pageName
    }

    override fun onBindViewHolder(holder: PaySpecialColumnViewHolder, position: Int) {
        holder.bind(items[position], false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaySpecialColumnViewHolder {
        return PaySpecialColumnViewHolder.create(parent, object : PaySpecialColumnViewHolder.ItemClickListener {
            // Each call logs a swipe or slide event for the current page before it returns the
            // column. An out-of-range position such as -1 or items.size returns null instead of
            // throwing.
            override fun getPaySpecialColumn(position: Int): PaySpecialColumn? {
                when (pageName) {
                    PAGE_RECOMMEND -> trackPaidColumnListSwipe()
                    PAGE_PRO -> ProHomeTracker.trackColumnArticleSlide()
                }
                return if (position in 0..items.lastIndex) items[position] else null
            }
        }).apply {
            // For example, on a 1080 px wide screen at density 3, 90 dp is 270 px, so each card is
            // 810 px wide.
            itemView.layoutParams = itemView.layoutParams.apply {
                width = ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPx(90f)
            }
            binding.container.setPadding(DensityUtil.paddingPx, 0, DensityUtil.paddingPx, 0)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private var items: List<PaySpecialColumn> = ArrayList()
    /**
     * This only replaces the reference. Callers must notify the adapter afterwards for the
     * RecyclerView to redraw.
     */
    fun setList(list: List<PaySpecialColumn>) {
        items = list
    }
}
