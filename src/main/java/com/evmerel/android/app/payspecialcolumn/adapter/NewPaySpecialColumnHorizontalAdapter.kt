/*
 * Shows paid columns as fixed-width cards for a horizontal list and binds each through
 * RecommendPaidSpecialColumnViewHolder with the column and its latest_post_list. Card width and
 * container height are set once when a holder is created, not on each bind.
 */
package com.evmerel.android.app.payspecialcolumn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.read.viewholder.RecommendPaidSpecialColumnViewHolder
import com.evmerel.android.app.util.ScreenUtils2

class NewPaySpecialColumnHorizontalAdapter : RecyclerView.Adapter<RecommendPaidSpecialColumnViewHolder>() {

    var list: List<PaySpecialColumn> = ArrayList()

    @PageName
    var pageName: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendPaidSpecialColumnViewHolder {
        val vh = RecommendPaidSpecialColumnViewHolder.create(parent)
        vh.itemView.layoutParams.apply {
                // The card is the screen width less 60dp in pixels; on a 1080px screen where
                // dpToPx(60f) gives 180, the width is 900.
                width = ScreenUtils2.screenWidth() - ScreenUtils2.dpToPx(60f)
        }.apply {
            // Assigning layoutParams back makes the view take up the changed width.
            vh.itemView.layoutParams = this
            vh.itemView.setPadding(0, 0, 0, 0)
            vh.binding.container.setPadding(0, 0, 0, 0)
            vh.binding.container.layoutParams = vh.binding.container.layoutParams.also {
                // Keeps the container at 300/315 of the card width with integer division, so a
                // 900px card gets 900 * 300 / 315 = 857px.
                it.height = this.width * 300 / 315
            }
        }

        return vh
    }

    override fun onBindViewHolder(holder: RecommendPaidSpecialColumnViewHolder, position: Int) {
        val column = list[position]
        holder.bind(column.latest_post_list, column)
    }

    @androidx.annotation.StringDef(PAGE_RECOMMEND, PAGE_PRO)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PageName

    override fun getItemCount(): Int = list.size

    companion object {
        const val PAGE_RECOMMEND = "pageRecommend"
        const val PAGE_PRO = "pagePro"
    }
}
