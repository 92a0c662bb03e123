/*
 * Text helpers for TextViews and strings: strike-through or underline through paint flags, plus
 * two string normalisers.
 */
package com.evmerel.android.app.util

import android.graphics.Paint
import android.widget.TextView
import java.util.regex.Pattern

class PriceStyler {
    companion object {
        //删除线
        @JvmStatic
        fun setStrikeThrough(view: TextView?) {
            // Assigning flags replaces the earlier ones, so striking through clears an underline
            // and the reverse.
            view?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        //下划线
        @JvmStatic
        fun setUnderline(view: TextView?) {
            view?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        //中文标点转英文标点
        fun normalizePunctuation(str: String):String {
            // The 【】 brackets, full-width exclamation mark and colon become ASCII, corner quotes
            // are dropped, and the ends are trimmed.
            return str
                .replace(Regex("【"), "[")
                .replace(Regex("】"), "]")
                .replace(Regex("！"), "!")
                .replace(Regex("："), ":")
                .replace(Pattern.compile("[『』]").toRegex(), "")
                .trim()

        }

        //全角转半角
        fun toHalfWidth(str: String): String? {
            val c = str.toCharArray()
            for (i in c.indices) {
                // Ideographic space 12288 becomes a plain space, and full-width forms 65281..65374
                // shift down by 65248, e.g. 65313 'Ａ' becomes 65 'A'.
                if (c[i].code == 12288) {
                    c[i] = 32.toChar()
                } else if (c[i].code in 65281..65374) {
                    c[i] = (c[i].code - 65248).toChar()
                }
            }
            return String(c)
        }
    }
}
