/*
 * Builds one comment line as a single styled string. The line is the author's name, then for a
 * reply "回复" and the replied-to name, then a full-width colon and the comment text. A name longer
 * than 16 characters is cut to its first 16 followed by "...". The name parts get a black color
 * from SkinManager and the "tmt_m" typeface. "回复" and the comment body get no spans.
 */
package com.evmerel.android.app.word.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.databinding.ItemWordCommentBinding
import com.solrito.skin.SkinManager

class WordCommentViewHolder(
    private val binding: ItemWordCommentBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup
        ): WordCommentViewHolder {
            return WordCommentViewHolder(
                ItemWordCommentBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_word_comment, parent, false)
                )
            )
        }
    }

    /**
     * For example, a 20-character username becomes its first 16 characters plus "...", 19
     * characters in all.
     */
    fun bind(comment: Comment) {
        val builder = SpannableStringBuilder()
        // With no user the builder stays empty. In the reply branch the first spans then cover the
        // range 0 to 0.
        if (comment.user!=null){
            var username = comment.user?.username
            if (username != null) {
                if (username.length>16){
                    username = username.substring(0,16)+"..."
                }
            }
            builder.append(username ?: "")
        }

        // A non-zero father_commentator_id is treated as a reply. The author name is styled before
        // "回复" is appended, and with SPAN_EXCLUSIVE_EXCLUSIVE text added at the end falls outside
        // the span, so "回复" stays plain.
        if (comment.father_commentator_id != 0) {
            builder.setSpan(
                TypefaceSpan("tmt_m"),
                0,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)),
                0,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            builder.append("回复")
            // start3 marks where the replied-to name begins. For example, author "Ann" replying to
            // "Bo" gives "Ann回复Bo：", styled over 0–3 and 5–8.
            val start3 = builder.length
            var father_commentator_username = comment.father_commentator_username
            if (father_commentator_username != null) {
                if (father_commentator_username.length>16){
                    father_commentator_username = father_commentator_username.substring(0,16)+"..."
                }
            }
            builder.append(father_commentator_username ?: "")
            builder.append("：")

            builder.setSpan(
                ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)),
                start3,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                TypefaceSpan("tmt_m"),
                start3,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // The colon is appended before the spans, so here it is styled together with the
            // author name.
            builder.append("：")
            builder.setSpan(
                ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)),
                0,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                TypefaceSpan("tmt_m"),
                0,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Appended after every span is set. The exclusive spans do not grow, so the comment text
        // keeps the default style.
        builder.append(comment.comment)
        binding.comment.text = builder
    }
}
