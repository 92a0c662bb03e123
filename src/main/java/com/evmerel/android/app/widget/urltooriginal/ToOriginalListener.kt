package com.evmerel.android.app.widget.urltooriginal

import com.evmerel.android.app.base.BaseFragment

/**
 * 由URL跳转到原文Widget
 */
interface ToOriginalListener {
    /**
     * 处理匹配到原文的页面
     * @param fragment 被匹配的页面
     */
    fun handleMatchOriginalFragment(fragment: BaseFragment?)

    /**
     * 处理没匹配到原文的页面
     * @param url 要被跳转的地址
     */
    fun handleNoMatchOriginalFragment(url: String?)
}
