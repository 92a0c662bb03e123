/*
 * Binds Book items into a two-column grid for a home page whose pageTitle defaults to
 * "president_talk", with two-line titles and alternating horizontal margins. Margins are counted
 * from the first item whose group_title is "latest", and that item is searched for again on every
 * bind. A click resolves the holder's current adapter position, checks it against list, opens the
 * book through Book.startDetail and passes an event with its title and guid to ZhugeUtil.
 */
package com.evmerel.android.app.book.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.viewholder.GridBookViewHolder
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.jetbrains.anko.lines

class BossTalkHomeAdapter(mType: String? = "president_talk", override val fragment: BaseFragment, mTypeName: String?) :
    BaseDrGuoHomeAdapter(fragment) {

    override var pageTitle = mType
    override var categoryTitle = mTypeName

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types are skipped entirely, including margin setup.
        val grid = holder as? GridBookViewHolder ?: return
        (list[position] as? Book)?.let {
            grid.bindDetails(it)
        }
        // The whole list is rescanned on each bind so that latestIndex follows list changes before
        // margins are applied.
        findLatestIndex()
        grid.applyGridMargins(position)
    }

    override fun createGenericViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = GridBookViewHolder.create(parent)
        holder.binding.title.lines = 2
        holder.itemView.setOnClickListener {
            holder.onTalkItemClick(this, it)
        }
        return holder
    }

    /**
     * This stays 0 until a "latest" item is found and is not reset when a later scan finds none,
     * so an earlier value carries over.
     */
    private var latestIndex = 0
    private var hasLatest = false
    private fun findLatestIndex() {
        for (i in 0 until list.size) {
            if (list[i] is Book) {
                (list[i] as Book).apply {
                    if (group_title == "latest") {
                        latestIndex = i
                        hasLatest = true
                        return
                    }
                }
            }
        }
    }

    // Two-column grid: margins alternate counting from the first "latest" item
    private fun GridBookViewHolder.applyGridMargins(position: Int) {
        when (val params = itemView.layoutParams) {
            is RecyclerView.LayoutParams -> {
                // Example with latestIndex 3: position 3 gives 0, so it gets a 10dp start margin;
                // position 4 gives 1, so it gets an end margin. Position 2 gives -1 in Kotlin, not
                // 1, and since that is not 0 it also gets the end margin.
                if ((position - latestIndex) % 2 == 0) {
                    params.apply {
                        marginStart = DensityUtil.dp2px(10f)
                        marginEnd = 0
                    }
                } else {
                    params.apply {
                        marginStart = 0
                        marginEnd = DensityUtil.dp2px(10f)
                    }
                }
                // Assigning layoutParams back makes the view pick up the changed margins.
                itemView.layoutParams = params
            }
        }
    }

    companion object {
        private fun GridBookViewHolder.onTalkItemClick(adapter: BossTalkHomeAdapter, view: View) {
            val itemPosition = bindingAdapterPosition
            // bindingAdapterPosition can be NO_POSITION (-1) or out of range after list changes;
            // an invalid index ends the click with no action.
            if (!ListUtils.isValidIndex(itemPosition, adapter.list)) return
            val item = adapter.list[itemPosition]
            (item as? Book)?.let { book ->
                Book.startDetail(book, itemView.context)
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【总裁Talk首页】点击最新演讲",
                    "演讲名称", book.title,
                    "演讲ID", book.guid.toString(),
                )
            }
        }
    }

}
