/*
 * Supplies defaults for an empty-state view: a placeholder drawable and text, no add-content
 * label, and an add action that does nothing.
 */
package com.evmerel.android.app.search.fragment

import com.evmerel.android.app.R

/**
 * 无内容时的图片、文案及添加内容操作接口
 */
interface GetNoContentListener {
    fun getNoContentDrawable(): Int {
        return R.drawable.ic_no_collection
    }

    fun getNoContentText(): String {
        return "暂无数据"
    }

    fun getAddContentText(): String? {
        return null
    }

    fun clickAddContent() {}
}
