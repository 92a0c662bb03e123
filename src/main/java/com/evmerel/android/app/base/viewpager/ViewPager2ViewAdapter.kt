/*
 * Feeds a fixed list of prebuilt views to a RecyclerView adapter, as used by ViewPager2. Each
 * position gets its own view type equal to its index. onCreateViewHolder then takes
 * views[viewType], so each view is wrapped in a holder of its own. Binding does nothing because
 * each view already holds its content.
 */
package com.evmerel.android.app.base.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ViewPager2ViewAdapter(val views: List<View>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // A distinct type per position stops RecyclerView from reusing one page's holder for
        // another position.
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = views[viewType]
        // Sets MATCH_PARENT in both directions, because ViewPager2 requires its pages to fill it.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getItemCount(): Int {
        return views.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )
}
