/*
 * Event that carries a refresh action key in msg, such as the companion constants. The
 * three-argument constructor also sets a target class name and position and logs both at debug
 * level.
 */
package com.evmerel.android.app.read.event

import androidx.annotation.Keep

import com.evmerel.android.app.util.Logger

@Keep
class RefreshPageEvent {
    /**
     * Nullable and defaults to -1, and the three-argument constructor may overwrite it with null.
     */
    var position: Int? = -1
    val msg: String
    var className: String? = null
    /**
     * Neither constructor sets this, so it can only be assigned after construction.
     */
    var errorMsg: String? = null

    companion object {
        const val GET_UPDATE_NUM = "getUpdateNum"
        const val RECOMMEND_TAB = "recommendTab"
        const val WORD_TAB = "wordTab"

        const val CHANNEL_REFRESH_FROM_ERROR = "channelRefreshFromError"
        const val CHANNEL_REFRESH_FROM_SWIPE = "channelRefresh"
        const val CHANNEL_VIDEO_CATEGORY_REFRESH = "channelVideoCategoryRefresh"
        const val CHANNEL_REFRESH_COMPLETE = "channelRefreshComplete"
        const val CHANNEL_REFRESH_ERROR = "channelRefreshError"
        const val REFRESH_FOCUS_RECOMMEND = "refreshFocusRecommend"
        const val REFRESH_ATTITUDE_HOME = "refreshAttitudeHome"
        const val REFRESH_IMPORTANT_NEWS_NAV = "refreshImportantNewsNav"
        const val REFRESH_BOOK_TAB_PAGE = "refreshBookTabPage"
        const val REFRESH_BOOK_TAB_REFRESH_ERROR = "refreshBookTabRefreshError"
        const val REFRESH_BOOK_CHILD_PAGE = "refreshBookChildPage"
        const val REFRESH_INDUSTRY_DETAIL_CHILD_PAGE = "refreshIndustryDetailChildPage"
        const val REFRESH_INDUSTRY_DETAIL_CHILD_PAGE_COMPLETE = "refreshIndustryDetailChildPageComplete"
        const val REFRESH_BIG_CONCEPT_PLATE_DETAIL = "bigConceptPlateDetail"
        const val REFRESH_BIG_CONCEPT_PLATE_DETAIL_COMPLETE = "bigConceptPlateDetailComplete"
    }

    /**
     * Leaves className and errorMsg null and position at -1.
     */
    constructor(msg: String) {
        this.msg = msg
    }

    constructor(msg: String, className: String, position: Int?) {
        this.msg = msg
        Logger.logDebug("RefreshPageEvent", "$msg,position:$position")
        this.className = className
        this.position = position
    }
}
