/*
 * Feeds hot search words into a RecyclerView that scrolls without end. getItemCount reports
 * Int.MAX_VALUE once there are two or more words. Binding and clicks both map an adapter position
 * back to a word with modulo. A click opens the search screen with that word and records a
 * search-click event.
 */
package com.evmerel.android.app.read.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.read.viewholder.SearchViewHolder
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.zhuge.trackSearchClick

class SearchAdapter : RecyclerView.Adapter<SearchViewHolder>() {

    private var hotWords: List<HotEntity.HotBean> = ArrayList()

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // Example: with 3 words, position 7 shows word 7 % 3 = 1.
        val keyword = hotWords[position % hotWords.size].word
        holder.setContent(keyword)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return SearchViewHolder.create(parent, object : SearchViewHolder.OnClickItemListener {
            override fun clickItemView(position: Int) {
                val bean = hotWords[position % hotWords.size]
                SearchFragment.Launcher.startWithKeyword(parent.context, bean.word)
                trackSearchClick()
            }
        })
    }

    override fun getItemCount(): Int {
        // Loops endlessly once there is more than one hot word
        return if (hotWords.size <= 1) {
            hotWords.size
        } else {
            Int.MAX_VALUE
        }
    }

    fun setList(list: List<HotEntity.HotBean>) {
        hotWords = list
    }
}
