/*
 * Draws a video title that may wrap over several lines, followed by a rounded duration badge. The
 * badge sits after the last title line when it fits, and on its own row below when it does not.
 * setVideoInfo stores the values and asks for layout. onMeasure builds the title layout and the
 * badge sizes. onDraw places the badge and its text using those results, and draws nothing until
 * both the title layout and the duration exist.
 */
package com.evmerel.android.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil

class VideoDetailTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val durationPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Fill of the rounded badge behind the duration text.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var title: String? = null

    private var durationText: String? = null
    /**
     * Filled from durationPaint in onMeasure; onDraw uses its ascent and descent to place the
     * duration baseline.
     */
    private val fontMetrics = Paint.FontMetrics()
    private var titleLayout: StaticLayout? = null

    /**
     * Badge measurements, all set in onMeasure.
     */
    private var durationTextWidth = 0f
    private var badgeWidth = 0f
    private var textHeight = 0f
    private var badgeHeight = 0f

    init {
        titlePaint.textSize = DensityUtil.dpToPx(14f).toFloat()
        titlePaint.color = Color.parseColor("#FFFFFF")
        titlePaint.typeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)

        durationPaint.textSize = DensityUtil.TEN_DP.toFloat()
        durationPaint.color = Color.parseColor("#FFFFFF")
        durationPaint.typeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)

        backgroundPaint.color = Color.parseColor("#7D565656")
    }

    /**
     * A null argument keeps the earlier value. The view is measured again and redraws only when
     * at least one value changed.
     */
    fun setVideoInfo(title: String?, second: Long?) {
        var needUpdateView = false

        if (title != null) {
            needUpdateView = true
            this.title = title
        }

        if (second != null) {
            needUpdateView = true
            // Turns seconds into colon-separated text through DateUtils.
            durationText = DateUtils.formatDurationColon(second)
        }

        if (needUpdateView) {
            requestLayout()
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val titleLayout = titleLayout
        val durationText = durationText
        if (titleLayout == null || durationText == null) return

        val fontMetrics = Paint.FontMetrics()
        titlePaint.getFontMetrics(fontMetrics)
        // Height of one title line cell. The badge is centred vertically inside a cell of this
        // height.
        val cellHeight = fontMetrics.bottom - fontMetrics.top

        val lastLine = titleLayout.lineCount - 1

        val durationRect = RectF()
        val textY: Float

        val lineRight = titleLayout.getLineRight(lastLine)

        // The badge stays on the last line only if its right edge, plus a 5dp gap and the badge
        // width, fits the view. For example, with lineRight 250px, a 10px gap, a 60px badge and a
        // 300px view: 320 > 300, so it moves under the title at x 0.
        if (lineRight + DensityUtil.FIVE_DP + badgeWidth > width) {
            // 时长需要换行显示
            val lineBottom = titleLayout.getLineBottom(lastLine)
            val marginHeight = (cellHeight - textHeight) / 2
            textY =
                lineBottom + marginHeight + (this.fontMetrics.descent - this.fontMetrics.ascent) / 2 + this.fontMetrics.descent
            durationRect.left = 0F
            durationRect.right = badgeWidth
            durationRect.top = lineBottom + (cellHeight - badgeHeight) / 2
            durationRect.bottom = lineBottom + (cellHeight - badgeHeight) / 2 + badgeHeight
        } else {
            val lineTop = titleLayout.getLineTop(lastLine).toFloat()
            val marginHeight = (cellHeight - textHeight) / 2
            textY =
                lineTop + marginHeight + (this.fontMetrics.descent - this.fontMetrics.ascent) / 2 + this.fontMetrics.descent
            durationRect.left = lineRight + DensityUtil.FIVE_DP

            durationRect.right = (lineRight + DensityUtil.FIVE_DP + badgeWidth)
            durationRect.top = lineTop + (cellHeight - badgeHeight) / 2
            durationRect.bottom = lineTop + (cellHeight - badgeHeight) / 2 + badgeHeight
        }

        // Horizontal inset that centres the text in the badge. A 60px badge with 48px text gives
        // 6px.
        val centerRectY = (durationRect.right - durationRect.left - durationTextWidth) / 2

        val textX = durationRect.left + centerRectY

        // The title is drawn at the view's origin, so line positions from the layout are view
        // coordinates.
        titleLayout.draw(canvas!!)
        canvas?.drawRoundRect(
            durationRect,
            DensityUtil.TWO_DP.toFloat(),
            DensityUtil.TWO_DP.toFloat(),
            backgroundPaint
        )
        canvas?.drawText(durationText, 0, durationText.length, textX, textY, durationPaint)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // AT_MOST (wrap_content) is rejected, because the title wraps to the full given width.
        if (widthMode == MeasureSpec.AT_MOST) {
            throw Exception("需要将宽度设置成match_parent")
        }
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0f
        val title = title
        title?.let {
            if (titleLayout != null) {
                titleLayout = null
            }
            // Built again on every measure at the full width, with 3dp of extra line spacing and
            // no font padding, so its height is only the text lines.
            val builder =
                StaticLayout.Builder.obtain(it, 0, it.length, titlePaint, widthSize)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(DensityUtil.dpToPx(3f).toFloat(), 1f)
                    .setIncludePad(false)
            titleLayout = builder.build()
            height += titleLayout!!.height
        }

        val durationText = durationText
        durationText?.let {
            durationPaint.getFontMetrics(fontMetrics)
            textHeight = fontMetrics.bottom - fontMetrics.top
            // The badge adds 1dp above and below the text, and 3dp on each side.
            badgeHeight = textHeight + DensityUtil.ONE_DP * 2

            durationTextWidth = durationPaint.measureText(it)
            badgeWidth = durationTextWidth + 2 * DensityUtil.dpToPxInt(3)

            val lastLine = titleLayout!!.lineCount - 1
            val lineRight = titleLayout!!.getLineRight(lastLine)

            // Same fit test as onDraw. Height grows by one badge row only when the badge moves
            // below the title.
            if (lineRight + DensityUtil.FIVE_DP + badgeWidth > width) {
                // 时长需要换行显示
                height += badgeHeight
            }
        }

        // resolveSize keeps the content height within the parent's height spec.
        setMeasuredDimension(widthSize, resolveSize(height.toInt(), heightMeasureSpec))
    }
}
