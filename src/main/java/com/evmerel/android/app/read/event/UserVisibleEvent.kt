/*
 * Event reporting whether a page is visible to the user, tagged by a pageType string.
 */
package com.evmerel.android.app.read.event

import androidx.annotation.Keep

@Keep
class UserVisibleEvent(val userVisible: Boolean, val pageType: String) {

    companion object {
        const val PAGE_TYPE_TAB = "tab"
    }

}
