/*
 * Lists collected notes grouped by article, with a progress footer after the last group whenever
 * the list is non-empty. Each group row shows the article title and a nested list parsed from the
 * item's note JSON, keeping only entries whose isDeleted is 0. The nested list shows at most three
 * notes, read from the end of the array, and a count label appears only when there are more than
 * three. Tapping the article header or any note opens the article page.
 */
package com.evmerel.android.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.CollectNote
import com.evmerel.android.app.databinding.BtListCollectItemPostNoteBinding
import com.evmerel.android.app.databinding.BtListCollectItemPostNoteItemBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.json.JSONArray
import org.json.JSONObject

class MyCollectNoteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<CollectNote> = ArrayList()
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var context: Context? = null

    companion object {
        private const val progressBarType = 0
        private const val contentType = 1
    }

    /**
     * The extra row is the footer; with 4 groups there are 5 rows. An empty list gives 0 rows, so
     * no footer shows either.
     */
    override fun getItemCount(): Int {
        return if (list.isNotEmpty()) {
            list.size + 1
        } else {
            0
        }
    }


    /**
     * Only the position just past the last group, which is the footer, gets progressBarType.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            progressBarType
        } else {
            contentType
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when {
            viewHolder is CollectNoteViewHolder -> {
                list.getOrNull(position)?.let {
                    viewHolder.bind(it)
                }
            }
            viewHolder is ProgressBarViewHolder -> {
                recyclerViewUtil?.let {
                    // Without a util set, the footer keeps the state it was inflated with.
                    viewHolder.setLoading(it.getLoadComplete())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when {
            // Any type other than contentType gets the progress footer.
            viewType == contentType -> {
                val binding = BtListCollectItemPostNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollectNoteViewHolder(binding)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.progress_bar, parent, false)
                ProgressBarViewHolder(view)
            }
        }
    }


    fun setList(list: List<CollectNote>) {
        this.list = list
        // Every row is rebound; the list passed in is stored as is.
        notifyDataSetChanged()
    }

    /**
     * 设置RecyclerView工具类，方便其它功能的灵活改动，可有可无
     * @param recyclerViewUtil
     */
    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    class CollectNoteViewHolder(val binding: BtListCollectItemPostNoteBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CollectNote) {
            val article = item.post
            binding.articleTitle.text = article.title
            // optInt gives 0 when isDeleted is absent, so such notes are kept. The filter builds a
            // new array, and each entry must be a JSONObject for the cast to succeed.
            val notesList = article.convertJsonFromStr(item.note_info)?.filter { (it as JSONObject).optInt("isDeleted") == 0 }
            // An array that is empty after filtering still takes this branch and leaves the nested
            // list visible with no rows.
            if (notesList != null) {
                binding.recyclerView.visibility = View.VISIBLE
                val noteCount = notesList.length()
                // With 5 notes the label shows the full count of 5 while the nested list shows
                // only 3.
                binding.seeAllNote.visibility = if (noteCount <= 3) View.GONE else View.VISIBLE
                if (noteCount > 3) {
                    binding.seeAllNote.text = "全部${noteCount}条笔记"
                }
                binding.articleLayout.setOnClickListener {
                    // Opens the article; its page has no anchor for a single note.
                    ArticleContentFragment.newInstance(article.postGuid).start(binding.root.context)
                }
                bindNotes(article, notesList)
            } else {
                // Clearing the adapter and listener stops a recycled holder from keeping the
                // previous item's notes or click target.
                binding.recyclerView.visibility = View.GONE
                binding.recyclerView.adapter = null
                binding.seeAllNote.visibility = View.GONE
                binding.articleLayout.setOnClickListener(null)
            }
        }

        private fun bindNotes(article: Article, notesList: JSONArray) {
            // A fresh layout manager and adapter are set on every bind because each group holds a
            // different article's notes.
            binding.recyclerView.layoutManager = MyLinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            val adapter = NoteAdapter(article, notesList)
            binding.recyclerView.adapter = adapter
            // The check keeps dividers from stacking each time a recycled holder is bound again.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(DividerUtil.getDefaultItemDivider(binding.root.context, LinearLayoutManager.VERTICAL))
            }
        }
    }

    /**
     * Holds the article so every note row can open that article.
     */
    class NoteAdapter(val article: Article, val mList: JSONArray) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // Caps the nested list at three rows whatever the array length.
            return if (mList.length() > 3) {
                3
            } else {
                mList.length()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(BtListCollectItemPostNoteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Reads backwards from the last entry: with 5 notes, positions 0, 1 and 2 show indexes 4,
         * 3 and 2.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).bind(mList.getJSONObject(mList.length() - 1 - position))
        }


        /**
         * Declared inner so the click can read the enclosing adapter's article.
         */
        inner class ViewHolder(val binding: BtListCollectItemPostNoteItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: JSONObject) {
                binding.itemTitle.text = item.optString("text")
                binding.itemTitle.setOnClickListener {
                    ArticleContentFragment.newInstance(article.postGuid).start(binding.root.context)
                }
            }
        }
    }
}

/**
 * Copies the entries that pass the predicate into a new JSONArray, keeping their order and leaving
 * the receiver unchanged; an empty receiver gives an empty result.
 */
fun JSONArray.filter(predicate: (Any) -> Boolean): JSONArray {
    val jsonArray = JSONArray()

    val length = this.length()
    for (i in 0 until length) {
        val item = this[i]
        if (predicate(item)) {
            jsonArray.put(item)
        }
    }

    return jsonArray
}
