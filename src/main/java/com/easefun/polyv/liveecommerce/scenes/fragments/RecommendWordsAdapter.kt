/*
 * Shows each KeyWord of mList as a plain padded TextView and passes the tapped word to the
 * listener from setSendMsgListener. Callers change mList directly, so they must notify the adapter
 * themselves; a tap before any listener is set does nothing.
 */
package com.easefun.polyv.liveecommerce.scenes.fragments

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.easefun.polyv.liveecommerce.scenes.KeyWord

/** The row of quick comments; a tap sends that word. */
class RecommendWordsAdapter : RecyclerView.Adapter<RecommendWordsAdapter.WordHolder>() {
    val mList: MutableList<KeyWord> = ArrayList()
    private var sendMsgListener: ((String) -> Unit)? = null

    fun setSendMsgListener(listener: (String) -> Unit) {
        sendMsgListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHolder {
        val textView = TextView(parent.context)
        // 8 dp in pixels, truncated; at density 2.0 this gives 16 px left and right and 8 px top
        // and bottom.
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        return WordHolder(textView)
    }

    override fun onBindViewHolder(holder: WordHolder, position: Int) {
        // A null keyword shows, and is sent, as an empty string.
        val word = mList[position].keyword ?: ""
        holder.textView.text = word
        holder.textView.setOnClickListener { sendMsgListener?.invoke(word) }
    }

    override fun getItemCount(): Int = mList.size

    class WordHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
