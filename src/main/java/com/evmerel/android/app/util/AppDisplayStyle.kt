/*
 * Holds A/B test settings by experiment key and uses the KEGU_NEWS entry to decide, once, whether
 * to mark the stock news guide as due.
 */
package com.evmerel.android.app.util

import androidx.fragment.app.FragmentManager
import com.evmerel.android.app.bean.ABTestBean

object AppDisplayStyle {
    const val KEGU_NEWS = "tmt_kegu_news"
    const val KEGU_NEWS_DEFAULT = "default"
    const val KEGU_NEWS_NEW_FEATURES = "new_features"

    /**
     * Only the KEGU_NEWS key is read in this object.
     */
    val map = HashMap<String, ABTestBean>()

    /**
     * 满足条件时记录已展示新功能引导
     */
    fun showStockNewGuide(manager: FragmentManager) {
        // Nothing happens until the isSplashDismiss preference is true.
        if (SharedPMananger.getInstance().getBoolean("isSplashDismiss").not()) {
            return
        }
        if (map.containsKey(KEGU_NEWS)) {
            val abTestBean = map[KEGU_NEWS]
            val isShow = SharedPMananger.getInstance().getBoolean("isShowStockNewTabFragment")
            val isShowStockNewGuide =
                SharedPMananger.getInstance().getBoolean("isShowStockNewGuidePage")
            // Requires the new_features strategy and neither preference flag set yet.
            if (abTestBean != null && abTestBean.strategy == KEGU_NEWS_NEW_FEATURES && !isShowStockNewGuide && !isShow) {
                // After this flag is set, the condition above fails, so later calls change
                // nothing.
                SharedPMananger.getInstance().putBoolean("isShowStockNewGuidePage", true)
            }
        }
    }

}
