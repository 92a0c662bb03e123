/*
 * Offers the same defaulted placeholder callbacks as GetNoContentListener, but without the
 * visibility getters. Its add-content text is typed as CharSequence rather than String.
 */
package com.evmerel.android.app.base

import com.evmerel.android.app.R

/**
 * 暂无内容占位布局
 */
interface GetNoContentListenerTwo {

    fun getNoContentText(): CharSequence{
        return "暂无数据"
    }

    fun getNoContentDrawable(): Int{
        return R.drawable.ic_no_collection
    }

    fun getReloadListener(): EmptyOrNetErrorView.ReloadListener? {
        return null
    }

    fun clickAddContent() {}

    fun getAddContentText(): CharSequence? {
        return null
    }

    fun noContentSetUp(){}
}
