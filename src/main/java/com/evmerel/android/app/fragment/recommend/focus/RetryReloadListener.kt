/*
 * Retry handler for the network error view; it calls refresh on the given fragment.
 */
package com.evmerel.android.app.fragment.recommend.focus

import com.evmerel.android.app.base.EmptyOrNetErrorView

/**
 * 重试加载监听器
 */
class RetryReloadListener(private val mFragment: FocusRecommendFragment) : EmptyOrNetErrorView.ReloadListener {
    override fun onReload() {
        mFragment.refresh()
    }
}
