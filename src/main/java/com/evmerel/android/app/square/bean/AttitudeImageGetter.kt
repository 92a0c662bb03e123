/*
 * Resolves each img source written by getContentHtml, a drawable id in decimal, to a drawable 16
 * dp tall on the detail page or 15 dp elsewhere, with its width scaled to keep the aspect ratio.
 */
package com.evmerel.android.app.square.bean

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.evmerel.android.app.util.ScreenUtils2

/**
 * 微态度Html中链接图标的加载
 */
internal class AttitudeImageGetter(private val context: Context, private val isInDetail: Boolean) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable? {
        try {
            return if (!TextUtils.isEmpty(source)) {
                val drawableId = Integer.parseInt(source)
                val drawable = ContextCompat.getDrawable(context, drawableId)
                val width: Int
                if (isInDetail) {
                    // This is integer arithmetic: a 24x18 drawable where 15 dp is 45 px gets 45 *
                    // 24 / 18 = 60 px.
                    width = ScreenUtils2.dpToPxInt(16) * drawable!!.intrinsicWidth / drawable.intrinsicHeight
                } else {
                    width = ScreenUtils2.dpToPxInt(15) * drawable!!.intrinsicWidth / drawable.intrinsicHeight
                }
                drawable.setBounds(0, 0, width, if (isInDetail) ScreenUtils2.dpToPxInt(16) else ScreenUtils2.dpToPxInt(15))// 这里设置图片的大小
                drawable
            } else null
        } catch (e: Exception) {
            // A non-numeric source, an unknown id or a zero intrinsic height ends up here, and
            // null is returned.
            e.printStackTrace()
        }

        return null
    }
}
