/*
 * Shows the user's subscribed word categories followed by one trailing row that opens the full
 * category list. Positions 0 to n-1 map to list entries and position n to the trailing row, which
 * appears only when the list has at least one entry. Each category holder keeps its bound category
 * in a view tag, so its click handler can open that category's detail page and record a tracking
 * event. The trailing row holds no data; it only navigates and records its own event.
 */
package com.evmerel.android.app.word.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.databinding.ItemAllCategoryTextBinding
import com.evmerel.android.app.databinding.ItemSubscribeWordCategoryBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment
import com.evmerel.android.app.word.fragment.WordCategoryListFragment
import com.evmerel.android.app.zhuge.trackMySubscribeButtonClick
import com.evmerel.android.app.zhuge.trackSubscribedColumnClick

class WordCategorySubscribeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list: MutableList<WordCategory> = mutableListOf()

    /**
     * Type used for every category row. It is never reassigned, so it stays 0 and differs from the
     * trailing row's type of 1.
     */
    private var itemViewType = 0

    // view type of the trailing "all categories" row
    private val headerViewType = 1

    override fun getItemCount(): Int {
        return if (list.isNotEmpty()) {
            // Adds one for the trailing row, so 4 categories give 5 rows with the trailing row at
            // position 4. An empty list shows nothing, not even the trailing row.
            list.size + 1
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Comparing with list.size gives the trailing row's position whenever rows exist, because
        // itemCount is then list.size + 1.
        return if (position == list.size) {
            headerViewType
        } else {
            itemViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only category holders need data; the trailing row's holder stays as it was created.
        when (holder) {
            is WordCategorySubscribeViewHolder -> {
                holder.bind(list[position])
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> WordAllCategoryTextViewHolder.create(parent)
            else -> WordCategorySubscribeViewHolder.create(parent)
        }
    }

    class WordCategorySubscribeViewHolder(
        private val binding: ItemSubscribeWordCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        init {
            itemView.setOnClickListener { view ->
                val tag = itemView.getTag(R.id.root)
                // The tag is written in bind, so a click before binding does nothing.
                if (tag is WordCategory) {
                    // Reads the guid of the category currently tagged on this row, so navigation
                    // stays correct after the holder is recycled.
                    WordCategoryDetailFragment.newInstance(tag.guid).start(view.context)
                    trackSubscribedColumnClick(tag)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): WordCategorySubscribeViewHolder {
                val bindingView = ItemSubscribeWordCategoryBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_subscribe_word_category, parent, false)
                )
                return WordCategorySubscribeViewHolder(bindingView)
            }
        }

        fun bind(wordCategory: WordCategory) {
            binding.title.text = wordCategory.title
            GlideUtil.loadPic(context, wordCategory.wordCoverImageUrl, binding.coverImage)
            itemView.setTag(R.id.root, wordCategory)
        }
    }

    class WordAllCategoryTextViewHolder(
        private val binding: ItemAllCategoryTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { view ->
                WordCategoryListFragment(false).start(view.context)
                trackMySubscribeButtonClick()
            }
        }

        companion object {
            fun create(parent: ViewGroup): WordAllCategoryTextViewHolder {
                val bindingView = ItemAllCategoryTextBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_all_category_text, parent, false)
                )
                return WordAllCategoryTextViewHolder(bindingView)
            }
        }
    }
}
