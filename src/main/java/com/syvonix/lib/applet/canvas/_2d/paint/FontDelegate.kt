/*
 * Turns a CSS-like font shorthand string into an Android typeface and text size for canvas text.
 * parse classifies each space-separated token by the first pattern it matches and returns DEFAULT
 * unless both a size and a family were found. getFont then combines getTypeface, which picks an
 * asset file or a system family with a style or weight, and getTextSize2, which converts the size
 * token into a pixel value using the display metrics.
 */
package com.syvonix.lib.applet.canvas._2d.paint

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import com.syvonix.lib.applet.modules.ext.isDigitsOnly
import com.syvonix.lib.applet.modules.log.FLog

/**
 * Each field keeps the raw token text; only size and family are required, and the other fields
 * stay null when the string lacks them.
 */
internal data class FontDelegate(
    val style: String?,
    val variant: String?,
    val weight: String?,
    val stretch: String?,
    val size: String,
    val lineHeight: String?,
    val family: String
) {

    companion object {
        private val STYLE_REGEX = "normal|italic|oblique".toRegex()
        private val VARIANT_REGEX = "normal|small-caps".toRegex()
        private val WEIGHT_REGEX = "normal|bold|100|200|300|400|500|600|700|800|900".toRegex()
        private val STRETCH_REGEX =
            "normal|ultra-condensed|extra-condensed|condensed|semi-condensed|semi-expanded|expanded|extra-expanded|ultra-expanded".toRegex()
        private val SIZE_REGEX = "\\d+(\\.\\d+)?(px|em|rem|%)".toRegex()
        private val SIZE_OR_NORMAL_REGEX = "\\d+(\\.\\d+)?(px|em|rem|%)|normal".toRegex()
        private val ANY_REGEX = ".+".toRegex()

        /**
         * parse returns this 10px sans-serif font whenever size or family is missing.
         */
        val DEFAULT = FontDelegate(
            "normal",
            "normal",
            "normal",
            null,
            "10px",
            null,
            "sans-serif"
        )

        fun parse(font: String): FontDelegate {
            var style: String? = null
            var variant: String? = null
            var weight: String? = null
            var stretch: String? = null
            var size: String? = null
            var lineHeight: String? = null
            var family: String? = null
            // Empty tokens from repeated spaces match no pattern, because ANY_REGEX needs at least
            // one character, so they are skipped. A later token of the same kind overwrites an
            // earlier one, so "Times New Roman" leaves family as Roman.
            font.split(" ").forEach {
                // Branch order matters: "normal" always matches STYLE_REGEX first, so it lands in
                // style and never in variant, weight or stretch. For example, "italic bold 12px
                // serif" gives style italic, weight bold, size 12px and family serif.
                if (STYLE_REGEX.matches(it)) {
                    style = it
                } else if (VARIANT_REGEX.matches(it)) {
                    variant = it
                } else if (WEIGHT_REGEX.matches(it)) {
                    weight = it
                } else if (STRETCH_REGEX.matches(it)) {
                    stretch = it
                } else if (SIZE_REGEX.matches(it)) {
                    size = it
                } else if (SIZE_OR_NORMAL_REGEX.matches(it)) {
                    lineHeight = it
                } else if (ANY_REGEX.matches(it)) {
                    family = it
                }
            }
            return if (size == null || family == null) {
                DEFAULT
            } else {
                FontDelegate(style, variant, weight, stretch, size!!, lineHeight, family!!)
            }
        }
    }

    /**
     * Takes the first number in size and treats the rest as the unit. px is used as raw pixels;
     * any other unit (em, rem, %) is treated as sp and scaled by density and font scale, so "2em"
     * becomes 2 sp. A number that fails to parse yields 0.
     */
    fun getTextSize2(context: Context): Float {
        return try {
            val sizeMatch = "\\d+(\\.\\d+)?".toRegex().find(size)
            val sizeValue = sizeMatch?.value ?: "10"
            val sizeNumber = sizeValue.toFloat()
            val sizeUnit = size.replace(sizeValue, "")
            val unit = when (sizeUnit) {
                "px" -> TypedValue.COMPLEX_UNIT_PX
                else -> TypedValue.COMPLEX_UNIT_SP
            }
            TypedValue.applyDimension(unit, sizeNumber, context.resources.displayMetrics)
        } catch (e: NumberFormatException) {
            FLog.d("FontDelegate", "getTextSize(0) size=$size")
            0.0f
        }
    }

    fun getFont(context: Context): WebPaint.Font = WebPaint.Font(getTypeface(context), getTextSize2(context))

    fun getTypeface(context: Context): Typeface {
        // A family ending in .ttf or .otf is loaded from the app's fonts asset folder; any other
        // name is passed to Typeface.create as a system family name.
        return if (family.endsWith(".ttf") || family.endsWith(".otf")) {
            // 自定义字体路径，支持ttf和otf
            Typeface.createFromAsset(context.assets, "fonts/$family")
        } else {
            // A style such as oblique reaches the last two branches and is drawn as italic.
            // Numeric weights always go through createWeighted, with italic set from the style.
            if (style == "italic" && weight?.isDigitsOnly() == true) {
                createWeighted(weight.toInt(), true)
            } else if (style == "italic" && weight == "bold") {
                Typeface.create(family, Typeface.BOLD_ITALIC)
            } else if (style == "italic" && weight == "normal") {
                Typeface.create(family, Typeface.ITALIC)
            } else if (style == "italic" && weight == null) {
                Typeface.create(family, Typeface.ITALIC)
            } else if (style == "normal" && weight?.isDigitsOnly() == true) {
                createWeighted(weight.toInt(), false)
            } else if (style == "normal" && weight == "bold") {
                Typeface.create(family, Typeface.BOLD)
            } else if (style == "normal" && weight == "normal") {
                Typeface.create(family, Typeface.NORMAL)
            } else if (style == "normal" && weight == null) {
                Typeface.create(family, Typeface.NORMAL)
            } else if (style == null && weight?.isDigitsOnly() == true) {
                createWeighted(weight.toInt(), false)
            } else if (style == null && weight == "bold") {
                Typeface.create(family, Typeface.BOLD)
            } else if (style == null && weight == "normal") {
                Typeface.create(family, Typeface.NORMAL)
            } else if (style == null && weight == null) {
                Typeface.create(family, Typeface.NORMAL)
            } else if (weight?.isDigitsOnly() == true) {
                createWeighted(weight.toInt(), true)
            } else {
                Typeface.create(family, if (weight == "bold") Typeface.BOLD_ITALIC else Typeface.ITALIC)
            }
        }
    }

    /**
     * From API 28 the numeric weight and the italic flag are applied to the family's normal face;
     * on older versions the weight is dropped and only italic is kept.
     */
    private fun createWeighted(weight: Int, italic: Boolean): Typeface =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.create(family, Typeface.NORMAL), weight, italic)
        } else {
            Typeface.create(family, if (italic) Typeface.ITALIC else Typeface.NORMAL)
        }
}
