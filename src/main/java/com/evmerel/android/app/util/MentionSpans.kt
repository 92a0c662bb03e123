/*
 * Finds each @ followed by a run of characters from the pattern's Unicode range, digits or ASCII
 * letters, and marks it in place with a ClickableSpan. The span draws in the _556992 color without
 * underline, and a tap asks AuthorFragment to fetch the author named after the @. addMentionSpans
 * returns the same Editable it was given. findMentionSpans does the same marking and also returns
 * each span with its start offset. Both scan a String copy of the text, so match offsets index
 * straight into sb.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.author.fragment.AuthorFragment
import java.util.regex.Pattern

// Turns @mentions in text into clickable links that open the author page
object MentionSpans {
    @JvmStatic
    fun addMentionSpans(sb: Editable, context: Context?): Editable {
        val p = Pattern.compile("@[\\u4e00-\\u9fa50-9a-zA-Z]+")  // "@"后一直到非字母

        val m = p.matcher(sb.toString())
        while (m.find()) {
            val start: Int = m.start()
            val end: Int = m.end()
            // For "hi @bob!" the match is "@bob" at 3..7, and a tap passes "bob".
            val mention = m.group()
            try {
                sb.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // With a null context the color set by super, the paint's link color, is
                        // kept.
                        if (context != null) {
                            ds.color = ContextCompat.getColor(context, R.color._556992)
                        }
                        ds.isUnderlineText = false
                    }

                    override fun onClick(v: View) {
                        AuthorFragment.fetchAuthorByUsername(context, mention.removePrefix("@"))
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                // a span that cannot be set is skipped
            }
        }
        return sb
    }

    // 同上，并返回每个 span 及其起始位置
    @JvmStatic
    fun findMentionSpans(sb: Editable, context: Context?): List<Pair<Int, ClickableSpan>> {
        val p = Pattern.compile("@[\\u4e00-\\u9fa50-9a-zA-Z]+")  // "@"后一直到非字母
        val m = p.matcher(sb.toString())
        val spans = mutableListOf<Pair<Int, ClickableSpan>>()
        while (m.find()) {
            val start: Int = m.start()
            val end: Int = m.end()
            val mention = m.group()
            try {
                val span = object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        if (context != null) {
                            ds.color = ContextCompat.getColor(context, R.color._556992)
                        }
                        ds.isUnderlineText = false
                    }

                    override fun onClick(v: View) {
                        AuthorFragment.fetchAuthorByUsername(context, mention.removePrefix("@"))
                    }
                }
                // The pair is added before setSpan, so it stays in the list even if setSpan
                // throws.
                spans.add(Pair(start, span))
                sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                // a span that cannot be set is skipped
            }
        }
        return spans
    }
}
