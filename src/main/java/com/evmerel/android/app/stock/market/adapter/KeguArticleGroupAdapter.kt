/*
 * Splits the items held by SeeMoreAdapter into groups of three articles and shows each group as
 * one row that hosts a nested KeguArticleAdapter. getItemCount adds one row beyond the groups, and
 * bindItem fills only rows whose type is 2. openKeguFragment opens KeguFragment in the hosting
 * activity. A bind with the "updateData" payload is passed to each nested adapter, which then
 * redraws only its stock bars.
 */
package com.evmerel.android.app.stock.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.KeguArticleGroupItemBinding
import com.evmerel.android.app.stock.market.fragment.kegu.KeguFragment
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.recyclerview.SeeMoreAdapter
import kotlin.math.ceil

class KeguArticleGroupAdapter(context: Context) : SeeMoreAdapter<Article>(context) {

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = KeguArticleGroupItemBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false
        )
        val holder = ViewHolder(binding)
        holder.apply {
            // Each group row is as wide as the screen minus 40 dp, and wraps its height.
            val width = DensityUtil.screenWidthMinusDp(40)
            binding.root.layoutParams = RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
        }
        return holder
    }

    override fun resolveViewType(position: Int): Int {
        return 2
    }

    override fun getItemCount(): Int {
        // Rounds up so a partial group still gets a row: 7 articles give ceil(7/3) = 3 groups plus
        // 1, which is 4 rows; 0 articles give 1 row.
        return ceil(items.size / 3.0).toInt() + 1
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        //这里的position是排除最后一个seeMore按钮的个数，所以实际的索引需要*3
        if (getItemViewType(position) == 2) {
            // Position 2 with 7 items: index1 is 6, index2 is 9, index3 is clamped to 7, so
            // subList(6, 7) holds one article.
            val index1 = position * 3
            val index2 = index1 + 3
            val index3 = if (index2 >= items.size) items.size else index2
            // subList is a view backed by items, not a copy, so it reflects items as they are when
            // the nested adapter reads it.
            val articleList = items.subList(index1, index3)
            (holder as ViewHolder).bindArticles(articleList)

        }
    }

    /**
     * This requires the adapter to have been built with a BaseActivity context; any other context
     * makes the cast fail.
     */
    override fun openKeguFragment() {
        val keguFragment = KeguFragment()
        (context as BaseActivity).startFragment(keguFragment, "KeguFragment")
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payload the row gets a full bind through the base onBindViewHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (payloads.first()) {
                "updateData" -> {
                    // Rows that are not group holders ignore the payload.
                    if (holder is ViewHolder) {
                        holder.refresh()
                    }
                }
            }
        }

    }

    class ViewHolder(val binding: KeguArticleGroupItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One nested adapter per holder, created in init and reused across binds; only its list is
         * swapped.
         */
        var articleAdapter: KeguArticleAdapter

        init {
            binding.recyclerView.layoutManager = MyLinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.VERTICAL, false)
            articleAdapter = KeguArticleAdapter()
            binding.recyclerView.adapter = articleAdapter
        }

        fun bindArticles(list: List<Article>) {
            // Lists that fail the MutableList check leave the nested adapter with its old
            // contents.
            if (list is MutableList) {
                articleAdapter.mList = list
                articleAdapter.notifyDataSetChanged()
            }
        }

        fun refresh() {
            // Passes the same payload down so each article row redraws only its stock bar.
            articleAdapter.notifyItemRangeChanged(0, articleAdapter.itemCount, "updateData")
        }
    }
}
