/*
 * Draws a block of text with an optional drawable placed straight after the end of the last shown
 * line, and cuts the text with an ellipsis when it runs past maxLines. onMeasure builds a
 * StaticLayout at the measured width and stores it. It then sizes the view so that an image too
 * wide for the last line gets one extra row below the text. onDraw reuses that stored layout and
 * splits into three cases: more lines than maxLines, exactly maxLines, or fewer. The setters
 * replace the text and drawable and then invalidate.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.ScreenUtils2
import kotlin.math.max

class ImageEndView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var textSize = ScreenUtils2.dpToPx(14f)
    private var textColor = ContextCompat.getColor(context, R.color.black)
    /**
     * Int.MAX_VALUE means no limit, so the truncation branches in onDraw and the height cap in
     * onMeasure never apply.
     */
    private var maxLines = Int.MAX_VALUE
    private var imageSpacing = 5
    private var text: String? = null
    private var drawable: Drawable? = null
    private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var fontFamily: String? = null
    /**
     * Built and stored only by onMeasure. onDraw draws nothing while it is null.
     */
    private var layout: StaticLayout? = null
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    /**
     * Appended as a single character after the text is cut short. Its measured width is part of
     * every fit check.
     */
    private val ellipsize = '…'

    /**
     * Only the attributes actually present in XML are visited, so every field keeps its default
     * unless overridden.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ImageEndView)
        val count = ta.indexCount
        for (i in 0 until count) {
            val index = ta.getIndex(i)
            when (index) {
                R.styleable.ImageEndView_image_spacing -> {
                    imageSpacing = ta.getDimensionPixelSize(index, imageSpacing)
                }
                R.styleable.ImageEndView_android_maxLines -> {
                    maxLines = ta.getInt(index, Int.MAX_VALUE)
                }
                R.styleable.ImageEndView_android_src -> {
                    drawable = ta.getDrawable(index)
                }
                R.styleable.ImageEndView_android_textSize -> {
                    textSize = ta.getDimensionPixelSize(index, textSize)
                }
                R.styleable.ImageEndView_android_text -> {
                    text = ta.getString(index)
                }
                R.styleable.ImageEndView_android_textColor -> {
                    textColor = ta.getColor(index, textColor)
                }
                R.styleable.ImageEndView_android_fontFamily -> {
                    fontFamily = ta.getString(index)
                }
            }
        }
        ta.recycle()
        // Without android:fontFamily the font resource R.font.tmt_r is used. Otherwise the family
        // is looked up by name in normal style.
        if (fontFamily == null) {
            textPaint.typeface = StockFontUtil.loadFontRes(context, R.font.tmt_r)
        } else {
            textPaint.typeface = Typeface.create(fontFamily, Typeface.NORMAL)
        }
        textPaint.color = textColor
        textPaint.textSize = textSize.toFloat()
        imageSpacing = ScreenUtils2.dpToPxInt(imageSpacing)
    }

    /**
     * Wraps the text at the given width with 3dp of extra spacing between lines and no font
     * padding. The line bounds used to place the image depend on these settings.
     */
    private fun buildLayout(text: String, width: Int): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(ScreenUtils2.dpToPx(3f).toFloat(), 1f)
            .setIncludePad(false)
            .build()
    }

    fun setTextAndImage(text: String, imageDrawable: Drawable) {
        this.text = text
        drawable = imageDrawable
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Copied into locals so the null checks smart-cast. Nothing is drawn until text is set and
        // onMeasure has built the layout.
        val layout = this.layout
        val text = this.text
        if (layout != null && text != null) {
            val drawable = this.drawable
            val lineCount = layout.lineCount
            // Truncation case: the last shown line is index maxLines - 1, and the lines after it
            // are dropped.
            if (lineCount > maxLines) {
                val lineStart = layout.getLineStart(maxLines - 1)
                var lineEnd = layout.getLineEnd(maxLines - 1)
                val lineTextWidth = textPaint.measureText(text, lineStart, lineEnd)
                if (drawable != null) {
                    var totalWidth = lineTextWidth + textPaint.measureText("$ellipsize") + imageSpacing
                    while (totalWidth + drawable.intrinsicWidth > width) {
                        lineEnd--
                        val mTextWidth = textPaint.measureText(text, lineStart, lineEnd)
                        totalWidth = mTextWidth + textPaint.measureText("$ellipsize") + imageSpacing
                    }
                    // Draws the text from the start up to the cut point with the ellipsis
                    // appended, laid out afresh at the view width. The original layout is not
                    // drawn in this branch.
                    val endText = buildLayout(text.subSequence(0, lineEnd).toString() + ellipsize, width)
                    endText.draw(canvas)
                    // The image starts one spacing to the right of where the rebuilt layout's
                    // final line ends, and is aligned with that line's top.
                    val imageOffsetX = endText.getLineRight(endText.lineCount - 1) + imageSpacing
                    endText.getLineBounds(endText.lineCount - 1, this.textBounds)
                    var imageOffsetY = this.textBounds.top
                    val textHeight = this.textBounds.bottom - this.textBounds.top
                    val bitmap = BitmapUtils.drawableToBitmap(drawable)
                    val bitmap2: Bitmap
                    // An image shorter than the line is centred in it. For a 40px line and a 24px
                    // bitmap the top moves down 8px. Otherwise the scaleDrawableToHeight result
                    // for the line height is drawn instead.
                    if (bitmap.height < textHeight) {
                        imageOffsetY += (textHeight - bitmap.height) / 2
                        bitmap2 = bitmap
                    } else {
                        bitmap2 = BitmapUtils.scaleDrawableToHeight(drawable, textHeight)
                    }
                    canvas?.drawBitmap(bitmap2, imageOffsetX, imageOffsetY.toFloat(), imagePaint)
                    // Returns so the ellipsis-only path below does not draw the text a second
                    // time.
                    return
                }

                // Without an image only the ellipsis needs room, so characters are dropped until
                // line plus ellipsis is no wider than the view.
                var lineStartEllipsizeWidth = lineTextWidth + textPaint.measureText("$ellipsize")
                while (lineStartEllipsizeWidth > width) {
                    lineEnd--
                    val mTextWidth = textPaint.measureText(text, lineStart, lineEnd)
                    lineStartEllipsizeWidth = mTextWidth + textPaint.measureText("$ellipsize")
                }
                val endText = buildLayout(text.subSequence(0, lineEnd).toString() + ellipsize, width)
                endText.draw(canvas)

            } else if (lineCount == maxLines) {
                // Exactly maxLines: nothing is hidden, but the image may still not fit after the
                // last line.
                if (drawable != null) {
                    val lineStart = layout.getLineStart(maxLines - 1)
                    var lineEnd = layout.getLineEnd(maxLines - 1)
                    val lineTextWidth = textPaint.measureText(text, lineStart, lineEnd)

                    // Text plus spacing plus image is wider than the view, so the last line is cut
                    // and ellipsised just like the truncation case.
                    if (lineTextWidth + imageSpacing + drawable.intrinsicWidth > width) {
                        var totalWidth = lineTextWidth + textPaint.measureText("$ellipsize") + imageSpacing
                        while (totalWidth + drawable.intrinsicWidth > width) {
                            lineEnd--
                            val mTextWidth = textPaint.measureText(text, lineStart, lineEnd)
                            totalWidth = mTextWidth + textPaint.measureText("$ellipsize") + imageSpacing
                        }
                        val endText = buildLayout(text.subSequence(0, lineEnd).toString() + ellipsize, width)
                        endText.draw(canvas)
                        val imageOffsetX = endText.getLineRight(endText.lineCount - 1) + imageSpacing
                        endText.getLineBounds(endText.lineCount - 1, textBounds)
                        var imageOffsetY = textBounds.top
                        val textHeight = textBounds.bottom - textBounds.top
                        val bitmap = BitmapUtils.drawableToBitmap(drawable)
                        val bitmap2: Bitmap
                        if (bitmap.height < textHeight) {
                            imageOffsetY += (textHeight - bitmap.height) / 2
                            bitmap2 = bitmap
                        } else {
                            bitmap2 = BitmapUtils.scaleDrawableToHeight(drawable, textHeight)
                        }
                        canvas?.drawBitmap(bitmap2, imageOffsetX, imageOffsetY.toFloat(), imagePaint)
                    } else {
                        // The image fits, so the stored layout is drawn unchanged and the image
                        // goes after its last line.
                        layout.draw(canvas)
                        val imageOffsetX = layout.getLineRight(lineCount - 1) + imageSpacing
                        layout.getLineBounds(lineCount - 1, textBounds)

                        var imageOffsetY = textBounds.top
                        val textHeight = textBounds.bottom - textBounds.top
                        val bitmap = BitmapUtils.drawableToBitmap(drawable)
                        val bitmap2: Bitmap
                        if (bitmap.height < textHeight) {
                            imageOffsetY += (textHeight - bitmap.height) / 2
                            bitmap2 = bitmap
                        } else {
                            bitmap2 = BitmapUtils.scaleDrawableToHeight(drawable, textHeight)
                        }
                        canvas?.drawBitmap(bitmap2, imageOffsetX, imageOffsetY.toFloat(), imagePaint)
                    }
                } else {
                    layout.draw(canvas)
                }
            } else {
                // 少于最大行
                val lineStart = layout.getLineStart(lineCount - 1)
                var lineEnd = layout.getLineEnd(lineCount - 1)
                // Clamps lineEnd to the string length before measuring, so measureText is never
                // asked for a range past the end of the text.
                if (lineCount == 1 && lineEnd > text.length) {
                    lineEnd = text.length
                }
                val lineTextWidth = textPaint.measureText(text, lineStart, lineEnd)

                if (drawable != null) {
                    layout.draw(canvas)

                    // Same width test onMeasure uses to decide whether to reserve an extra row
                    // below the text.
                    if (lineTextWidth + imageSpacing + drawable.intrinsicWidth > width) {
                        // The image does not fit on the last line, so it goes below it
                        layout.getLineBounds(lineCount - 1, textBounds)
                        // The image is drawn at x 0 on a new row starting at the last line's
                        // bottom, centred in a row as tall as that line or scaled to it.
                        val y = textBounds.bottom
                        val textHeight = textBounds.bottom - textBounds.top
                        val bitmap = BitmapUtils.drawableToBitmap(drawable)
                        var imageOffsetY = y
                        val bitmap2: Bitmap
                        if (bitmap.height < textHeight) {
                            imageOffsetY += (textHeight - bitmap.height) / 2
                            bitmap2 = bitmap
                        } else {
                            bitmap2 = BitmapUtils.scaleDrawableToHeight(drawable, textHeight)
                        }
                        canvas?.drawBitmap(bitmap2, 0f, imageOffsetY.toFloat(), imagePaint)
                    } else {
                        // The image fits on the last line, so it goes one spacing to the right of
                        // where that line ends.
                        val imageOffsetX = layout.getLineRight(lineCount - 1) + imageSpacing
                        layout.getLineBounds(lineCount - 1, textBounds)

                        var imageOffsetY = textBounds.top
                        val textHeight = textBounds.bottom - textBounds.top
                        val bitmap = BitmapUtils.drawableToBitmap(drawable)
                        val bitmap2: Bitmap
                        if (bitmap.height < textHeight) {
                            imageOffsetY += (textHeight - bitmap.height) / 2
                            bitmap2 = bitmap
                        } else {
                            bitmap2 = BitmapUtils.scaleDrawableToHeight(drawable, textHeight)
                        }
                        canvas?.drawBitmap(bitmap2, imageOffsetX, imageOffsetY.toFloat(), imagePaint)
                    }
                } else {
                    layout.draw(canvas)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec size is used as the wrap width in every measure mode, and the layout is rebuilt
        // at it on each measure.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val text = this.text
        val mWidth: Float
        var mHeight = 0f
        if (text != null) {
            if (this.layout != null) this.layout = null
            val layout = buildLayout(text, width)
            this.layout = layout
            val lineCount = layout.lineCount
            val drawable = this.drawable
            // Height is chosen per case below. Width is assigned in every branch, and both are
            // passed through resolveSize at the end.
            mHeight = if (drawable != null) {
                val drawWidth = drawable.intrinsicWidth
                val drawHeight = drawable.intrinsicHeight

                // A single line lets the view shrink to text plus spacing plus image, unless that
                // sum is wider than the available width.
                if (lineCount == 1) {
                    val mTextWidth = textPaint.measureText(text.subSequence(0, text.length).toString())
                    val imageWraps = mTextWidth + imageSpacing + drawWidth > width
                    mWidth = if (imageWraps) {
                        width.toFloat()
                    } else {
                        mTextWidth + imageSpacing + drawWidth
                    }
                    if (imageWraps && maxLines > 1) {
                        // onDraw puts the drawable on its own row below the line, one line high.
                        layout.getLineBounds(0, textBounds)
                        layout.height + (textBounds.bottom - textBounds.top).toFloat()
                    } else {
                        // One line, with the image beside it or no room for a second row. Example:
                        // a 40px layout and a 48px drawable give 48.
                        max(layout.height, drawHeight).toFloat()
                    }
                } else {
                    mWidth = width.toFloat()
                    // Height is cut at the bottom of the last shown line. onDraw then cuts the
                    // text or places the image within those lines.
                    if (lineCount >= maxLines) {
                        layout.getLineBottom(maxLines - 1).toFloat()
                    } else {
                        // 判断最后一行是否能放的下drawable
                        val lineEnd = layout.getLineEnd(lineCount - 1)
                        val lineStart = layout.getLineStart(lineCount - 1)
                        val mTextWidth = textPaint.measureText(text.subSequence(lineStart, lineEnd).toString())
                        // The image cannot follow the last line, so one more line height is
                        // reserved for onDraw's row below the text.
                        if (mTextWidth + imageSpacing + drawWidth > width) {
                            layout.getLineBounds(lineCount - 1, textBounds)
                            layout.height + (textBounds.bottom - textBounds.top).toFloat()
                        } else {
                            layout.height.toFloat()
                        }
                    }
                }
            } else {
                // Without an image, a single line wraps to its measured text width and more lines
                // take the full width.
                if (lineCount == 1) {
                    mWidth = textPaint.measureText(text, 0, text.length)
                } else {
                    mWidth = width.toFloat()
                }
                if (lineCount >= maxLines) {
                    layout.getLineBottom(maxLines - 1).toFloat()
                } else {
                    layout.height.toFloat()
                }
            }
        } else {
            // No text measures as 0 by 0 before resolveSize, and mHeight keeps its initial 0.
            mWidth = 0f
        }
        // resolveSize keeps the desired size under UNSPECIFIED, caps it under AT_MOST and uses the
        // spec size under EXACTLY.
        setMeasuredDimension(
            resolveSize(mWidth.toInt(), widthMeasureSpec),
            resolveSize(mHeight.toInt(), heightMeasureSpec)
        )
    }

    fun setCommonTag(tag: Tag) {
        this.text = tag.tag
        this.drawable = null
        invalidate()
    }

    fun setImageEndTextColor(color: Int) {
        this.textColor = color
        textPaint.color = color
    }

    fun setProduct(product: Product) {
        this.text = product.title
        this.drawable = null
        invalidate()
    }

    fun setUser(user: User) {
        this.text = user.username
        // Only pro users get the R.drawable.ic_live_pro_list icon after their name. Otherwise any
        // earlier drawable is cleared.
        this.drawable = if (user.isPro) {
            ContextCompat.getDrawable(context, R.drawable.ic_live_pro_list)
        } else {
            null
        }
        invalidate()
    }
}
