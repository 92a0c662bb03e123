/*
 * Provides static text helpers: paint flags for strikethrough or underline, replacement of some
 * Chinese punctuation with ASCII, and conversion from full-width to half-width characters.
 */
package com.evmerel.android.app.util

import android.graphics.Paint
import android.widget.TextView
import java.util.regex.Pattern

class TextUtil {
    companion object {
        /**
         * 加删除线方法
         */
        @JvmStatic
        fun addDeleteLine(textView: TextView?) {
            // Assigning flags replaces all paint flags, so adding a strikethrough removes any
            // underline and vice versa; a null view is ignored.
            textView?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        /**
         * 加下划线方法
         */
        @JvmStatic
        fun addUnderLine(textView: TextView?) {
            textView?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        fun stringFilter(beforeString: String): String {
            // For example, "【Hi！】" becomes "[Hi!]".
            var str = "\u3010".toRegex().replace(beforeString, "[") //将中文的【替换成[
            str = "\u3011".toRegex().replace(str, "]") //将中文的】替换成]
            str = "\uFF01".toRegex().replace(str, "!") //将中文的！替换成!
            str = "\uFF1A".toRegex().replace(str, ":") //将中文的：替换成:
            //去掉全角标点符号。
            val p = Pattern.compile("[\u300e\u300f]")
            val m = p.matcher(str)
            str = m.replaceAll("") //去掉
            return str.trim() //去空格，回车
        }

        /**
         * 全角转半角
         *
         * @param str String.
         * @return String.
         */
        fun toDBC(str: String): String? {
            val c = str.toCharArray()
            val len = c.size
            for (i in 0 until len) {
                // 12288 is the ideographic space; it becomes an ASCII space.
                if (c[i].toInt() == 12288) {
                    c[i] = ' '
                } else if (c[i].toInt() > 65280 && c[i].toInt() < 65375) {
                    // Characters 65281 to 65374 shift down by 65248 into ASCII 33 to 126; for
                    // example, 'Ａ' (65313) becomes 'A' (65).
                    c[i] -= 65248
                }
            }
            return String(c)
        }
    }
}
