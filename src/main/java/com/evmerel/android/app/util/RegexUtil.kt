/*
 * Turns each @-mention in an Editable into a clickable span that opens the mentioned author
 * through AuthorFragment. Both methods run the same pattern over a string snapshot of the text, so
 * match offsets index into the Editable as it was on entry. The second method also returns each
 * span paired with its start offset. Spans are drawn in a fixed color with no underline, and if
 * setting one span throws, the error is swallowed so later matches still get their spans.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.author.fragment.AuthorFragment
import java.util.regex.Pattern
import kotlin.text.removePrefix

object RegexUtil {
    @JvmStatic
    fun findAuthorName(sb: Editable, context: Context?): Editable {
        // Matches "@" followed by one or more CJK characters (U+4E00–U+9FA5), digits or ASCII
        // letters, so a bare "@" doesn't match. In "hi @张三abc, ok" the span covers "@张三abc", start
        // 3 and end 9.
        val pattern = Pattern.compile("@[\\u4e00-\\u9fa50-9a-zA-Z]+")
        val matcher = pattern.matcher(sb.toString())
        while (matcher.find()) {
            val matchedStart = matcher.start()
            val matchedGroupEnd = matcher.end()
            val matchedGroupStr = matcher.group()
            try {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The click passes the matched text without its leading @ and the context
                        // as given, which may be null.
                        AuthorFragment.fetchAuthorByUsername(context, matchedGroupStr.removePrefix("@"))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // The color is set only when a context is given; otherwise the link color
                        // applied by super is kept.
                        context?.apply {
                            ds.color = ContextCompat.getColor(this, R.color._556992)
                        }
                        ds.isUnderlineText = false
                    }

                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention out of
                // the span.
                sb.setSpan(
                    clickableSpan,
                    matchedStart,
                    matchedGroupEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            } catch (ignored: Exception) {
            }
        }
        // Returns the same Editable it was given, now carrying the spans.
        return sb
    }
    @JvmStatic
    fun findAuthorNameSpans(sb: Editable, context: Context?): List<Pair<Int, ClickableSpan>> {
        val pattern = Pattern.compile("@[\\u4e00-\\u9fa50-9a-zA-Z]+")
        val matcher = pattern.matcher(sb.toString())
        val mutableListOf = mutableListOf<Pair<Int, ClickableSpan>>()
        while (matcher.find()) {
            val matchedStart = matcher.start()
            val matchedGroupEnd = matcher.end()
            val matchedGroupStr = matcher.group()
            try {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AuthorFragment.fetchAuthorByUsername(context, matchedGroupStr.removePrefix("@"))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        context?.apply {
                            ds.color = ContextCompat.getColor(this, R.color._556992)
                        }
                        ds.isUnderlineText = false
                    }

                }
                // The pair is added before setSpan, so a span whose setSpan throws still appears
                // in the returned list.
                mutableListOf.add(Pair(matchedStart, clickableSpan))
                sb.setSpan(
                    clickableSpan,
                    matchedStart,
                    matchedGroupEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            } catch (ignored: Exception) {
            }
        }
        return mutableListOf
    }
}
