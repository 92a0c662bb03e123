/*
 * Retries the announcement list after a network error, using the fragment's reload listener when
 * one is set and otherwise refreshing the fragment.
 */
package com.evmerel.android.app.stock.fragment

import com.evmerel.android.app.base.EmptyOrNetErrorView

/**
 * 重新加载监听类
 */
class ReloadRetryListener(private val fragment: BaseAnnouncementListFragment) :
    EmptyOrNetErrorView.ReloadListener {
    override fun onReload() {
        if (fragment.getReloadListener() == null) {
            fragment.refresh()
        } else {
            fragment.getReloadListener()?.onReload()
        }
    }

}
