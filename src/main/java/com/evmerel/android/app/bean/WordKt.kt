/*
 * Turns a Word's body text (detail, or main when detail is empty) into a SpannableStringBuilder
 * whose stock names from stock_match.detail_stock_match become clickable spans. Each click opens
 * the stock detail screen and records a tracking event. getWordDetailBuilder with four colors
 * links every occurrence: the first gets a ColorClickableSpan and later ones get an underlined
 * ClickableSpan. getWordDetailBuilderMatchFirstStock links only the first occurrence, and the
 * single-color overload delegates to it. Link colors depend on whether the Word's guid is in the
 * "recent_read_articles" table at build time. getCopyString assembles share text and reuses
 * timeStr for its leading time.
 */
package com.evmerel.android.app.bean

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.widget.ColorClickableSpan
import com.evmerel.android.app.zhuge.trackBodyStockLinkClick
import com.solrito.skin.SkinManager

/**
 * The same color is passed as both the read and the unread color, so read state never changes the
 * link color here, and only first occurrences are linked.
 */
fun Word.getWordDetailBuilder(context: Context, @ColorInt firstStockColor: Int): SpannableStringBuilder {
    return getWordDetailBuilderMatchFirstStock(context, firstStockColor, firstStockColor)
}

fun Word.getWordDetailBuilder(context: Context,
                              @ColorInt firstReadColor: Int,
                              @ColorInt firstStockColor: Int,
                              @ColorInt readStockLineColor: Int,
                              @ColorInt stockLineColor: Int): SpannableStringBuilder {
    // If detail is null or empty, main is used instead; if that is also null, the builder starts
    // empty and no span is added.
    val wordDetail: String? = if (TextUtils.isEmpty(detail)) main else detail
    val spannableStringBuilder = SpannableStringBuilder(wordDetail ?: "")

    // isNullOrEmpty on the safe-call chain is false when stock_match is null, so the !! on the
    // next use cannot fail.
    val hasLink = !stock_match?.detail_stock_match.isNullOrEmpty()
    if (hasLink) {
        val currentTimeMillis = System.currentTimeMillis()
        stock_match!!.detail_stock_match.forEach { stock ->
            stock.stockname?.let {
                // start and isFirst are reset for each stock, so every stock name gets its own
                // highlighted first occurrence.
                var start = 0
                var isFirst = true
                // The first occurrence gets the highlighted span, later ones an underlined link
                loop@ while (start < spannableStringBuilder.length) {
                    // The search resumes at the end of the previous match, so matches of one name
                    // never overlap: "AB" in "ABAB" matches at 0, then start becomes 2 and it
                    // matches at 2, then start becomes 4 and the loop ends.
                    val searchStart = spannableStringBuilder.indexOf(it, start)
                    if (searchStart == -1) {
                        break@loop
                    }
                    // start now holds the exclusive end of this match, which is used both as the
                    // span end and as the next search position.
                    start = searchStart + it.length
                    if (isFirst) {
                        // The read-state lookup runs once per occurrence and is fixed into the
                        // span when it is built; it is not re-checked when the span is clicked.
                        val color = if (DBManager.getInstance(context).existsGuid("recent_read_articles", guid)) {
                            firstReadColor
                        } else {
                            firstStockColor
                        }
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                        // span. Spans of different stocks may overlap when one name contains
                        // another.
                        spannableStringBuilder.setSpan(object :
                            ColorClickableSpan(context, color) {
                            override fun onClick(widget: View) {
                                super.onClick(widget)
                                // A null stockcode skips the navigation, but the tracking call
                                // below still runs.
                                stock.stockcode?.let { code -> StockDetailFragment.launch(context, code) }
                                // this@getWordDetailBuilder passes the Word receiver, not the
                                // anonymous span.
                                trackBodyStockLinkClick(stock,
                                    this@getWordDetailBuilder)
                            }
                        }, searchStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        isFirst = false
                    } else {
                        val color = if (DBManager.getInstance(context).existsGuid("recent_read_articles", guid)) {
                            readStockLineColor
                        } else {
                            stockLineColor
                        }
                        spannableStringBuilder.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                stock.stockcode?.let { code -> StockDetailFragment.launch(context, code) }
                                trackBodyStockLinkClick(stock,
                                    this@getWordDetailBuilder)
                            }

                            // Unlike the first-occurrence span, this color is resolved through
                            // SkinManager on every redraw and is always drawn underlined.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = SkinManager.getInstance().getColor(color)
                                ds.isUnderlineText = true
                            }
                        }, searchStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    }
                }
            }
        }
        // Logs the elapsed milliseconds of the linking pass only; it is not reached when there are
        // no stock matches.
        Logger.logDebug("tag", "currentTimeMillis" + (System.currentTimeMillis() - currentTimeMillis))
    }
    return spannableStringBuilder
}

/**
 * Produces "<timeStr> 【<title>】<detail or main>（来自示例资讯App）", a blank line, then the source link
 * made of the website URL, "nictation/", the guid and ".html".
 */
fun Word.getCopyString(): String {
    val sb = StringBuilder()
    sb.append(timeStr)
      .append(" 【")
      .append(title)
      .append("】")
      .append(if (TextUtils.isEmpty(detail)) main else detail)
      .append("（来自示例资讯App）")
      .append("\n\n")
      .append("【原文链接】：")
      .append(Constants.getWebSiteUrl())
      .append("nictation/")
      .append(guid)
      .append(".html")
    return sb.toString()
}

/**
 * time_published is a Long in seconds, so multiplying cannot overflow. For example,
 * 1_700_000_000 × 1000 = 1_700_000_000_000 ms would overflow an Int.
 */
val Word.timeStr: String
    get() = if (is_recommend_type) {
        // Recommend-type Words compare today's ISO date with the publish date. For example, a Word
        // published earlier today shows hour:minute, while one from yesterday shows the dotted
        // date-time.
        if (DateUtils.formatIsoDate(System.currentTimeMillis()) == DateUtils.formatIsoDate(time_published * 1000)) {
            DateUtils.formatHourMinute(time_published * 1000)
        } else {
            DateUtils.formatDateTimeDot(time_published * 1000)
        }
    } else {
        // Non-recommend Words always show hour:minute, even when they were not published today.
        DateUtils.formatHourMinute(time_published * 1000.toLong())
    }

fun Word.getWordDetailBuilderMatchFirstStock(context: Context,
                                             @ColorInt firstReadColor: Int,
                                             @ColorInt firstStockColor: Int): SpannableStringBuilder {
    val wordDetail: String? = if (TextUtils.isEmpty(detail)) main else detail
    val spannableStringBuilder = SpannableStringBuilder()
    // A null body leaves the builder empty and skips all span work.
    if (wordDetail != null) {
        spannableStringBuilder.append(wordDetail)
        if (!stock_match?.detail_stock_match.isNullOrEmpty()) {
            // Only the first occurrence of each stock name becomes a link
            stock_match?.detail_stock_match!!.forEach { stock ->
                stock.stockname?.let {
                    // indexOf searches from position 0, so a stock whose name is absent from the
                    // text gets no span.
                    val start = spannableStringBuilder.indexOf(it)
                    if (start != -1) {
                        val end = start + it.length
                        // The read-state lookup runs once per stock that is found.
                        val color = if (DBManager.getInstance(context).existsGuid("recent_read_articles", guid)) {
                            firstReadColor
                        } else {
                            firstStockColor
                        }
                        spannableStringBuilder.setSpan(object :
                            ColorClickableSpan(context, color) {
                            override fun onClick(widget: View) {
                                super.onClick(widget)
                                stock.stockcode?.let { code -> StockDetailFragment.launch(context, code) }
                                trackBodyStockLinkClick(stock,
                                    this@getWordDetailBuilderMatchFirstStock)
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }
    return spannableStringBuilder
}
