package com.evmerel.android.app.base

import com.evmerel.android.app.bean.ad.Ad

/**
 * A recommend-list adapter that reports the ads its rows show; rows hand their visible ad to
 * the list's adapter through this.
 */
interface BaseRecommendListAdapter {

    fun reportAdExposure(ad: Ad)
}
