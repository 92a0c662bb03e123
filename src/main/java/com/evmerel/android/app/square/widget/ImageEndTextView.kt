/*
 * A custom view that draws one line of text followed by an author icon and then a level icon, and
 * cuts the text with an ellipsis so the icons stay visible. The constructor reads the styled
 * attributes. updateLayout then turns the drawables into bitmaps and computes the content width
 * and height. onMeasure turns those sizes plus padding into the measured size, and onDraw reads
 * that measured width back to decide how much text fits. Text and icons are laid out left to right
 * from paddingStart, and icons are centred on one line of font spacing when text is present.
 */
package com.evmerel.android.app.square.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.DensityUtil

class ImageEndTextView :View {
    private var context: Context? = null
    private var levelIcon: Drawable? = null
    private var levelBitmap: Bitmap? = null
    private var authorIcon: Drawable? = null
    private var authorBitmap: Bitmap? = null
    /**
     * Sum of both icon widths, plus iconSpacing when both exist; it stays 0 with no icons, which
     * is how updateLayout and onDraw know to leave out textSpacing.
     */
    private var iconsWidth = 0f
    private var iconHeight = 0f
    private var displayText: String? = null
    private var textWidth = 0f
    private var textHeight = 0f
    private var contentWidth = 0f
    private var contentHeight = 0f
    /**
     * Set in onMeasure and read again in onDraw to work out how much text fits beside the icons.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    private val ellipsis = "…"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * iconSpacing is the gap between the author and level icons, and textSpacing is the gap
     * between the text and the first icon; both start at the same value.
     */
    private var iconSpacing = DensityUtil.FIVE_DP
    private var textSpacing = iconSpacing
    private var text: String? = null
    private var breakWidths = FloatArray(1)
    private var textSize: Int = 14
    private var textBounds = Rect()
    private var fontFamily: String? = null
    private var textColor: Int = 0
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Default colour, kept unless the text colour attribute is present.
        textColor = ContextCompat.getColor(context!!, R.color.black)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ImageEndTextView)
        if (a != null) {
            // Only attributes actually set in XML are visited, and each styleable index fills one
            // field; other indices fall through the when and are ignored.
            for (i in 0 until a.indexCount) {
                val idx = a.getIndex(i)
                when (idx) {
                    0 -> {
                        authorIcon = a.getDrawable(idx)
                    }
                    1 -> {
                        levelIcon = a.getDrawable(idx)
                    }
                    2 -> {
                        text = a.getString(idx)
                    }
                    3 -> {
                        textColor = a.getColor(idx, textColor)
                    }
                    4 -> {
                        fontFamily = a.getString(idx)
                    }
                    5 -> {
                        // The size arrives in pixels and goes straight to the paint; 14 is the
                        // fallback when the attribute cannot be resolved.
                        textSize = a.getDimensionPixelSize(idx, 14)
                    }

                }
            }
        }
        a?.recycle()
        // The sizes must be ready before the first measure pass, because onMeasure reads
        // contentWidth and contentHeight.
        updateLayout()
    }

    private fun updateLayout() {
        paint.textSize = textSize.toFloat()
        paint.color = textColor
        if (fontFamily == null) {
            paint.typeface = StockFontUtil.loadFontRes(getContext(), R.font.tmt_r)
        } else {
            paint.typeface = Typeface.create(fontFamily, Typeface.NORMAL)
        }
        if (authorIcon != null) {
            // The drawables are rasterised so that their widths can be summed here and the bitmaps
            // drawn directly in onDraw.
            authorBitmap = authorIcon?.let { BitmapUtils.drawableToBitmap(it) }
            iconsWidth += authorBitmap!!.width
            iconHeight = authorBitmap!!.height.toFloat()
        }
        if (levelIcon != null) {
            levelBitmap = levelIcon?.let { BitmapUtils.drawableToBitmap(it) }
            // The gap is added only when both icons exist; for example, a 20 px author icon and a
            // 15 px level icon with a 5 px gap give 40 px.
            if (authorIcon != null) {
                iconsWidth += iconSpacing
            }
            iconsWidth += levelBitmap!!.width
        }
        // Both icons share one row, so the taller bitmap sets the height, and this replaces the
        // author-only value assigned above.
        iconHeight = when {
            levelBitmap == null && authorBitmap == null -> 0f
            levelBitmap != null && authorBitmap != null -> levelBitmap!!.height.coerceAtLeast(authorBitmap!!.height).toFloat()
            levelBitmap == null -> authorBitmap!!.height.toFloat()
            else -> levelBitmap!!.height.toFloat()
        }
        if (text != null) {
            textWidth = paint.measureText(text!!)
            paint.fontMetrics.also {
                // The height is the font's full ascent-to-descent span, so it does not depend on
                // which glyphs the text contains.
                textHeight = it.descent - it.ascent
            }
        }
        // textSpacing counts only when both text and icons are present; for example, 100 px of
        // text beside 40 px of icons gives 145 px.
        contentWidth = (if (iconsWidth == 0f) {
            textWidth
        } else {
            if (textWidth == 0f) {
                iconsWidth
            } else {
                iconsWidth + textWidth + textSpacing
            }
        })
        contentHeight = iconHeight.coerceAtLeast(textHeight)
    }

    private fun setUserInfo(user: User) {
        text = user.username
        context?.let {
            authorIcon = ContextCompat.getDrawable(it, R.drawable.ic_author_pro)
            levelIcon = ContextCompat.getDrawable(it, User.getTLevelRes(1))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (text != null) {
            // Width left for text after the padding, the icons and their gap. For example, with no
            // padding, 300 − (40 + 5) = 255 px.
            val availableTextWidth = measuredWidth - paddingStart - paddingEnd - iconsWidth.let {
                if (it == 0f) it else it + textSpacing
            }
            val breakCount = paint.breakText(text!!, true, availableTextWidth, breakWidths)
            // Cut the text and end it with an ellipsis when it does not fit beside the icons
            displayText = if (breakCount < text!!.length) {
                // breakCount characters fit, and one more is dropped for each ellipsis character
                // so the "…" fits the same width; coerceAtLeast(0) stops the end index going
                // negative when nothing fits. For example, if 10 of 20 characters fit, the first 9
                // plus "…" are shown.
                text!!.substring(0, (breakCount - ellipsis.length).coerceAtLeast(0)).let { str ->
                    SpannableStringBuilder(str).also { it.append(ellipsis) }.toString()
                }
            } else {
                text
            }
            paint.getTextBounds(displayText!!, 0, displayText!!.length, textBounds)
            // Baseline that centers the text bounds vertically within one line of font spacing
            val baseline = (paint.fontSpacing - (paint.fontSpacing - (textBounds.bottom - textBounds.top)) / 2 - textBounds.bottom).toInt()
            displayText?.let { canvas?.drawText(it, 0, it.length, paddingStart.toFloat(), baseline + paddingTop.toFloat(), paint) }
        }
        // Icons start after the drawn text plus textSpacing, or at paddingStart when no text is
        // shown.
        var startX = paddingStart.toFloat()
        if (!TextUtils.isEmpty(displayText)) {
            startX += paint.measureText(displayText) + textSpacing
        }
        authorBitmap?.let {
            // With text, the icon is centred in one line of font spacing; without text, it sits at
            // the top padding. For example, a fontSpacing of 20 and a 14 px icon place it 3 px
            // below paddingTop.
            val top = if (text == null) paddingTop.toFloat() else paddingTop + (paint.fontSpacing - it.height) / 2
            canvas?.drawBitmap(it, startX, top, paint)
            startX += it.width
        }
        levelBitmap?.let {
            // The gap applies only between two icons, matching how iconsWidth was summed.
            if (authorBitmap != null) {
                startX += iconSpacing
            }
            val top = if (text == null) paddingTop.toFloat() else paddingTop + (paint.fontSpacing - it.height) / 2
            canvas?.drawBitmap(it, startX, top, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // An exact width is honoured. Otherwise the content plus padding is used, capped at the
        // spec size unless the spec is UNSPECIFIED.
        measuredWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> {
                widthSize
            }
            MeasureSpec.UNSPECIFIED -> {
                (contentWidth + paddingStart + paddingEnd).toInt()
            }
            else -> {
                (contentWidth + paddingStart + paddingEnd).coerceAtMost(widthSize.toFloat()).toInt()
            }
        }
        // Height follows the width rule: an exact size is kept, an unspecified size takes the
        // content plus padding, and an at-most size caps that sum at the spec size.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (contentHeight + paddingTop + paddingBottom).toInt()
        } else if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = (contentHeight + paddingTop + paddingBottom).coerceAtMost(heightSize.toFloat()).toInt()
        }
        measuredHeight = heightSize
        setMeasuredDimension(measuredWidth, measuredHeight)
    }


}
