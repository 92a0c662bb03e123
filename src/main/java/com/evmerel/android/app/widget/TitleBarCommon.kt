/*
 * Title bar that inflates a fixed layout holding a left image and text, a title, a right image and
 * text, and a bottom line. The init block inflates and binds the views with ButterKnife, then
 * reads every XML attribute into read-only fields with defaults. onFinishInflate later copies
 * those fields onto the views. The public setters change single views at runtime, and the two
 * click handlers forward taps to optional listeners. When the bar is built in code rather than
 * inflated from XML, the framework does not call onFinishInflate, so the stored attribute values
 * are never applied.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.evmerel.android.app.R
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager

class TitleBarCommon @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Text and image on the left share one handler, and a tap with no listener set does nothing.
     */
    @OnClick(R.id.left_text, R.id.left_img)
    fun clickLeftPart() {
        if (null != leftClickListener)
            leftClickListener!!.clickLeft()
    }

    @BindView(R.id.right_img)
    lateinit var rightImg: ImageView

    @BindView(R.id.right_text)
    lateinit var rightText: TextView

    /**
     * Same pattern as the left side: either right view triggers clickRight when a listener is
     * present.
     */
    @OnClick(R.id.right_text, R.id.right_img)
    fun clickRightPart() {
        if (null != rightClickListener)
            rightClickListener!!.clickRight()
    }

    @BindView(R.id.title)
    lateinit var headerTitle: TextView
    @BindView(R.id.bottom_line)
    lateinit var bottomLine: View
    @BindView(R.id.left_text)
    lateinit var leftText: TextView
    @BindView(R.id.left_img)
    lateinit var leftImg: ImageView
    /**
     * Kept only to read attributes during init; it is recycled at the end of that block.
     */
    private val typedArray: TypedArray

    //leftImg部分
    private val leftDrawable: Drawable?
    private val leftImgShown: Boolean

    //左侧部分
    private val leftTextContent: String?
    private val leftTextVisible: Boolean
    /**
     * Sizes read by getDimension are already in pixels, which is why onFinishInflate applies them
     * with COMPLEX_UNIT_PX.
     */
    private val leftTextSize: Float
    private val leftTextColor: Int

    //右侧部分
    private val rightDrawable: Drawable?
    private val rightImgShown: Boolean
    private val rightTextContent: String?
    private val rightTextVisible: Boolean
    private val rightTextSize: Float
    private val rightTextColor: Int


    //header部分
    private val headerTitleContent: String?
    private val headerTitleVisible: Boolean
    private val headerTextSize: Float
    private val headerTextColor: Int

    //线
    private val bottomLineVisible: Boolean
    private val bottomLineColor: Int

    fun setHeaderTitleContent(sequence: CharSequence?) {
        headerTitle.text = sequence
    }

    fun setHeaderTitleTextColor(color: Int) {
        headerTitle.setTextColor(color)
    }

    /**
     * Runtime size setters interpret the value as sp, unlike the XML path, which applies pixel
     * values. Passing a pixel number here gives a different size.
     */
    fun setHeaderTitleTextSize(size: Float) {
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * GONE removes the view from layout entirely, so neighbouring views can take its space, unlike
     * INVISIBLE.
     */
    fun setHeaderTitleVisible(visible: Boolean) {
        headerTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLeftImgVisible(visible: Boolean) {
        leftImg.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLeftImgSrc(leftSrc: Drawable) {
        leftImg.setImageDrawable(leftSrc)
    }

    fun setLeftTextColor(color: Int) {
        leftText.setTextColor(color)
    }

    fun setLeftTextContent(content: String) {
        leftText.text = content
    }

    fun setLeftTextSize(size: Float) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setLeftTextVisible(visible: Boolean) {
        leftText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightImgVisible(visible: Boolean) {
        rightImg.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightImgSrc(rightSrc: Drawable) {
        rightImg.setImageDrawable(rightSrc)
    }

    fun setRightTextColor(color: Int) {
        rightText.setTextColor(color)
    }

    fun setRightTextContent(content: String) {
        rightText.text = content
    }

    fun setRightTextSize(size: Float) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setRightTextVisible(visible: Boolean) {
        rightText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBottomLineBackgroundColor(color: Int) {
        bottomLine.setBackgroundColor(color)
    }

    fun setBottomLineVisible(visible: Boolean) {
        bottomLine.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only one listener per side is kept, and each call replaces the previous one.
     */
    fun setLeftClickListener(listener: LeftClickListener) {
        leftClickListener = listener
    }

    fun setRightClickListener(listener: RightClickListener) {
        rightClickListener = listener
    }

    /**
     * Nullable and checked before each call, so clicks before a listener is set are ignored.
     */
    private var leftClickListener: LeftClickListener? = null
    private var rightClickListener: RightClickListener? = null

    interface LeftClickListener {
        fun clickLeft()
    }

    interface RightClickListener {
        fun clickRight()
    }

    /**
     * Runs after init, so every field read from attributes is already set. This applies XML
     * choices on top of whatever the inflated layout defined.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        //leftImg
        leftImg.visibility = if (leftImgShown) View.VISIBLE else View.GONE
        if (leftTextVisible) this.leftText.visibility = View.VISIBLE else this.leftText.visibility = View.GONE
        // The XML drawable is applied only when the image is also marked shown. Turning the image
        // on later with setLeftImgVisible shows whatever source the layout itself gave it.
        if (null != leftDrawable && leftImgShown) leftImg.setImageDrawable(leftDrawable)
        leftText.text = leftTextContent
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize)
        leftText.setTextColor(leftTextColor)

        //rightImg
        rightImg.visibility = if (rightImgShown) View.VISIBLE else View.GONE
        if (rightTextVisible) rightText.visibility = View.VISIBLE else rightText.visibility = View.GONE
        if (null != rightDrawable && rightImgShown) rightImg.setImageDrawable(rightDrawable)
        rightText.text = rightTextContent
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
        rightText.setTextColor(rightTextColor)

        //headerTitle
        headerTitle.visibility = if (headerTitleVisible) View.VISIBLE else View.GONE
        headerTitle.text = headerTitleContent
        headerTitle.setTextColor(headerTextColor)
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize)
        // Line visibility and color come from isLineVisible and lineColor, which default to
        // visible and divider_line_gray.
        bottomLine.visibility = if (bottomLineVisible) View.VISIBLE else View.GONE
        bottomLine.setBackgroundColor(bottomLineColor)
    }

    init {
        // Inflating with this as root attaches the layout's children directly to the bar and
        // returns the bar itself.
        val view = LayoutInflater.from(context).inflate(R.layout.titlebar_common, this)
        // Because the returned view is this bar, its id becomes R.id.titlebar, replacing any
        // android:id set in XML by the superclass constructor.
        view.id = R.id.titlebar
        // Binding must precede onFinishInflate and every setter, since the lateinit view fields
        // are filled here.
        ButterKnife.bind(this)
        // With null attrs, every read below returns its supplied default.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarCommon)
        this.leftDrawable = typedArray.getDrawable(R.styleable.TitleBarCommon_leftSrc)
        // Defaults: left image shown, left and right text hidden, right image hidden, title and
        // bottom line visible.
        this.leftImgShown = typedArray.getBoolean(R.styleable.TitleBarCommon_isLeftImgShown, true)
        this.leftTextContent = typedArray.getString(R.styleable.TitleBarCommon_leftTextContent)
        this.leftTextVisible = typedArray.getBoolean(R.styleable.TitleBarCommon_isLeftTextVisiable, false)
        this.leftTextColor = typedArray.getColor(R.styleable.TitleBarCommon_leftTextColor, SkinManager.getInstance().getColor(R.color.black))
        // Default sizes are 16dp for the left and right text and 18dp for the title, converted to
        // pixels by DensityUtil.dp2px to match the pixel values that getDimension returns.
        this.leftTextSize = typedArray.getDimension(R.styleable.TitleBarCommon_leftTextSize, DensityUtil.dp2px(16f).toFloat())
        this.rightDrawable = typedArray.getDrawable(R.styleable.TitleBarCommon_rightSrc)
        this.rightImgShown = typedArray.getBoolean(R.styleable.TitleBarCommon_isRightImgShown, false)
        this.rightTextContent = typedArray.getString(R.styleable.TitleBarCommon_rightTextContent)
        this.rightTextVisible = typedArray.getBoolean(R.styleable.TitleBarCommon_isRightTextVisiable, false)
        this.rightTextSize = typedArray.getDimension(R.styleable.TitleBarCommon_rightTextSize, DensityUtil.dp2px(16f).toFloat())
        this.rightTextColor = typedArray.getColor(R.styleable.TitleBarCommon_rightTextColor, SkinManager.getInstance().getColor(R.color.black))
        this.headerTitleContent = typedArray.getString(R.styleable.TitleBarCommon_titleTextContent)
        this.headerTitleVisible = typedArray.getBoolean(R.styleable.TitleBarCommon_isTitleTextVisible, true)
        this.headerTextSize = typedArray.getDimension(R.styleable.TitleBarCommon_titleTextSize, DensityUtil.dp2px(18f).toFloat())
        // The title color must be a color resource reference. It is read as a resource id and
        // resolved by getColor, so a literal color value falls back to R.color.black.
        this.headerTextColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.TitleBarCommon_titleTextColor, R.color.black))
        this.bottomLineVisible = typedArray.getBoolean(R.styleable.TitleBarCommon_isLineVisible, true)
        this.bottomLineColor = typedArray.getColor(R.styleable.TitleBarCommon_lineColor, SkinManager.getInstance().getColor(R.color.divider_line_gray))
        // All values are copied into fields before recycling, because a recycled TypedArray must
        // not be read again.
        typedArray.recycle()
    }
}
