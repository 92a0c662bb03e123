package com.evmerel.android.app.util

import androidx.fragment.app.FragmentManager
import com.evmerel.android.app.bean.ABTestBean

object HotLoader {

    const val TMT_KEGU_NEWS = "tmt_kegu_news"

    const val NEW_FEATURES = "new_features"


    const val DEFAULT = "default"
    private val abTestMap = HashMap<String, ABTestBean>()

    /**
     * Returns the backing map itself, not a copy.
     */
    fun getABTests() = abTestMap

    fun checkStockNewGuide(manager: FragmentManager) {
        // Does nothing until the splash has been dismissed.
        if (!UserSettings.getInstance().getBooleanByKey("isSplashDismiss")) {
            return
        }

        if (abTestMap.containsKey(TMT_KEGU_NEWS)) {
            val isTestTmtKegu = abTestMap[TMT_KEGU_NEWS]
            val isShowStockNewTabGuide = UserSettings.getInstance().getBooleanByKey("isShowStockNewTabFragment")
            val isShowStockNewNTabGuide = UserSettings.getInstance().getBooleanByKey("isShowStockNewGuidePage")

            // Flags the guide page only for the "new_features" strategy and only if neither guide
            // has been shown.
            if ( isTestTmtKegu != null && isTestTmtKegu.strategy== NEW_FEATURES && !isShowStockNewNTabGuide && !isShowStockNewTabGuide) {
                UserSettings.getInstance().putBooleanByKey("isShowStockNewGuidePage", true)
            }
        }
 }

    /**
     * The pager tells a child page that it is shown only when pages change; when the tab that hosts
     * the pager is shown again, the shown child is told once more, so it runs its on-show refresh.
     */
    fun refreshChildren(manager: FragmentManager) {
        manager.fragments.filter { it.isAdded && it.userVisibleHint }.forEach { it.userVisibleHint = true }
    }
}
