/*
 * Reports a banner click to the analytics utility with its position, ID and name attributes.
 */
package com.evmerel.android.app.zhuge

object BannerTracker2 {
    @JvmStatic
    fun trackBannerClick(position: String, id: String?, name: String?) {
        ZhugeUtil.getInstance().trackWithAttrs(
            "【一览】点击",
            "位置", position,
            "ID", id,
            "名称", name
        )
    }
}
