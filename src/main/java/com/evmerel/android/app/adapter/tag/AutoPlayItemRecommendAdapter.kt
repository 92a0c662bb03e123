/*
 * Shows a single big-image row built by BigImageArticleViewHolder, with 15dp of horizontal
 * padding. Callers pass a list, a type and a title through setData, and switch autoPlay and
 * showTitle with their setters.
 */
package com.evmerel.android.app.adapter.tag

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.BigImageArticleViewHolder
import com.evmerel.android.app.util.ScreenUtils2

class AutoPlayItemRecommendAdapter : RecyclerView.Adapter<BigImageArticleViewHolder>() {
    private var dataList: List<Any> = arrayListOf()
    private var showTitle: Boolean = false
    private var type: String? = null
    private var firstItem: Any? = null
    private var itemTitle: String? = null
    /**
     * Reset to 0 each time a holder is created.
     */
    private var currentPosition = 0
    private var autoPlay: Boolean = false

    override fun onBindViewHolder(holder: BigImageArticleViewHolder, position: Int) {
        // When auto-play is off, binding only records the first list element into firstItem. The
        // holder's views are not filled here, and the list must not be empty.
        if (!autoPlay) {
            firstItem = dataList[0]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BigImageArticleViewHolder {
        val bigImageHolder = BigImageArticleViewHolder.create(parent)
        bigImageHolder.itemView.setPadding(
            ScreenUtils2.dpToPx(15f), 0, ScreenUtils2.dpToPx(15f), 0
        )
        currentPosition = 0
        return bigImageHolder
    }

    override fun getItemCount(): Int {
        // The row count is fixed at one, however many items setData supplied.
        return 1
    }

    fun setAutoPlay(b: Boolean) {
        autoPlay = b
    }

    /**
     * Stores the caller's list by reference and does not notify the adapter.
     */
    fun setData(data: ArrayList<Any>, type: String, itemTitle: String) {
        dataList = data
        this.type = type
        this.itemTitle = itemTitle
    }

    fun setShowTitle(showTitle: Boolean) {
        this.showTitle = showTitle
    }
}
