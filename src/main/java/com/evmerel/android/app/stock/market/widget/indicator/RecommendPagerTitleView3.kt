/*
 * A text tab with an optional icon, loaded by resource or URL, for the pager navigator. Selection
 * swaps colour and typeface, while a single stored size is applied in both states. Colours are
 * resource ids resolved through SkinManager at each state change, and again on configuration
 * changes using isSelected. When the icon is visible, the content bounds shift the text centre
 * left so the indicator stays under the text.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

open class RecommendPagerTitleView3 : ConstraintLayout, IMeasurablePagerTitleView {

    protected var mSelectedColorRes = R.color.black
    protected var mNormalColorRes = R.color.black
    /**
     * One size, in dp, shared by the selected and deselected states.
     */
    private var normalTextSize: Float = 14f
    private var normalTypeface: Typeface = StockFontUtil.loadFontRes(context, R.font.tmt_r)
    private var selectedTypeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)

    private var titleView: TextView
    private var iconView: ImageView

    constructor(context: Context?) : this(context!!, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_pager_title3, this)
        titleView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)
        // The icon stays hidden until setIconVisible(true), so the bounds start centred on the
        // text alone.
        iconView.visibility = View.GONE
    }

    fun setText(content: CharSequence) {
        titleView.text = content
    }

    /**
     * Swaps the TextView reference used for styling and measuring; the new view is not attached to
     * this layout.
     */
    fun setText(textView: TextView) {
        this.titleView = textView
    }

    fun getIcon(): ImageView {
        return iconView
    }

    fun getText(): TextView = titleView

    fun getTextView(): TextView = titleView

    fun setNormalColorRes(normalColorRes: Int) {
        mNormalColorRes = normalColorRes
    }

    fun setSelectedColorRes(selectedColorRes: Int) {
        mSelectedColorRes = selectedColorRes
    }

    /**
     * With the icon visible, the text is centred in the space left after the icon and a 5dp gap.
     * Example: left 0, width 180, icon 24, gap 15px and text 40 give (180 - 24 - 15) / 2 - 20 =
     * 50, since integer division drops the half.
     */
    override fun getContentLeft(): Int {
        val rect = Rect()
        titleView.paint?.getTextBounds(titleView.text.toString(), 0, titleView.text.length, rect)
        val titleWidth = rect.width()
        return if (iconView.visibility == View.VISIBLE) {
            left + (width - iconView.width - ScreenUtils2.dpToPx(5f)) / 2 - titleWidth / 2
        } else {
            left + width / 2 - titleWidth / 2
        }
    }

    /**
     * Vertically centres the font's full extent, not just the visible glyphs.
     */
    override fun getContentTop(): Int {
        val fontMetrics = titleView.paint.fontMetrics
        val contentHeight = fontMetrics.bottom - fontMetrics.top
        return (height / 2 - contentHeight / 2).toInt()
    }

    /**
     * Uses the same centre as getContentLeft plus half the text width, so the span equals the
     * measured text width.
     */
    override fun getContentRight(): Int {
        val rect = Rect()
        titleView.paint.getTextBounds(titleView.text.toString(), 0, titleView.text.length, rect)
        val titleWidth = rect.width()
        return if (iconView.visibility == View.VISIBLE) {
            left + (width - iconView.width - ScreenUtils2.dpToPx(5f)) / 2 + titleWidth / 2
        } else {
            left + width / 2 + titleWidth / 2
        }
    }

    override fun getContentBottom(): Int {
        val fontMetrics = titleView.paint.fontMetrics
        val contentHeight = fontMetrics.bottom - fontMetrics.top
        return (height / 2 + contentHeight / 2).toInt()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        titleView.setTextColor(SkinManager.getInstance().getColor(mSelectedColorRes))
        // The size is reapplied here, so a value stored by setTextSize takes effect on the next
        // selection change.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize)
        titleView.setTypeface(selectedTypeface, Typeface.NORMAL)
        isSelected = true

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        titleView.setTextColor(SkinManager.getInstance().getColor(mNormalColorRes))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize)
        titleView.setTypeface(normalTypeface, Typeface.NORMAL)
        isSelected = false
    }

    /**
     * Scroll callbacks switch the colour outright; the percentages are ignored.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        titleView.setTextColor(SkinManager.getInstance().getColor(mNormalColorRes))
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        titleView.setTextColor(SkinManager.getInstance().getColor(mSelectedColorRes))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (isSelected) {
            titleView.setTextColor(SkinManager.getInstance().getColor(mSelectedColorRes))
        } else {
            titleView.setTextColor(SkinManager.getInstance().getColor(mNormalColorRes))
        }
    }

    /**
     * Only stores the size; nothing changes on screen until onSelected or onDeselected runs.
     */
    fun setTextSize(textSize: Float) {
        this.normalTextSize = textSize

    }

    /**
     * A null argument leaves the current typeface in place.
     */
    fun setNormalTypeface(normalTypeface: Typeface?) {
        normalTypeface?.let {
            this.normalTypeface = it
        }
    }

    fun setSelectedTypeface(selectedTypeface: Typeface?) {
        selectedTypeface?.let {
            this.selectedTypeface = it
        }
    }

    fun setIconVisible(boolean: Boolean) {
        if (boolean) {
            iconView.visibility = VISIBLE
        } else {
            iconView.visibility = GONE
        }
    }

    /**
     * Loading goes through GlideUtil into the icon view; its visibility is not changed here.
     */
    fun setIconImgUrl(url: String) {
        GlideUtil.loadPic(context, url, iconView)
    }

    /**
     * Sets the typeface directly; the next selection change overwrites it with the stored
     * typefaces.
     */
    fun setTextFace(typeface: Typeface?) {
        titleView.typeface = typeface
    }

}
