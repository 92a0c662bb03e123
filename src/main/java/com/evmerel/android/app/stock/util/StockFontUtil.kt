package com.evmerel.android.app.stock.util

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.evmerel.android.app.ui.stock.FontUtils

/** The quote fonts (res/font tmt_m, tmt_r) as typefaces, and set on text views. */
object StockFontUtil {

    /** The font resource as a typeface; the default typeface without a context. */
    @JvmStatic
    fun loadFontRes(context: Context?, fontRes: Int): Typeface =
        context?.let { ResourcesCompat.getFont(it, fontRes) } ?: Typeface.DEFAULT

    @JvmStatic
    fun applyFontRes(textView: TextView, context: Context?, fontRes: Int) {
        textView.typeface = loadFontRes(context, fontRes)
    }

    /** The default number font of the quote views (assets fonts/Rubik-Regular.ttf). */
    @JvmStatic
    fun applyDefaultFont(textView: TextView, context: Context) {
        FontUtils.applyDefaultFont(textView, context)
    }
}

fun Context.loadFontRes(fontRes: Int): Typeface = StockFontUtil.loadFontRes(this, fontRes)
