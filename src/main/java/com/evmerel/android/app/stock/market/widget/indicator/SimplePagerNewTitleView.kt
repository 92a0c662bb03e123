/*
 * Shows one pager-indicator tab title as a single-line, centered text that ends with an ellipsis
 * when it is too long. The indicator reads the getContent* values to place its marker around the
 * text. It calls onSelected and onDeselected to switch between selectedColor in bold and
 * normalColor in the default typeface. Both colors start at 0, a fully transparent color int, so
 * the setters need to run before the first selection callback.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.evmerel.android.app.util.DensityUtil

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

open class SimplePagerNewTitleView(context: Context) : AppCompatTextView(context, null), IMeasurablePagerTitleView {

    private var selectedColor = 0
    private var normalColor = 0

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        gravity = Gravity.CENTER
        // Adds 15dp of horizontal padding on each side, converted to pixels; vertical padding is
        // zero, so gravity alone centers the text vertically.
        val px = DensityUtil.dp2px(context, 15.0)
        setPadding(px, 0, px, 0)
        // The single-float setter reads the value in sp, so the text scales with the user's font
        // size setting.
        textSize = 12f
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END

    }

    /**
     * Places the bottom half the font line height below the vertical center, in the view's own
     * coordinates; the line height is bottom minus top, and top is negative. For example, height
     * 40 and line height 16 give 20 + 8 = 28.
     */
    override fun getContentBottom(): Int {
        var fontMetrics: Paint.FontMetrics = paint.getFontMetrics()
        var f = fontMetrics.bottom - fontMetrics.top
        return (height / 2 + (f / 2)).toInt()
    }

    /**
     * Centers the tight text bounds on the view's middle and adds left, so the result is in the
     * parent's coordinates. For example, left 100, width 80 and text width 40 give 100 + 40 - 20 =
     * 120.
     */
    override fun getContentLeft(): Int {
        var rect: Rect = Rect()
        paint.getTextBounds(text.toString(), 0, text.length, rect)
        var textWidth = rect.width()
        return left + width / 2 - textWidth / 2
    }

    /**
     * The same numbers as in getContentLeft give 100 + 40 + 20 = 160.
     */
    override fun getContentRight(): Int {
        var rect = Rect()
        paint.getTextBounds(text.toString(), 0, text.length, rect)
        var textWidth = rect.width()
        return left + width / 2 + textWidth / 2
    }

    /**
     * Mirrors getContentBottom: height 40 and line height 16 give 20 - 8 = 12.
     */
    override fun getContentTop(): Int {
        var fontMetrics: Paint.FontMetrics = paint.getFontMetrics()
        var f = fontMetrics.bottom - fontMetrics.top
        return (height / 2 - (f / 2)).toInt()
    }

    /**
     * Left empty, so the colors change only on selection and deselection, not gradually during a
     * swipe.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        setTypeface(Typeface.DEFAULT_BOLD)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        setTypeface(Typeface.DEFAULT)
    }

    fun getNormalColor(): Int {
        return normalColor
    }

    fun setNormalColor(normalColor: Int) {
        this.normalColor = normalColor
    }

    fun getSelectedColor(): Int {
        return selectedColor
    }

    fun setSelectedColor(selectedColor: Int) {
        this.selectedColor = selectedColor
    }
}
