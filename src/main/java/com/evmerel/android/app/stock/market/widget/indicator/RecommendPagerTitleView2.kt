/*
 * A simpler text-only tab for the pager navigator, where selection changes the text colour and
 * switches between the bold and normal styles of one font. Colours are stored as resource ids and
 * resolved through SkinManager on every state change and on configuration changes, with isSelected
 * recording the last state. The content bounds centre on the measured text so that a line
 * indicator can match its width.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

open class RecommendPagerTitleView2 : ConstraintLayout, IMeasurablePagerTitleView {

    /**
     * Resource ids, protected so subclasses can read or change them; both default to black.
     */
    protected var mSelectedColorRes = R.color.black
    protected var mNormalColorRes = R.color.black
    private var titleView: TextView

    constructor(context: Context?) : this(context!!, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_pager_title2, this)
        titleView = findViewById(R.id.text)
    }

    fun setText(content: CharSequence){
        titleView.text = content
    }
    
    fun setText(textView: TextView){
        this.titleView = textView
    }

    fun getText(): TextView = titleView

    fun setNormalColorRes(normalColorRes: Int) {
        mNormalColorRes = normalColorRes
    }

    fun setSelectedColorRes(selectedColorRes: Int) {
        mSelectedColorRes = selectedColorRes
    }

    /**
     * Centres the font's top-to-bottom extent vertically: a height of 48 with an extent of 24
     * yields 12.
     */
    override fun getContentTop(): Int {
        val fontMetrics = titleView.paint.fontMetrics
        val contentHeight = fontMetrics.bottom - fontMetrics.top
        return (height / 2 - contentHeight / 2).toInt()
    }

    /**
     * The right edge is the view centre plus half the measured text width: left 0, width 120 and
     * text 50 give 85.
     */
    override fun getContentRight(): Int {
        val rect = Rect()
        titleView.paint.getTextBounds(titleView.text.toString(), 0, titleView.text.length, rect)
        val titleWidth = rect.width()
        return left + width / 2 + titleWidth / 2
    }

    override fun getContentBottom(): Int {
        val fontMetrics = titleView.paint.fontMetrics
        val contentHeight = fontMetrics.bottom - fontMetrics.top
        return (height / 2 + contentHeight / 2).toInt()
    }

    override fun getContentLeft(): Int {
        val rect = Rect()
        titleView.paint?.getTextBounds(titleView.text.toString(), 0, titleView.text.length, rect)
        val titleWidth = rect.width()
        return left + width / 2 - titleWidth / 2
    }

    override fun onSelected(index: Int, totalCount: Int) {
        isSelected = true
        titleView.setTextColor(SkinManager.getInstance().getColor(mSelectedColorRes))
        // The font resource is loaded again on every selection change, and BOLD is applied as a
        // style on the regular font, which Android synthesises if the font has no bold form.
        titleView.setTypeface(
                StockFontUtil.loadFontRes(context, R.font.tmt_r),
                Typeface.BOLD
        )
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        isSelected = false
        titleView.setTextColor(SkinManager.getInstance().getColor(mNormalColorRes))
        titleView.setTypeface(
                StockFontUtil.loadFontRes(context, R.font.tmt_r),
                Typeface.NORMAL
        )
    }

    /**
     * The colour flips immediately during a scroll; the percent arguments are not used.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        titleView.setTextColor(SkinManager.getInstance().getColor(mNormalColorRes))
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        titleView.setTextColor(SkinManager.getInstance().getColor(mSelectedColorRes))
    }

    /**
     * Uses TextView.setTextSize(float), which takes sp units, and no state change resets it.
     */
    fun setTextSize(textSize: Float) {
        titleView.setTextSize(textSize)
    }

    /**
     * Re-resolves the skin colour for the last recorded state.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (isSelected){
            titleView.setTextColor(SkinManager.getInstance().getColor(mSelectedColorRes))
        } else {
            titleView.setTextColor(SkinManager.getInstance().getColor(mNormalColorRes))
        }
    }

}
