/*
 * Renders one text tab for the pager navigator, with an optional icon beside the text that doubles
 * as a red badge dot. The navigator drives it through onSelected and onDeselected, which swap
 * colour, size and typeface, and through onEnter and onLeave during scrolling, which swap only
 * colour. Colours are kept as resource ids and resolved through SkinManager at each change, so a
 * skin switch shows up on the next state or configuration change. While attached to a window it
 * listens on the event bus for ShowRedDotEvent, and setPosition together with a stored
 * red_dot_position preference decides whether this tab shows the dot.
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
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import org.greenrobot.eventbus.Subscribe

open class RecommendPagerTitleView : ConstraintLayout, IMeasurablePagerTitleView {

    /**
     * These are colour resource ids, not colour ints, and they are resolved through SkinManager
     * whenever state changes.
     */
    private var normalColorRes = R.color.black
    private var selectedColorRes = R.color.black
    private var normalTextSize: Float = 15f
    private var selectedTextSize: Float = 15f
    private var normalTypeface: Typeface = StockFontUtil.loadFontRes(context, R.font.tmt_r)
    private var selectedTypeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)
    private var titleView: TextView
    private var iconView: ImageView
    /**
     * Tab index matched against the stored red_dot_position; it stays -1 until setPosition is
     * called.
     */
    private var position = -1

    protected fun getMNormalColorRes(): Int {
        return normalColorRes
    }

    protected fun getMSelectedColorRes(): Int {
        return selectedColorRes
    }

    protected fun setMSelectedColorRes(selectedColorRes: Int) {
        this.selectedColorRes = selectedColorRes
    }

    protected fun setMNormalColorRes(normalColorRes: Int) {
        this.normalColorRes = normalColorRes
    }

    fun setNormalColorRes(normalColorRes: Int) {
        this.normalColorRes = normalColorRes
    }

    fun setSelectedColorRes(selectedColorRes: Int) {
        this.selectedColorRes = selectedColorRes
    }

    fun setNormalTextSize(normalTextSize: Float) {
        this.normalTextSize = normalTextSize
    }

    fun setSelectedTextSize(selectedTextSize: Float) {
        this.selectedTextSize = selectedTextSize
    }

    constructor(context: Context?) : this(context!!, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_pager_title, this)
        titleView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)
        iconView.visibility = View.GONE
    }

    fun setText(content: CharSequence) {
        titleView.text = content
    }

    /**
     * Replaces the TextView reference used by every later text, colour and measurement call,
     * without adding the new view to this layout.
     */
    fun setText(textView: TextView) {
        this.titleView = textView
    }

    fun getText(): TextView = titleView

    fun getTextView(): TextView = titleView

    fun updateRedDot(isShow: Boolean) {
        // The dot appears only when this tab's position equals the stored red_dot_position;
        // otherwise any request hides it.
        if (position == AppPreferences.getInstance().getInt("red_dot_position")) {
            if (isShow) {
                iconView.setImageResource(R.drawable.red_dot_5)
                iconView.visibility = VISIBLE
            } else {
                iconView.visibility = GONE
            }
        } else {
            iconView.visibility = GONE
        }
    }

    fun getIcon(): ImageView {
        return iconView
    }

    /**
     * Left edge of the text for the indicator. With the icon visible, the text is centred in the
     * width left after the icon and a 5dp gap. Example: left 100, width 200, icon 20, gap 15px and
     * text 60 give 100 + (200 - 20 - 15) / 2 - 30 = 152; without the icon the result is 100 + 100
     * - 30 = 170.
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
     * Vertically centres the font's full top-to-bottom extent in this view: a height of 60 and an
     * extent of 30 give 15.
     */
    override fun getContentTop(): Int {
        val fontMetrics = titleView.paint.fontMetrics
        val contentHeight = fontMetrics.bottom - fontMetrics.top
        return (height / 2 - contentHeight / 2).toInt()
    }

    /**
     * Mirrors getContentLeft but adds half the text width, so left and right span exactly the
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

    /**
     * Applies all selected styling; sizes are in dp, so they do not follow the user's font scale.
     */
    override fun onSelected(index: Int, totalCount: Int) {
        titleView.setTextColor(SkinManager.getInstance().getColor(selectedColorRes))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize)
        titleView.setTypeface(selectedTypeface, Typeface.NORMAL)
        isSelected = true
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        titleView.setTextColor(SkinManager.getInstance().getColor(normalColorRes))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize)
        titleView.setTypeface(normalTypeface, Typeface.NORMAL)
        isSelected = false
    }

    /**
     * Scrolling switches the colour outright at each callback; leavePercent and enterPercent are
     * ignored, so there is no gradual blend.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        titleView.setTextColor(SkinManager.getInstance().getColor(normalColorRes))
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        titleView.setTextColor(SkinManager.getInstance().getColor(selectedColorRes))
    }

    /**
     * Sets the current size and both state sizes, so later selection changes keep this size.
     */
    fun setTextSize(textSize: Float) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        normalTextSize = textSize
        selectedTextSize = textSize
    }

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

    fun setIconImgRes(id: Int) {
        iconView.setImageResource(id)
    }

    fun setIconImgUrl(url: String) {
        GlideUtil.loadPic(context, url, iconView)
    }

    /**
     * Only position 0 adjusts the dot here. Before the first-install flag is set it shows the dot
     * unconditionally; afterwards updateRedDot decides, and that method rechecks the stored
     * position itself.
     */
    fun setPosition(position: Int) {
        this.position = position

        if (position == 0) {
            // The first tab always shows the red dot until the first-install flag is set
            if (!AppPreferences.getInstance().getBoolean("is_taiduhao_focus_first_install")) {
                setIconImgRes(R.drawable.red_dot_5)
                setIconVisible(true)
            } else {
                if (position == AppPreferences.getInstance().getInt("red_dot_position")) {
                    updateRedDot(isShow = true)
                } else {
                    updateRedDot(isShow = false)
                }
            }
        }
    }

    fun setTextFace(typeface: Typeface?) {
        titleView.typeface = typeface
    }

    @Subscribe
    fun showRedDot(event: ShowRedDotEvent) {
        updateRedDot(event.show)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment and is undone on detach, so a detached tab
        // receives no events.
        EventBusHelper.registerSafely(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregisterSafely(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the skin colour for the current state, tracked through isSelected, after a
        // configuration change.
        if (isSelected) {
            titleView.setTextColor(SkinManager.getInstance().getColor(selectedColorRes))
        } else {
            titleView.setTextColor(SkinManager.getInstance().getColor(normalColorRes))
        }
    }

}
