package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.evmerel.android.app.util.ScreenUtils2

/**
 * The long-press menu on a web page's image: one "保存图片" (save image) item, which runs onSave
 * and closes the menu.
 */
class SaveImgPopWindow(context: Context, private val onSave: () -> Unit) : PopupWindow(context) {

    init {
        val padding = ScreenUtils2.dpToPx(16f)
        contentView = TextView(context).apply {
            text = "保存图片"
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                onSave()
                dismiss()
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
    }
}
