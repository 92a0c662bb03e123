/*
 * Draws a card-style rounded background behind the LinearLayout's children. The card is a white
 * rounded rectangle with a soft shadow tinted from the card colour, a 1dp outline in that colour
 * when checked, and an inner rounded rectangle filled with the colour. Styled attributes are read
 * once in the constructor. The colour and checked state can change later through
 * setBackgroundColor and setChecked, and each triggers a redraw. dispatchDraw paints the card
 * before calling super, so the children always draw on top of it.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager

class IdentityLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * One paint is shared by the shadowed fill, the outline and the inner fill, so dispatchDraw
     * sets style, colour and shadow again before each shape.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val screenWidth = ScreenUtils2.screenWidth()
    private val screenHeight = ScreenUtils2.screenHeight()
    /**
     * Margin kept around the card so the shadow has room. The constructor also adds it to the
     * view's own padding.
     */
    private val padding: Int
    private val shadowDx: Int
    private val shadowDy: Int
    private val cornerRadius: Int
    private var color: Int
    /**
     * Gap between the outer white rectangle and the inner coloured fill. At 0 both have the same
     * bounds, so the white is fully covered by the colour.
     */
    private val inset: Int
    private var checked: Boolean
    private val strokeWidth = ScreenUtils2.dpToPx(1f)
    /**
     * Derived from color. It must be recomputed whenever color changes, as setBackgroundColor
     * does.
     */
    private var shadowColor: Int

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.IdentityLinearLayout)
        padding = typeArray.getDimensionPixelSize(R.styleable.IdentityLinearLayout_il_padding, 0)
        shadowDx =
            typeArray.getDimensionPixelSize(R.styleable.IdentityLinearLayout_il_shadowDx, 0)
        shadowDy =
            typeArray.getDimensionPixelSize(R.styleable.IdentityLinearLayout_il_shadowDy, 0)
        cornerRadius =
            typeArray.getDimensionPixelSize(R.styleable.IdentityLinearLayout_il_cornerRadius, 0)
        color = typeArray.getColor(
            R.styleable.IdentityLinearLayout_il_color,
            SkinManager.getInstance().getColor(R.color.white)
        )
        inset = typeArray.getDimensionPixelSize(R.styleable.IdentityLinearLayout_il_inset, 0)
        checked = typeArray.getBoolean(R.styleable.IdentityLinearLayout_il_checked, false)
        typeArray.recycle()
        // setShadowLayer on shapes such as drawRoundRect is not drawn by hardware acceleration on
        // older API levels, so this view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Runs after color is read from the attributes, because the shadow tint is taken from it.
        shadowColor = getShadowColor()
        // Adds il_padding on top of any padding set in XML, so children lay out inside the card
        // rather than over the shadow margin. For example, XML padding 8 plus il_padding 12 gives
        // 20 on each side.
        setPadding(
            paddingStart + padding,
            paddingTop + padding,
            paddingEnd + padding,
            paddingBottom + padding
        )
    }

    // The background color with its alpha set to 0x26, used for the shadow
    private fun getShadowColor(): Int {
        // Slots follow Color.argb's order: alpha, red, green, blue. With color 0xFF3366FF the
        // result is 0x263366FF, the same hue at about 15% opacity.
        val arr = intArrayOf(0, 0, 0, 0)
        arr[0] = 0x26
        arr[1] = Color.red(color)
        arr[2] = Color.green(color)
        arr[3] = Color.blue(color)
        return Color.argb(arr[0], arr[1], arr[2], arr[3])
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        paint.style = Paint.Style.FILL
        paint.color = context.resources.getColor(R.color.white)
        // The blur radius is fixed at 20px. Only the offsets come from the il_shadowDx and
        // il_shadowDy attributes.
        paint.setShadowLayer(20f, shadowDx.toFloat(), shadowDy.toFloat(), shadowColor)
        // The outer card fills the view minus padding on every side. For example, with a width of
        // 200 and padding 16 it spans x 16 to 184.
        rect.set(
            padding.toFloat(),
            padding.toFloat(),
            (width - padding).toFloat(),
            (height - padding).toFloat()
        )
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        // Cleared here so neither the outline nor the inner fill casts a second shadow.
        paint.clearShadowLayer()
        // The outline uses the same rounded rectangle as the white card and is drawn before the
        // inner fill. With inset 0 the fill then covers its inner half.
        if (checked) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = color
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
        paint.style = Paint.Style.FILL
        paint.color = color
        // The inner fill shrinks by inset on each side. With padding 16, inset 2 and a width of
        // 200 it spans x 18 to 182, leaving a 2px white ring.
        rect.set(
            (padding + inset).toFloat(),
            (padding + inset).toFloat(),
            (width - padding - inset).toFloat(),
            (height - padding - inset).toFloat()
        )
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        super.dispatchDraw(canvas)
    }


    /**
     * Does not call super, so the view's own background is not replaced. Only the card's fill
     * colour and shadow tint change.
     */
    override fun setBackgroundColor(newColor: Int) {
        color = newColor
        shadowColor = getShadowColor()
        invalidate()
    }


    fun setChecked(checked: Boolean) {
        this.checked = checked
        invalidate()
    }
}
