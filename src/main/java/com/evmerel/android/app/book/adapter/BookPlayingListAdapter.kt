/*
 * Shows a playing list in which only Book elements are bound: title, duration, optional reading
 * progress, a purchased marker, and a title color that marks the current entry. The list is held
 * as a nullable reference, so a null list counts as empty, and setList swaps it and redraws every
 * row. A row click stops the audio through BackgroundAudioManager, opens DrGuoDetailFragment for
 * that book's guid and then reports the item's index to onItemClickListener.
 */
package com.evmerel.android.app.book.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.databinding.ItemPlayingListBinding
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager

/**
 * E is unconstrained, and bind does nothing for elements that are not Book, so such rows keep
 * whatever the recycled view last showed.
 */
class BookPlayingListAdapter<E>(private val context: Context?, private var items: List<E>? = null) :
    RecyclerView.Adapter<BookPlayingListAdapter<E>.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        /**
         * position comes from items.indexOf on the clicked item, so it is -1 when the item is no
         * longer in the list and null when the list is null.
         */
        fun onItemClick(position: Int?)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.run {
            holder.bind(this[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlayingListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items?.run {
            // The inner return leaves getItemCount with the size directly; the fallback to 0 is
            // reached only when items is null.
            return size
        } ?: kotlin.run {
            0
        }
    }

    inner class ViewHolder(val binding: ItemPlayingListBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: E) {
            when(item) {
                is Book -> {
                    binding.apply {
                        title.text = item.title
                        totalTime.text = item.duration_format
                        // The progress row is shown only when reading_progress_percentage is
                        // non-null, and its text comes from the book's own spannable builder.
                        item.reading_progress_percentage?.let {
                            readProgress.root.visibility = View.VISIBLE
                            readProgress.progress.text = item.getReadPercentSpannableStringBuilder()
                        } ?: kotlin.run {
                            readProgress.root.visibility = View.GONE
                        }
                        if (item.is_buy) {
                            isBuy.visibility = View.VISIBLE
                        } else {
                            isBuy.visibility = View.GONE
                        }
                        // There are two notions of "current": currentCourseId from the audio
                        // manager and nextBookGuid from BookPlayManager, and the playback state
                        // below picks which one applies.
                        var isCurrentCourse = item.guid == BackgroundAudioManager.getInstance(context).currentCourseId
                        var isCurrentBook = item.guid == BookPlayManager.nextBookGuid
                        context?.let {context ->
                            if (BackgroundAudioManager.getInstance(context).isPlaying) {
                                if (isCurrentCourse) {
                                    binding.title.setTextColor(Color.parseColor("#C5002B"))
                                } else {
                                    binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                                }
                            } else {
                                if (isCurrentBook) {
                                    binding.title.setTextColor(Color.parseColor("#C5002B"))
                                } else {
                                    binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                                }
                            }
                        }

                        // On click the steps run in this order: record the event, close audio,
                        // open the detail for the clicked guid, then notify the listener.
                        binding.root.setOnClickListener {
                            // The name and ID attributes come from DrGuoDataManager's current
                            // book, not from the clicked item, and are null when there is no
                            // current book.
                            ZhugeUtil.getInstance().trackWithAttrs(
                                "播放列表弹窗-点击切换讲书",
                                "讲书名称", DrGuoDataManager.getInstance().currentBook?.title,
                                "讲书ID", DrGuoDataManager.getInstance().currentBook?.guid?.toString()
                            )
                            BackgroundAudioManager.getInstance(context).close()
                            DrGuoDetailFragment.newInstance(item.guid).start(context)
                            onItemClickListener?.onItemClick(items?.indexOf(item))
                        }
                    }
                }
            }
        }
    }

    fun setList(list: List<E>) {
        items = list
        // This is a full refresh, so every row is rebound, including its title color.
        notifyDataSetChanged()
    }

}
