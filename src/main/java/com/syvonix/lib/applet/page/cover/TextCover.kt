/*
 * Draws a cover's label as one TextView. onContentAttached puts the view in the content area, and
 * onCoverParamsChanged copies the label's text, wrapping, ellipsis, size, spacing, alignment,
 * colour and weight onto it. It then sets line spacing so that each line reaches the requested
 * line height. That height is capped by the cover's height divided among the wrapped lines.
 */
package com.syvonix.lib.applet.page.cover

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.syvonix.lib.applet.modules.ext.getTextLineCount
import com.syvonix.lib.applet.modules.ext.orElse
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.ext.toPixelsF
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams
import com.syvonix.lib.applet.utils.ColorUtil

class TextCover(context: Context, iCover: Cover<out TextCover>, coverView: FrameLayout) : CoverBase(context, iCover, coverView) {
    private val textView by lazy {
        TextView(context).apply {
            this.maxLines = 1
        }
    }

    override fun onContentAttached(contentView: FrameLayout) {
        // The text fills the content area.
        contentView.addView(textView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onCoverParamsChanged(coverParams: CoverParams) {
        // Turning off font padding keeps the drawn line height equal to the font metrics that
        // applyLineHeight uses.
        textView.includeFontPadding = false
        // Label values come from coverHost.coverParams, not from the parameter. If there is no
        // label, the view keeps its previous or default settings.
        coverHost.coverParams.label?.let { label ->
            textView.text = label.content ?: ""

            // Any whiteSpace other than "nowrap" allows unlimited lines.
            if (label.whiteSpace == "nowrap") {
                textView.isSingleLine = true
                textView.maxLines = 1
            } else {
                textView.isSingleLine = false
                textView.maxLines = Int.MAX_VALUE
            }
            textView.ellipsize = if ("ellipsis" == label.lineBreak) {
                TextUtils.TruncateAt.END
            } else {
                null
            }
            // The setter takes sp, but the getter below returns pixels.
            textView.textSize = label.fontSize.orZero()

            if (textView.textSize > 0) {
                // Letter spacing is in ems, so pixels are divided by the text size in pixels. For
                // example, 6 px over 12 px text gives 0.5.
                val newSpacing = label.letterSpacing.orZero().toPixelsF(context) / textView.textSize
                textView.letterSpacing = newSpacing
            }
            val gravity = parseTextAlign(label.textAlign)
            textView.gravity = gravity
            (textView.layoutParams as FrameLayout.LayoutParams).gravity = gravity
            textView.setTextColor(ColorUtil.parseColor(label.color))
            textView.typeface = if (label.fontWeight == "bold") {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
            applyLineHeight(label.lineHeight)
        }
    }

    private fun parseTextAlign(style: String?): Int {
        // "center" centres on both axes. Null or unknown values fall back to START.
        return when (style) {
            "center" -> Gravity.CENTER
            "right" -> Gravity.END
            "left" -> Gravity.START
            else -> {
                Gravity.START
            }
        }
    }

    private fun applyLineHeight(maxHeight: Double?) {
        // use this method if support SDK 28+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.isFallbackLineSpacing = false
        }

        val spacingExtra = textView.lineSpacingExtra
        val lineSpacingMultiplier = textView.lineSpacingMultiplier

        val fontMetricsInt = textView.paint.getFontMetricsInt(null)

        // If lineHeight is null, this gives 0. The added spacing then comes out at zero or below
        // and the spacing is left alone.
        val newlineHeight = maxHeight?.let { maxHeight.toPixels(context) }.orZero()
        val maxLineHeight = getMaxLineHeight().orElse(newlineHeight)
        // Takes the smaller of the requested height and the per-line share of the cover's height.
        // A null share leaves the requested height in place.
        val limitHeight =
            if (newlineHeight > maxLineHeight) {
                maxLineHeight
            } else {
                newlineHeight
            }
        FLog.d(TAG, "newlineHeight: $limitHeight, maxLineHeight: $maxLineHeight spacingExtra: $spacingExtra, lineSpacingMultiplier: $lineSpacingMultiplier, fontHeight: $fontMetricsInt")

        // extra spacing needed so that each line takes up the requested height
        val add =
            limitHeight - (fontMetricsInt * lineSpacingMultiplier)
        // Spacing is only ever increased. When the font is already tall enough, the spacing from
        // any earlier call stays. For example, a limit of 25 px, a font height of 20 and a
        // multiplier of 1 add 5 px.
        if (add > 0) {
            FLog.d(TAG, "setLineSpacing add: $add, lineSpacingMultiplier: $lineSpacingMultiplier")
            textView.setLineSpacing(add, lineSpacingMultiplier)
        }
    }

    private fun getMaxLineHeight(): Int? {
        val position = coverHost.coverParams.position
        if (position != null) {
            val width = position.width.orZero().toPixels(context)
            val height = position.height.orZero().toPixels(context)
            // A cover with zero width or height has no box to divide, so the requested height is
            // not capped.
            if (width < 1 || height < 1) {
                return null
            }
            val paddingTop = textView.paddingTop
            val paddingBottom = textView.paddingBottom

            // Wraps the current text at the cover's width to learn how many lines it will need.
            val lineCount = textView.getTextLineCount(width)
            FLog.d(TAG, "getMaxLineHeight lineCount: $lineCount")
            if (lineCount < 1) {
                return null
            } else {
                // Integer division. A height of 100 px with no padding over 4 lines gives 25 px
                // per line.
                val maxLineHeight = (height - paddingTop - paddingBottom) / lineCount
                if (maxLineHeight < 0) {
                    return null
                }
                return maxLineHeight
            }
        } else {
            return null
        }
    }

    companion object {
        private const val TAG = "CoverViewAdapter"
    }
}
