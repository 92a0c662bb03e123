/*
 * Maps market and stock type codes to icon and badge drawables on an ImageView, and colours the
 * first match of a search term inside a TextView. For unknown or null codes, the market helpers
 * leave the ImageView untouched, while the type helper falls back to a generic icon.
 */
package com.evmerel.android.app.ui.stock

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.bean.StockParams

object StockViews {

    /**
     * There is no else branch, so an unknown or null market leaves the image the view already
     * shows; setMarketBadge behaves the same way.
     */
    fun setMarketIcon(@StockParams.Companion.Market market: String?, imageView: ImageView) {
        when (market) {
            "SZ" -> imageView.setImageResource(R.drawable.sz_logo_ic)
            "SH" -> imageView.setImageResource(R.drawable.sh_logo_ic)
            "US" -> imageView.setImageResource(R.drawable.us_logo_ic)
            "HK" -> imageView.setImageResource(R.drawable.hl_logo_ic)
        }
    }

    fun setMarketBadge(@StockParams.Companion.Market market: String?, imageView: ImageView) {
        when (market) {
            "SZ" -> imageView.setImageResource(R.drawable.sz_badge)
            "SH" -> imageView.setImageResource(R.drawable.sh_badge)
            "US" -> imageView.setImageResource(R.drawable.us_badge)
            "HK" -> imageView.setImageResource(R.drawable.hk_badge)
        }
    }

    /**
     * Any code other than H or A, null included, gets stock_others_ic.
     */
    fun setStockTypeIcon(@StockParams.Companion.StockType stockType: String?, imageView: ImageView) {
        val id = when (stockType) {
            "H" -> R.drawable.stock_h_ic
            "A" -> R.drawable.stock_a_ic
            else -> R.drawable.stock_others_ic
        }
        imageView.setImageResource(id)
    }

    fun setHighlightedText(s: String?, textView: TextView, content: String, context: Context) {

        var lightSpan: ForegroundColorSpan
        if (s == null) {
            textView.text = content
        } else {
            // Case-insensitive search for the first occurrence only. For s "ab" in "xABy" the
            // index is 1, and the span covers 1 up to 3.
            val index = content.indexOf(s, 0, true)
            val builder = SpannableStringBuilder(content)
            // When s is not found, the text is still set, just without colour.
            if (index != -1) {
                lightSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorCTAActive))
                builder.setSpan(lightSpan, index, index + s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            textView.text = builder
        }
    }
}
