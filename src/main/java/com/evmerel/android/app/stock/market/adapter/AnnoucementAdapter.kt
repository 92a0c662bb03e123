/*
 * Shows announcements in a RecyclerView with one extra trailing row, which is an empty view when
 * there are no announcements and a load-more progress footer otherwise. The caller supplies the
 * list through setMList and the load-more helper through setLoadMoreListener. The view type chosen
 * for each position decides which holder onCreateViewHolder builds and how onBindViewHolder fills
 * it.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.EmptyCommonViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.databinding.ItemNewsBinding
import com.evmerel.android.app.fragment.WebViewFragment
import com.evmerel.android.app.stock.bean.Annoucement
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper

class AnnoucementAdapter :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var loadMoreListener: LoadMoreHelper? = null

  private val progressType = 1

  private val emptyType = 2


  /**
   * setMList stores the caller's list itself, so later changes the caller makes to that list show
   * up here.
   */
  private var items: MutableList<Annoucement> = mutableListOf()
  // one extra row for the load-more footer (or the empty view)
  override fun getItemCount() = items.size + 1

  private var newsType = 0

  fun setLoadMoreListener(loadMoreListener: LoadMoreHelper?) {
    this.loadMoreListener = loadMoreListener
  }

  /**
   * With no announcements itemCount is 1, so position 0 is the empty row. With 3 announcements,
   * positions 0 to 2 are news rows and position 3 is the footer.
   */
  override fun getItemViewType(position: Int): Int {
    return when {
      itemCount == 1 -> {
        emptyType
      }
      position == itemCount - 1 -> {
        progressType
      }
      else -> {
        newsType
      }
    }
  }

  /**
   * The empty row gets no binding, and the footer's loading state is set only once a load-more
   * helper exists.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (getItemViewType(position) == newsType) {
      (holder as NewsViewHolder).bind(items[position])
    } else if (getItemViewType(position) == progressType) {
      loadMoreListener?.let {
        (holder as ProgressBarViewHolder).setLoading(it.isLoadEnded())
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {

    if (viewType == newsType) {
      val binding = ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return NewsViewHolder(binding)
    } else if (viewType == emptyType) {
      return EmptyCommonViewHolder.createWithContext(parent.context, parent)
    }
    // Any view type other than news or empty gets the progress footer.
    return ProgressBarViewHolder.create(parent)
  }

  fun setMList(items: MutableList<Annoucement>) {
    this.items = items
  }

  class NewsViewHolder(val binding: ItemNewsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(news: Annoucement) {

      binding.time.text = news.updateTime
      binding.title.text= news.title
      // Tapping a row opens the announcement's link in a WebViewFragment started from the row's
      // context.
      binding.root.setOnClickListener {
        val link = news.link
        WebViewFragment.newInstance(link, false).start(binding.root.context)
      }
    }
  }
}
