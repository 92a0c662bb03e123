/*
 * Draws an underline under a chosen range of characters and sizes its own height to fit the
 * wrapped lines plus room for that underline. setUnderlineRange stores the character offsets,
 * stroke, color resource and vertical offset, then asks for a redraw. onDraw reads those values
 * and draws one line segment per text line in the range before the text is painted. onMeasure
 * builds a separate StaticLayout only to count lines, then forces an exact height from lineHeight,
 * maxLines, strokeWidth and underlineOffset.
 */
package com.evmerel.android.app.widget.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import kotlin.math.min

/**
 * 能同行显示下划线并支持自适应高度的TextView
 */
class OnSameLineUnderLineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Character offsets into the text; the underline covers selectionStart up to selectionEnd.
     */
    private var selectionStart = 0
    private var selectionEnd = 0
    /**
     * Pixels added below each line's bottom bound; onMeasure also adds it to the view height so
     * the last underline stays inside the view.
     */
    private var underlineOffset = 0f
    private var strokeWidth = 1.0f
    /**
     * A color resource id, not a color value; onDraw resolves it through SkinManager on every
     * draw.
     */
    @ColorRes
    private var underlineColor = R.color.black

    /**
     * Lays out the text with this view's paint and line spacing, without font padding, at the
     * given width; onMeasure reads only lineCount from it.
     */
    private fun buildLayout(text: String, width: Int): StaticLayout {
        val staticLayout: StaticLayout =
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(false)
                .build()
        return staticLayout
    }

    /**
     * An omitted stroke or color keeps the current value, but underlineOffset falls back to 0 on
     * every call. invalidate only redraws; the height onMeasure derives from strokeWidth and
     * underlineOffset takes the new values at the next measure pass.
     */
    fun setUnderlineRange(
        start: Int,
        end: Int,
        strokeWidth: Float = this.strokeWidth,
        @ColorRes underlineColor: Int = this.underlineColor,
        underlineOffset: Float = 0f
    ) {
        selectionStart = start
        selectionEnd = end
        this.strokeWidth = strokeWidth
        this.underlineColor = underlineColor
        this.underlineOffset = underlineOffset
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // An empty or reversed range draws only the text and returns here.
        if (selectionStart >= selectionEnd) {
            super.onDraw(canvas)
            return
        }

        // The Paint keeps its default style, so drawLine uses strokeWidth as the line thickness.
        val paint = Paint()
        paint.color = SkinManager.getInstance().getColor(this.underlineColor)
        paint.strokeWidth = strokeWidth

        val startLine = layout.getLineForOffset(selectionStart)
        val endLine = layout.getLineForOffset(selectionEnd)
        if (startLine == endLine) {
            val rect = Rect()
            // 下划线范围在同一行时
            layout.getLineBounds(startLine, rect)
            // A single-line range runs from the x of selectionStart to the x of selectionEnd, at
            // the line bottom plus the offset.
            canvas.drawLine(
                layout.getPrimaryHorizontal(selectionStart),
                rect.bottom.toFloat() + underlineOffset,
                layout.getSecondaryHorizontal(selectionEnd),
                rect.bottom.toFloat() + underlineOffset,
                paint
            )
        } else if (startLine <= endLine) {
            // 下划线范围不在同一行时
            for (i in startLine..endLine) {
                // Every line before the last is underlined to that line's right edge, starting at
                // selectionStart on the first line and at the x of offset 0 on the others.
                if (i != endLine) {
                    val rect = Rect()
                    layout.getLineBounds(i, rect)

                    canvas.drawLine(
                        if (i == startLine) layout.getPrimaryHorizontal(selectionStart) else layout.getPrimaryHorizontal(0),
                        rect.bottom.toFloat() + underlineOffset,
                        layout.getLineRight(i),
                        rect.bottom.toFloat() + underlineOffset,
                        paint
                    )
                } else {
                    val rect = Rect()
                    layout.getLineBounds(i, rect)

                    // The last line runs from the x of offset 0 to the x of selectionEnd.
                    canvas.drawLine(
                        layout.getPrimaryHorizontal(0),
                        rect.bottom.toFloat() + underlineOffset,
                        layout.getSecondaryHorizontal(selectionEnd),
                        rect.bottom.toFloat() + underlineOffset,
                        paint
                    )
                }
            }
        }

        // The text is drawn after the underline, so glyphs paint over it where they overlap.
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取文字行数
        val layout = buildLayout(
            text.toString(),
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) ScreenUtils2.SCREEN_WIDTH - DensityUtil.paddingPx
            else (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight).coerceAtLeast(0)
        )

        // Line count comes from a layout at the width given by widthMeasureSpec minus the view's
        // padding (screen width minus padding when unspecified), capped by maxLines. The height
        // also adds room for the stroke and offset below the last
        // line. Example: lineHeight 48, 3 lines, stroke 1, offset 4 gives an EXACTLY height of 149
        // px.
        val actualLines = min(layout.lineCount, maxLines)
        // The incoming height spec is replaced by an EXACTLY spec, so the parent's height limit is
        // not applied. toInt truncates, so a height of 149.5 becomes 149.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (lineHeight * actualLines + strokeWidth + underlineOffset).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
