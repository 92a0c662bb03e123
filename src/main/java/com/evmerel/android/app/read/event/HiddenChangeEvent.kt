/*
 * Event carrying whether a page became hidden, tagged with a pageType string. The companion
 * constants are the page-type values defined for it.
 */
package com.evmerel.android.app.read.event

import androidx.annotation.Keep

@Keep
class HiddenChangeEvent(val hidden: Boolean, val pageType: String) {

    companion object {
        const val PAGE_TYPE_READ_TAB = "readTab"
        const val PAGE_TYPE_BOOK_TAB = "bookTab"
        const val PAGE_TYPE_ATTITUDE_HOME = "attitudeHome"
        const val PAGE_VIDEO_TOPIC = "videoTopicFragment"
    }

}
