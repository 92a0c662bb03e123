/*
 * Shows an icon next to a text label, with separate selected and normal icons and text colours.
 * The constructor only reads the styled attributes into fields. onFinishInflate applies them
 * first, and the setters reapply the part they change. Icon and colour depend on selectable and
 * selected together, while empty text hides the label.
 */
package com.evmerel.android.app.word.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmOverloads

class IconTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val textView: TextView
    /**
     * Fallback for both text colours when the attributes are missing.
     */
    private val defaultColor = SkinManager.getInstance().getColor(R.color.black)

    private var selectable: Boolean = false // 是否可选中
    private var selected: Boolean = false // 是否选中
    private var selectedIcon: Drawable? = null // 选中的图标
    private var normalIcon: Drawable? = null // 正常的图标
    private var selectedTextColor: Int = defaultColor // 选中的文字颜色
    private var normalTextColor: Int = defaultColor // 正常的文字颜色
    private var textSize: Int = DensityUtil.paddingPx // 文字大小
    private var text: String? = null // 文字
    private var textPaddingLeft = -1 //文字左padding
    private var fontResId = R.font.tmt_r //自定义字体资源

    init {
        // Inflates with attachToRoot true, so the image and text views are children of this layout
        // and can be found right away.
        LayoutInflater.from(context).inflate(R.layout.view_icon_text, this, true)
        iconView = findViewById(R.id.image)
        textView = findViewById(R.id.text)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextLayout)
        // A missing drawable stays null, and applying it clears the icon.
        selectedIcon = typedArray.getDrawable(2)
        normalIcon = typedArray.getDrawable(8)
        textSize = typedArray.getDimensionPixelSize(
            6,
            DensityUtil.paddingPx
        )
        selectedTextColor =
            typedArray.getColor(4, defaultColor)
        normalTextColor =
            typedArray.getColor(9, defaultColor)
        selectable = typedArray.getBoolean(1, false)
        // -1 marks that no left padding was given, so updateText leaves the label's padding as
        // inflated.
        textPaddingLeft =
            typedArray.getDimensionPixelSize(0, -1)
        selected = typedArray.getBoolean(3, false)
        text = typedArray.getString(7)
        fontResId = typedArray.getResourceId(5, R.font.tmt_r)
        typedArray.recycle()
    }

    private fun updateIcon() {
        // Without selectable, the selected flag is ignored and the normal icon and colour always
        // show.
        if (selectable) {
            if (selected) {
                iconView.setImageDrawable(selectedIcon)
                textView.setTextColor(selectedTextColor)
            } else {
                iconView.setImageDrawable(normalIcon)
                textView.setTextColor(normalTextColor)
            }
        } else {
            iconView.setImageDrawable(normalIcon)
            textView.setTextColor(normalTextColor)
        }
    }

    private fun updateText() {
        // Null or empty text hides the label; size, padding and font are applied only when it is
        // shown.
        if (TextUtils.isEmpty(text)) {
            textView.visibility = GONE
        } else {
            textView.visibility = VISIBLE
            textView.text = text
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            if (textPaddingLeft != -1) {
                // Top, right and bottom padding are set to 0 along with the left.
                textView.setPadding(textPaddingLeft, 0, 0, 0)
            }
            textView.typeface = StockFontUtil.loadFontRes(context, fontResId)
        }
    }


    /**
     * The framework calls this only for views inflated from XML; a layout built in code shows
     * nothing until a setter applies that part.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateText()
        updateIcon()
    }

    fun setSelectedStatus(selected: Boolean) {
        this.selected = selected
        updateIcon()
    }

    fun setTextNum(textNum: Int?) {
        // Null and 0 both give an empty string, which hides the label; any other count goes
        // through NumberFormatUtil.formatWanCount.
        text = if (textNum == null || textNum == 0)
            ""
        else
            NumberFormatUtil.formatWanCount(textNum)
        updateText()
    }

    fun setTextString(textString: String) {
        text = textString
        updateText()
    }
}
