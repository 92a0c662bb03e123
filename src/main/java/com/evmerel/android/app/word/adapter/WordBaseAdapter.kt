/*
 * Base for word adapters; it holds a mutable item list and registers with RecentReadManager while
 * any of its rows is attached. Each attach increments a counter and registers again. When detaches
 * bring the counter to zero or below, the adapter unregisters.
 */
package com.evmerel.android.app.word.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseAdapterForArticleView
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.recentread.RecentReadManager

abstract class WordBaseAdapter<T> : BaseAdapterForArticleView<RecyclerView.ViewHolder, T>() {
    var list: MutableList<T> = ArrayList()

    fun incrementCommentCount(index: Int) {
        if (index < 0 || index >= list.size) return
        // A non-Word item makes the cast throw, and runCatching swallows that, so nothing changes
        // or is notified.
        runCatching {
            (list[index] as Word).apply {
                number_of_comments += 1
            }
        }.onSuccess {
            list[index] = it as T
            // Only that row rebinds, e.g. a count of 4 shows as 5.
            notifyItemChanged(index)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Registration happens on every attach and is undone when the last attached row detaches.
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedViewCount--
        if (attachedViewCount <= 0) {
            // The count is clamped so extra detaches cannot drive it negative.
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
        }
    }

    private var attachedViewCount = 0

    @JvmName("setList1")
    fun replaceList(list: MutableList<T>) {
        this.list = list
    }
}
