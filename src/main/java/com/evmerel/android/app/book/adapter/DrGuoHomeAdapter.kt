/*
 * Binds Book items as BookViewHolder rows for a home page whose pageTitle defaults to "dr_guo",
 * with each row padded by DensityUtil.itemPadding on all four sides. bindItem and
 * createGenericViewHolder override hooks of BaseDrGuoHomeAdapter, which also supplies list. A
 * click looks up the book at the holder's current adapter position, opens it through BookNavigator
 * and passes an event to ZhugeUtil with the book's title and guid and its classic_reading_column
 * title and type.
 */
package com.evmerel.android.app.book.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.viewholder.BookViewHolder
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.zhuge.ZhugeUtil
import navigation.BookNavigator

class DrGuoHomeAdapter(mType: String? = "dr_guo", override val fragment: BaseFragment, mTypeName: String?) :
    BaseDrGuoHomeAdapter(fragment) {

    override var pageTitle = mType
    override var categoryTitle = mTypeName

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder as? BookViewHolder
        // Out-of-range positions and non-Book elements leave the holder unbound, and a holder of
        // another type makes view null, so bind is skipped.
        if (position in list.indices) {
            (list[position] as? Book)?.let {
                view?.bind(it)
            }
        }
    }

    override fun createGenericViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = BookViewHolder.create(parent)
        (holder.itemView).setPadding(DensityUtil.itemPadding, DensityUtil.itemPadding, DensityUtil.itemPadding, DensityUtil.itemPadding)

        holder.itemView.setOnClickListener {
            holder.onBookItemClick(this, it)
        }
        return holder
    }

    companion object {
        private fun BookViewHolder.onBookItemClick(adapter: DrGuoHomeAdapter, view: View) {
            val itemPosition = bindingAdapterPosition
            // This guards against NO_POSITION or a position that no longer exists in list after an
            // update.
            if (!ListUtils.isValidIndex(itemPosition, adapter.list)) return
            val item = adapter.list[itemPosition]
            (item as? Book)?.let { book ->
                BookNavigator.open(book, itemView.context)
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【讲书专栏】首页-点击最新讲书",
                    "讲书名称", book.title,
                    "讲书ID", book.guid.toString(),
                    "专栏名称", book.classic_reading_column?.title,
                    "专栏ID", book.classic_reading_column?.type,
                )
            }
        }
    }

}
