/*
 * Event object carrying a page index for the item pager.
 */
package com.evmerel.android.app.video.entity

import androidx.annotation.Keep

@Keep
data class ChangePageEvent(var position: Int)
