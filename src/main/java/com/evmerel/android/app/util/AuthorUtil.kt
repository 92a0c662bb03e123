/*
 * Formats author names and views. A name's width counts each character in U+4E00..U+9FFF as 2
 * units and every other character as 1. Names wider than the limit are truncated by those units
 * and marked with an ellipsis. setAuthorInfoView fills an avatar and name from a User.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evmerel.android.app.bean.User

class AuthorUtil {

    companion object {

        @JvmStatic
        fun setAuthorName(view: TextView, username: String?) {
            // 设置作者名称的文本内容逻辑
            setAuthorName(view, username, 12)
        }

        /**
         * A null username hides the view. Otherwise the view is shown with the full or shortened
         * name.
         */
        @JvmStatic
        fun setAuthorName(view: TextView, username: String?, maxDisplayLength: Int) {
            // 设置作者名称的文本内容逻辑

            // 将字符串的总长度缩减到最大的显示长度。
            // 中文字符算2个单位，其他字符算1个单位。
            if (username != null) {
                if (calculateDisplayLength(username) > maxDisplayLength) {
                    // The appended "…" is not counted. For example, "你好世界朋友们" is 14 units, so with
                    // a limit of 12 it becomes "你好世界朋友…".
                    view.text = "${truncateText(username, maxDisplayLength)}…"
                } else {
                    view.text = username
                }
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        // 计算字符串的显示长度，中文字符算2个单位，其他字符算1个单位
        @JvmStatic
        fun calculateDisplayLength(text: String): Int {
            var length = 0
            for (char in text) {
                // Example: "张三abc" gives 2+2+1+1+1 = 7.
                length += if (char.code in 0x4E00..0x9FFF) 2 else 1
            }
            return length
        }

        @JvmStatic
        fun setAuthorInfoView(
            imageView: ImageView,
            author: TextView,
            user: User?,
            context: Context?
        ) {
            // A null user leaves both views unchanged.
            if (user != null) {
                AvatarShowRuleUtil.setAvatar(imageView, user, context)
                author.text = user.username
                VUtil.setV(imageView, user)
                author.text = user.username
            }
        }


        // 截取字符串，直到达到最大的显示长度
        @JvmStatic
        fun truncateText(text: String, maxDisplayLength: Int): String {
            var displayLength = 0
            var truncatedText = ""
            for ((index, char) in text.withIndex()) {
                val charLength = if (char.code in 0x4E00..0x9FFF) 2 else 1
                // Stops at the first character that would exceed the limit, even if narrower
                // characters follow. A limit of 0 or less returns "".
                if (displayLength + charLength > maxDisplayLength) {
                    break
                }
                displayLength += charLength
                // Always a prefix of the text, ending after the last character that fit.
                truncatedText = text.substring(0, index + 1)
            }
            return truncatedText
        }
    }

}
