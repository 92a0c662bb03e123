/*
 * Binds a word-category card in a feed: the category's cover, its title and a nested vertical list
 * of at most four of its words. Each bind stores the bound object under the R.id.root tag, and the
 * click listeners registered once in init read that tag back. A recycled holder therefore always
 * acts on whatever was bound last. Tapping the card opens the category detail, tapping a word row
 * opens that word's detail, and each kind of tap is tracked separately.
 */
package com.evmerel.android.app.word.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.ItemWordCustomCategoryBinding
import com.evmerel.android.app.databinding.ItemWordSubscribeUnloginBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment
import com.evmerel.android.app.zhuge.trackColumnCardClick
import com.evmerel.android.app.zhuge.trackColumnCardWordClick

class WordCustomCategoryViewHolder(val binding: ItemWordCustomCategoryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context
    /**
     * One nested adapter per holder, created on first use in init and reused across binds.
     */
    private val adapter by lazy { WordCustomCategoryChildAdapter() }

    /**
     * setList only swaps the list reference and does not notify, so the caller must call
     * notifyDataSetChanged afterwards, as setCategory does.
     */
    class WordCustomCategoryChildAdapter : RecyclerView.Adapter<WordCustomCategoryChildAdapter.WordCustomCategoryChildViewHolder>() {
        private var words: List<Word> = ArrayList()
        override fun getItemCount(): Int {
            // Caps the rows at four: a category with 7 words shows 4, and one with 2 words shows
            // 2.
            return if (words.size > 4) 4 else words.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WordCustomCategoryChildViewHolder {
            return WordCustomCategoryChildViewHolder.create(parent)
        }

        override fun onBindViewHolder(
            holder: WordCustomCategoryChildViewHolder,
            position: Int
        ) {
            holder.bindWord(words[position])
        }

        class WordCustomCategoryChildViewHolder(val binding: ItemWordSubscribeUnloginBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Registered once per row holder; the word is read from the tag set in bindWord,
                // so the listener follows each rebind.
                itemView.setOnClickListener {
                    val tag = itemView.getTag(R.id.root)
                    if (tag is Word) {
                        val word: Word = tag
                        ShunYanDetailFragment.newInstanceByGuid(word.guid).start(it.context)
                        trackColumnCardWordClick(word)
                    }
                }
            }

            fun bindWord(word: Word) {
                binding.postTitle.text = word.title
                itemView.setTag(R.id.root, word)
            }

            companion object {
                fun create(parent: ViewGroup): WordCustomCategoryChildViewHolder {
                    val bind = ItemWordSubscribeUnloginBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_word_subscribe_unlogin, parent, false)
                    )
                    return WordCustomCategoryChildViewHolder(bind)
                }
            }
        }

        fun setList(wordList: List<Word>) {
            words = wordList
        }
    }

    init {
        binding.wordList.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        )
        binding.wordList.setAdapter(adapter)
        val dividerHeight = DividerItemDecorationTwo(
            RecyclerView.VERTICAL,
            16.0f,
            R.color.white,
            false,
            0.0f
        )
        binding.wordList.addItemDecoration(dividerHeight)

        // A tap on a nested word row is taken by that row's own click listener, so this one fires
        // for the rest of the card.
        itemView.setOnClickListener {
            val tag = itemView.getTag(R.id.root)
            // Does nothing until setCategory has stored a WordCategory in the tag.
            if (tag is WordCategory) {
                val wordCategory = tag
                WordCategoryDetailFragment.newInstance(wordCategory.guid).start(it.context)
                trackColumnCardClick(wordCategory)
            }
        }
    }

    fun setCategory(wordCategory: WordCategory) {
        GlideUtil.loadPic(context, wordCategory.wordCoverImageUrl, binding.wordCategoryLogo)
        binding.wordCategoryTitle.text = wordCategory.title
        val wordList = wordCategory.word_list
        // A null word_list empties the adapter, so no rows from the category previously
        // bound to this holder stay visible.
        if (wordList != null) {
            adapter.setList(wordList)
            adapter.notifyDataSetChanged()
        } else {
            adapter.setList(ArrayList())
            adapter.notifyDataSetChanged()
        }
        // The card's click listener opens whichever category is stored here.
        itemView.setTag(R.id.root, wordCategory)
    }

    companion object {
        /**
         * Inflates with attachToRoot false, since the RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): WordCustomCategoryViewHolder = WordCustomCategoryViewHolder(
            ItemWordCustomCategoryBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_word_custom_category, parent, false)
            )
        )
    }


}
