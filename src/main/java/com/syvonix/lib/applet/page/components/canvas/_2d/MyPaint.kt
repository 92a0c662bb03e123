/*
 * Extends Paint with separate fill and stroke settings, a global alpha, a font choice and a
 * text-baseline mode. The setters only record values. Nothing reaches the underlying Paint until
 * toFillPaint, toStrokePaint or toImagePaint rewrites style, color, shader and alpha on this same
 * object and returns it, so the right one must be called just before each draw. The copy
 * constructor, set and reset keep the extra fields in step with the Paint state.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import com.syvonix.lib.applet.modules.log.FLog
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class MyPaint : Paint {

    companion object {
        private const val TAG = "MyPaint"
        private const val DEFAULT_STROKE_WIDTH = 1.4f
    }

    /**
     * A non-null shader wins over fillColor in toFillPaint; setting a color clears it, and setting
     * a shader keeps the color.
     */
    private var fillShader: Shader? = null
    private var fillColor: Int = Color.BLACK
    private var strokeShader: Shader? = null
    private var strokeColor: Int = Color.BLACK
    /**
     * Scales every color's own alpha; 255 leaves colors unchanged.
     */
    private var globalAlpha: Int = 255
    private var fontStyle: String = "normal"
    private var fontWeight: String = "normal"
    private var fontFamily: String = "sans-serif"
    private var currentFont: Typeface = Typeface.DEFAULT

    private var baseline = "normal"

    constructor() {
        isAntiAlias = true
        strokeWidth = DEFAULT_STROKE_WIDTH
    }

    /**
     * super(myPaint) copies the Paint state, and the extra fields are then assigned, so shader and
     * typeface objects are shared with the source.
     */
    constructor(myPaint: MyPaint) : super(myPaint) {
        isAntiAlias = true
        strokeWidth = myPaint.strokeWidth
        fillShader = myPaint.fillShader
        fillColor = myPaint.fillColor
        strokeShader = myPaint.strokeShader
        strokeColor = myPaint.strokeColor
        globalAlpha = myPaint.globalAlpha
        fontStyle = myPaint.fontStyle
        fontWeight = myPaint.fontWeight
        fontFamily = myPaint.fontFamily
        currentFont = myPaint.currentFont
        baseline = myPaint.baseline
    }

    fun setFillStyle(style: Shader) {
        fillShader = style
    }

    fun setStrokeStyle(style: Shader) {
        strokeShader = style
    }

    fun setFillStyle(fillColor: Int) {
        this.fillShader = null
        this.fillColor = fillColor
    }

    fun setStrokeStyle(strokeColor: Int) {
        this.strokeShader = null
        this.strokeColor = strokeColor
    }

    fun setGlobalAlpha(globalAlpha: Int) {
        this.globalAlpha = globalAlpha
    }

    fun setFontStyle(style: String) {
        fontStyle = style
        currentFont = makeFont()
    }

    fun setFontWeight(weight: String) {
        fontWeight = weight
        currentFont = makeFont()
    }

    fun setFontFamily(family: String) {
        fontFamily = family
        currentFont = makeFont()
    }

    /**
     * Example: globalAlpha 128 and color alpha 200 give 128/255*200 ≈ 100.4, which rounds to 100;
     * the result is clamped to 0..255.
     */
    private fun alphaOf(color: Int): Int {
        return min(
            255,
            max(0, (globalAlpha / 255f * Color.alpha(color)).roundToInt())
        )
    }

    private fun makeFont(): Typeface {
        // Only the exact string "bold" is bold, so "700" is normal; unknown families fall back to
        // sans-serif.
        val isBold = fontWeight == "bold"
        val font = when (fontFamily) {
            "sans-serif" -> Typeface.SANS_SERIF
            "serif" -> Typeface.SERIF
            "monospace" -> Typeface.MONOSPACE
            else -> Typeface.SANS_SERIF
        }
        return when (fontStyle) {
            "italic" -> Typeface.create(font, if (isBold) Typeface.BOLD_ITALIC else Typeface.ITALIC)
            else -> Typeface.create(font, if (isBold) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Converts a y measured at the chosen baseline into the alphabetic baseline y that drawText
     * expects, using the current text size and typeface. With ascent -28 and descent 7, y 100
     * becomes 128 for "top", 93 for "bottom" and 110.5 for "middle"; unknown modes count as
     * alphabetic.
     */
    fun getTextBaselineYOf(y: Float): Float {
        FLog.d(
            TAG,
            "getTextBaselineYOf(leading=${fontMetrics.leading}, top=${fontMetrics.top}, ascent=${fontMetrics.ascent}, descent=${fontMetrics.descent}, bottom=${fontMetrics.bottom}) "
        )

        val baseline: Float = when (this.baseline) {
            "bottom" -> getFontMetrics().descent
            "ideographic" -> getFontMetrics().descent
            "alphabetic" -> 0f
            "middle" -> (getFontMetrics().ascent + getFontMetrics().descent) / 2
            "hanging" -> getFontMetrics().ascent
            "top" -> getFontMetrics().ascent
            else -> 0f
        }
        return y - baseline
    }

    override fun reset() {
        // Paint.reset clears anti-aliasing and stroke width, so the constructor defaults are
        // applied again.
        super.reset()

        isAntiAlias = true
        strokeWidth = DEFAULT_STROKE_WIDTH

        fillShader = null
        fillColor = Color.BLACK
        globalAlpha = 255
        strokeShader = null
        strokeColor = Color.BLACK
        fontStyle = "normal"
        fontWeight = "normal"
        fontFamily = "sans-serif"
        currentFont = Typeface.DEFAULT
        baseline = "normal"
    }

    override fun set(src: Paint?) {
        super.set(src)

        // A plain Paint source leaves all the extra fields unchanged.
        if (src is MyPaint) {
            fillShader = src.fillShader
            fillColor = src.fillColor
            strokeShader = src.strokeShader
            strokeColor = src.strokeColor
            globalAlpha = src.globalAlpha
            fontStyle = src.fontStyle
            fontWeight = src.fontWeight
            fontFamily = src.fontFamily
            currentFont = src.currentFont
            baseline = src.baseline
        }
    }

    fun toFillPaint(): MyPaint {
        style = Paint.Style.FILL
        // Color is set before alpha because setting a color also replaces alpha; with a shader,
        // globalAlpha is applied unscaled.
        color = fillColor
        shader = fillShader
        typeface = currentFont
        alpha = if (fillShader != null) globalAlpha else alphaOf(fillColor)
        return this
    }

    fun toStrokePaint(): MyPaint {
        style = Paint.Style.STROKE
        color = strokeColor
        shader = strokeShader
        typeface = currentFont
        alpha = if (strokeShader != null) globalAlpha else alphaOf(strokeColor)
        return this
    }

    /**
     * Keeps the color and typeface left by the last fill or stroke call.
     */
    fun toImagePaint(): MyPaint {
        style = Paint.Style.FILL_AND_STROKE
        shader = null
        alpha = globalAlpha
        return this
    }

    fun setTextBaseline(baseline: String) {
        this.baseline = baseline
    }
}
