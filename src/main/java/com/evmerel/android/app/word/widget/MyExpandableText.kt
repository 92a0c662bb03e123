package com.evmerel.android.app.word.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * An attitude's text: folded to [maxLineCount] lines, with an ellipsis and the [expandText] label
 * standing for the rest. The detail page shows everything (no line limit, no label).
 */
class MyExpandableText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    var maxLineCount: Int = 6
        set(value) {
            field = value
            maxLines = value
        }

    var expandText: CharSequence = "全文"
        set(value) {
            field = value
            contentDescription = value
        }

    init {
        maxLines = maxLineCount
        ellipsize = TextUtils.TruncateAt.END
        contentDescription = expandText
    }
}
